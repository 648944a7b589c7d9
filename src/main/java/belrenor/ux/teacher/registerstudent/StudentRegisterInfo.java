/*
 * Mutable record of one student's registration row; the adapter treats onlineState 1 as online and
 * selected as showing details.
 */
package belrenor.ux.teacher.registerstudent;

public final class StudentRegisterInfo {
    public String name;
    public String className;
    public String studentId;
    public String loginTime;
    public String registerTime;
    public int onlineState;
    public boolean selected;
}
