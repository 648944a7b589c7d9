package belrenor.teacher.form;

/**
 * One member's row in the install view: its check mark, whether it can be changed, the progress
 * and status text of the install, and the version of the application the member already has.
 */
final class MemberState {
    boolean checked;
    boolean checkEnabled;
    boolean busy;
    boolean finished;
    boolean rowVisible;
    /**
     * Empty, not null, until a status is set.
     */
    String statusText = "";
    int remoteVersion;
    String remoteVersionName;
}
