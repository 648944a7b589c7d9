package belrenor.teacher.form;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import belrenor.app.DataPath;
import belrenor.app.DensityUtil;
import belrenor.cloud.errors.FileRecvInfo;
import belrenor.ui.FileListItem2;

/**
 * Loads the kept file-cast history: every record of the cast folder (one file per UUID) becomes a
 * row. The folder is read on the loader thread; the rows are added on the UI thread.
 */
final class ScanSubmitTask implements Runnable {
	private final ClassroomFileCastForm form;

	ScanSubmitTask(ClassroomFileCastForm form, byte marker) {
		this.form = form;
	}

	@Override
	public final void run() {
		final ArrayList<UUID> uuids = new ArrayList<UUID>();
		File[] files = new File(DensityUtil.filesPath + "/FileCast").listFiles();
		// listFiles gives null when the folder is missing or unreadable, and then no rows are
		// added.
		if (files != null) {
			for (File file : files) {
				try {
					// Only names that parse as UUIDs count as records.
					uuids.add(UUID.fromString(file.getName()));
				} catch (IllegalArgumentException e) {
					// Not a record of this folder.
				}
			}
		}
		form.handler.post(new Runnable() {
			@Override
			public void run() {
				// The form may have been detached while the folder was read. In that case nothing
				// is added.
				if (form.detached) {
					return;
				}
				synchronized (form.listLock) {
					for (UUID uuid : uuids) {
						FileRecvInfo record = new FileRecvInfo(form.activity, new DataPath(uuid.toString()), false);
						FileListItem2 item = new FileListItem2();
						form.fillItemFields(item, uuid, record);
						record.close();
						form.fileListView.addItem(item);
					}
				}
				form.updateListMode();
				form.refreshButtons();
			}
		});
	}
}
