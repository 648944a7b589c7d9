package belrenor.teacher.form;

import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import belrenor.app.DataPath;
import belrenor.cloud.errors.FileRecvInfo;
import belrenor.ui.FileItemBase;
import belrenor.ui.FileListItem2;

/**
 * Adds the files picked in the browser to the cast list: their sizes (a folder's is the sum of
 * its files) are counted off the UI thread, then each new file gets a record (status ready) and a
 * row. A file already listed as ready is left out with a toast. Cancelling the size dialog
 * (uiDirty) drops the selection.
 */
final class UploadTask implements Runnable {
	/** Attribute bits kept in the record: a folder or a plain file. */
	private static final int ATTRIBUTE_DIRECTORY = 0x10;
	private static final int ATTRIBUTE_ARCHIVE = 0x20;

	private final ClassroomFileCastForm form;
	private final ArrayList<FileItemBase> fileItems;

	UploadTask(ClassroomFileCastForm form, ArrayList<FileItemBase> fileItems) {
		this.form = form;
		this.fileItems = fileItems;
	}

	/**
	 * A folder's size is the sum of every file below it. An unreadable folder adds 0.
	 */
	private static long sizeOf(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	@Override
	public final void run() {
		for (FileItemBase fi : fileItems) {
			// Counting stops once the size dialog is cancelled. The remaining sizes are left as
			// they were.
			if (form.uiDirty) {
				break;
			}
			fi.size = sizeOf(new File(fi.path));
		}
		// Rows are added on the UI thread once the sizes are known.
		form.handler.post(new Runnable() {
			@Override
			public void run() {
				addItems();
			}
		});
	}

	private void addItems() {
		// A cancelled count drops the whole selection, even the files already sized.
		boolean cancelled = form.uiDirty;
		form.progressDialog.dismiss();
		if (cancelled || form.detached) {
			return;
		}
		boolean repeated = false;
		synchronized (form.listLock) {
			for (FileItemBase fi : fileItems) {
				// Files already listed are skipped, with one toast for all of them.
				if (form.containsItem(fi)) {
					repeated = true;
					continue;
				}
				File file = new File(fi.path);
				UUID uuid = UUID.randomUUID();
				FileRecvInfo record = new FileRecvInfo(form.activity, new DataPath(uuid.toString()), false);
				record.put(DataPath.keyName, fi.name);
				record.put(DataPath.keyPath, fi.path);
				record.put(DataPath.keySize, Long.toString(fi.size));
				record.put(DataPath.keyIndex, "-1");
				record.put(DataPath.keyFlags, "0");
				record.put(DataPath.keyAttributes, Integer.toString(file.isDirectory() ? ATTRIBUTE_DIRECTORY : ATTRIBUTE_ARCHIVE));
				record.put(DataPath.keyModifiedTime, Long.toString(file.lastModified()));
				// A new record starts at status 0, ready.
				record.put(DataPath.KEY_STATUS, "0");
				// Committed before fillItemFields reads the record back.
				record.commit();
				FileListItem2 item = new FileListItem2();
				form.fillItemFields(item, uuid, record);
				// A new row shows no progress.
				item.progress = 0;
				record.close();
				form.fileListView.addItem(item);
			}
		}
		if (repeated) {
			Toast.makeText(form.activity, form.repeatItemText, Toast.LENGTH_SHORT).show();
		}
		form.updateListMode();
		form.refreshButtons();
	}
}
