package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import belrenor.app.CollectDataPath;
import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.cloud.errors.FileRecvInfo;
import belrenor.liba.BaseController;
import belrenor.network.FileReceiveManageJNIBinder;
import belrenor.network.HostInfo;
import belrenor.network.NetworkService;
import belrenor.ui.FileListItem;
import belrenor.ui.ItemsAdapter;
import belrenor.ui.StyleButton;

/**
 * One student's received files, from the records kept in the student's folder of the collect
 * folder (rootPath/File Collect/mac): name, path and time; sorted by time or name; submitting
 * enabled or disabled for this student; one record deleted (long press) or all cleared. Back
 * fires backSignal.
 */
public final class FileReceiveForm3 extends BaseController {
	StyleButton btnSort;
	StyleButton btnEnable;
	StyleButton btnDisable;
	private StyleButton btnClear;
	private StyleButton btnBack;
	private TextView nameText;
	private ListView listView;
	/** 0 sorts by time, 1 by name; indexes sortOptions. */
	int sortMode;
	CharSequence[] sortOptions;
	private AlertDialog sortDialog;
	private AlertDialog clearDialog;
	private AlertDialog deleteDialog;
	/** Submitting enabled or not, by the student's MAC text. */
	final Map<String, Boolean> cache = new HashMap<String, Boolean>();
	/**
	 * Null until showStudent; loadFiles then lists nothing.
	 */
	String studentMac;
	byte[] studentMacBytes;
	FileReceiveManageJNIBinder mFileReceiveJNIBinder;
	final ArrayList<FileListItem> files = new ArrayList<FileListItem>();
	private int deleteIndex = -1;
	private FilesAdapter adapter;
	public final EventDispatcher backSignal = new EventDispatcher();

