/*
 * Plain data record for one submit request: sender MAC, title, text, time, type and flags. The
 * constructor sets none of them.
 */
package belrenor.teacher.form;

public final class SubmitRequest {

	public SubmitRequest(FrmFileReceiveSubmitListView submitListView) {
	}

	private FrmFileReceiveSubmitListView owner;
	public byte mac[];
	public int flags;
	public String title;
	public int type;
	public String text;
	public long time;
	private int state;
	private boolean enabled;
	private boolean accepted;
}
