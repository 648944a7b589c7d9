package belrenor.teacher.form;

import java.util.UUID;

import belrenor.app.DataPath;
import belrenor.cloud.errors.FileRecvInfo;
import belrenor.ui.FileListItem2;

/**
 * Re-reads one file's record after the cast reported on it and updates its row: status, and the
 * progress while it is under way (1..199 of 200).
 */
final class UpdateItemTask implements Runnable {
	private final ClassroomFileCastForm form;
	private final UUID uuid;

	UpdateItemTask(ClassroomFileCastForm form, UUID uuid) {
		this.form = form;
		this.uuid = uuid;
	}

	@Override
	public final void run() {
		if (form.detached) {
			return;
		}
		synchronized (form.listLock) {
			for (int i = 0; i < form.fileListView.size(); i++) {
				FileListItem2 item = form.fileListView.getItem(i);
				// Rows without extras are not file rows. extras[0] holds the record's UUID.
				if (item.extras == null || !uuid.equals(item.extras[0])) {
					continue;
				}
				FileRecvInfo record = new FileRecvInfo(form.activity, new DataPath(uuid.toString()), false);
				// When the record is gone, the row stays as it was and refreshButtons is skipped
				// too.
				if (!record.exists()) {
					return;
				}
				form.fillItemFields(item, uuid, record);
				int progress = Integer.valueOf(record.getValue(DataPath.KEY_PROGRESS, "-1")).intValue();
				int status = ((Integer) item.extras[4]).intValue();
				// Progress 1..199 is halved to a percent, so 150 becomes 75. Otherwise it is 100
				// when the status is 20, else 0.
				item.progress = progress > 0 && progress < 200 ? progress / 2 : (status == 20 ? 100 : 0);
				record.close();
				form.fileListView.updateItem(i);
				break;
			}
		}
		form.refreshButtons();
	}
}
