package belrenor.ux.teacher.registerstudent;

/**
 * One register setting: its label and whether it is ticked.
 */
final class SettingItem {
    /**
     * label starts null and checked false until the caller fills them in.
     */
    String label;
    boolean checked;

    SettingItem(RegisterStudentSettingPage page) {
    }
}