	public FileReceiveForm3(Activity activity) {
		super(activity);
		adapter = new FilesAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Kept for the confirm step. Returning true consumes the press, so no item click
				// follows.
				deleteIndex = position;
				deleteDialog.show();
				return true;
			}
		});
		sortOptions = new CharSequence[] {context.getString(R.string.frm_filecast_sort_by_time),
				context.getString(R.string.frm_filecast_sort_by_name)};
		sortDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
				.setSingleChoiceItems(sortOptions, sortMode, new ModeSelectDialogListener(this)).create();
		btnSort.setDialog(sortDialog);
		btnSort.setText(sortOptions[sortMode]);
		clearDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setIcon(R.drawable.icon_small)
				.setMessage(R.string.frm_filereceive_confirm_clear)
				.setPositiveButton(R.string.btn_clearall, new ClearConfirmListener(this))
				.setNegativeButton(R.string.btn_cancel, null).create();
		deleteDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setIcon(R.drawable.icon_small)
				.setMessage(R.string.frm_filereceive_confirm_delete)
				.setPositiveButton(R.string.btn_ok, new DeleteConfirmListener2(this))
				.setNegativeButton(R.string.btn_cancel, null).create();
	}

	@Override
	public final void createView() {
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_filereceive_student_files_view, null);
	}

	@Override
	public final void findViews() {
		nameText = (TextView) rootView.findViewById(R.id.textViewName);
		listView = (ListView) rootView.findViewById(R.id.listView);
		btnSort = (StyleButton) rootView.findViewById(R.id.btnSort);
		btnEnable = (StyleButton) rootView.findViewById(R.id.btnEnable);
		btnDisable = (StyleButton) rootView.findViewById(R.id.btnDisable);
		btnClear = (StyleButton) rootView.findViewById(R.id.btnClear);
		btnBack = (StyleButton) rootView.findViewById(R.id.btnBack);
	}

	@Override
	public final void bindListeners() {
		btnDisable.setOnClickListener(new HostClickListener(this));
		btnEnable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing before a student is shown. The cache entry makes the next
				// showStudent keep this state.
				if (studentMacBytes != null) {
					FileReceiveManageJNIBinder.enableSubmit(studentMacBytes, true);
					cache.put(studentMac, Boolean.TRUE);
					btnEnable.setChecked(true);
					btnDisable.setChecked(false);
				}
			}
		});
		btnSort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortDialog.show();
			}
		});
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearDialog.show();
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backSignal.dispatch();
			}
		});
	}

	@Override
	public final void onServiceConnected(Service service) {
		mFileReceiveJNIBinder = ((NetworkService) service).mTeacherJNIBinder.mFileReceiveManageJNIBinder;
		// Connected by method name, so renaming slotMemberFinished silently breaks the refresh.
		mFileReceiveJNIBinder.finishSignal.connect(this, "slotMemberFinished");
	}

	@Override
	public final void unbindService() {
		if (mFileReceiveJNIBinder != null) {
			// Disconnected before the binder is dropped, so no finish event reaches a form that
			// has been unbound.
			mFileReceiveJNIBinder.finishSignal.disconnect(this);
		}
		mFileReceiveJNIBinder = null;
	}

	/** Shows this student's files; enabled is the student's submit state in the list. */
	public final void showStudent(int statusCode, String name, byte[] mac, boolean enabled) {
		// Both forms of the MAC are kept: the bytes for the binder, and the text for the cache,
		// the folder and matching finish events.
		studentMacBytes = mac;
		studentMac = FrmFileReceiveStudentListContentView.formatMac(mac);
		if (!cache.containsKey(studentMac)) {
			cache.put(studentMac, Boolean.valueOf(enabled));
		}
		boolean on = cache.get(studentMac).booleanValue();
		btnEnable.setChecked(on);
		btnDisable.setChecked(!on);
		nameText.setText(name);
		loadFiles();
	}

	private File folder() {
		// Each file in this folder is one record, named by its uuid.
		return new File(DensityUtil.rootPath + "/" + DensityUtil.fileCollectDir + "/" + studentMac);
	}

	private FileRecvInfo record(String uuid) {
		CollectDataPath path = new CollectDataPath(uuid);
		path.setFolder(studentMac);
		// Opens the record for the uuid inside this student's folder; callers close or remove it.
		return new FileRecvInfo(activity, path, false);
	}

	/** Reads the student's records: one row a file, columns path, record name and time. */
	final void loadFiles() {
		files.clear();
		// listFiles gives null for a missing folder; the list then stays empty.
		File[] records = studentMac == null ? null : folder().listFiles();
		if (records != null) {
			for (File file : records) {
				FileRecvInfo info = record(file.getName());
				FileListItem item = new FileListItem();
				item.name = info.getValue(CollectDataPath.KEY_NAME, "");
				// Column 1 keeps the record's file name, so clear and delete can reopen the
				// record.
				item.columnValues = new Object[] {info.getValue(CollectDataPath.KEY_PATH, ""), file.getName(),
						Long.valueOf(info.getValue(CollectDataPath.KEY_TIME, "0"))};
				// Closed once the values are copied; the item keeps no reference to it.
				info.close();
				files.add(item);
			}
		}
		sortFiles();
	}

	@SuppressWarnings("unchecked")
	final void sortFiles() {
		// Any mode but 0 sorts by name.
		Collections.sort(files, sortMode == 0 ? new TimeComparator(this) : new NameComparator3(this));
		adapter.notifyDataSetChanged();
	}

	/** A submission ended: this student's new files show. */
	public final void slotMemberFinished(HostInfo info) {
		// The binder's MAC text must match the formatMac form, or this student's new files never
		// show.
		if (info.macAddress.equals(studentMac)) {
			loadFiles();
		}
	}

	public final void slotDlgConfirmClearOk() {
		// Removes every record listed at the moment of confirming; files that arrive later stay.
		for (FileListItem item : files) {
			record((String) item.columnValues[1]).remove();
		}
		loadFiles();
	}

	public final void slotDlgConfirmDeleteOk() {
		// A finish event may have reloaded the list since the long press, so the index is checked.
		// -1 marks no pending delete.
		if (deleteIndex >= 0 && deleteIndex < files.size()) {
			record((String) files.get(deleteIndex).columnValues[1]).remove();
		}
		deleteIndex = -1;
		loadFiles();
	}

	private final class FilesAdapter extends ItemsAdapter<FileListItem> {
		FilesAdapter() {
			super(files);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(android.R.layout.simple_list_item_2, null);
			}
			FileListItem item = getItem(position);
			long time = ((Long) item.columnValues[2]).longValue();
			((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
			((TextView) convertView.findViewById(android.R.id.text2)).setText(time == 0 ? (String) item.columnValues[0]
					: DateFormat.getTimeFormat(activity).format(new Date(time)) + "  " + item.columnValues[0]);
			return convertView;
		}
	}
}
