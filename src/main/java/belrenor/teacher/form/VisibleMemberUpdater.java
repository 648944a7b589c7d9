/*
 * A Runnable that sends the current cell size in dp, and the statusCode of each primary member, to
 * the service's binder. The rows visible in the grid come first, then the rows above them, then
 * the rows below. Nothing is sent when the service is unset, the list is empty, or no row is laid
 * out.
 */
package belrenor.teacher.form;

import belrenor.network.ClientStatus;
import belrenor.network.TeacherJNIBinder;

final class VisibleMemberUpdater implements Runnable {

	private ClassModelMonitorView view;

	VisibleMemberUpdater(ClassModelMonitorView view) {
		this.view = view;
	}

	public final void run() {
		if (this.view.service != null) {
			int size = this.view.members.size();
			if (size != 0) {
				// Sized for every member. Non-primary members are skipped, so count tells the
				// binder how many entries are filled.
				int[] memberIds = new int[size];
				int first = this.view.gridView.getFirstVisiblePosition();
				int last = this.view.gridView.getLastVisiblePosition();
				// Skips only the case first 0 with last -1, where no row is laid out.
				if ((first != 0) || (last != -1)) {
					// Visible members first, then the ones above and below
					int count = 0;
					int position = first;
					// With 6 primary members and rows 2 to 3 visible, the order is 2, 3, 0, 1, 4,
					// 5.
					while (position <= last) {
						ClientStatus member = (ClientStatus) this.view.members.get(position);
						if (member.primary) {
							memberIds[count] = member.statusCode;
							count += 1;
						}
						position += 1;
					}
					position = 0;
					while (position < first) {
						ClientStatus member = (ClientStatus) this.view.members.get(position);
						if (member.primary) {
							memberIds[count] = member.statusCode;
							count += 1;
						}
						position += 1;
					}
					position = last + 1;
					while (position < size) {
						ClientStatus member = (ClientStatus) this.view.members.get(position);
						if (member.primary) {
							memberIds[count] = member.statusCode;
							count += 1;
						}
						position += 1;
					}
					this.view.service.mTeacherJNIBinder.setGroupThumbnailSize(this.view.columnWidthDp, this.view.cellPaddingDp, memberIds, count);
				}
			}
		}
	}
}
