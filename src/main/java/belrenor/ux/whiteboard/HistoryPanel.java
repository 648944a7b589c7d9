/*
 * Controller for the whiteboard history list, whose records sit in HistoryGroup id lists and are
 * picked through a selection map keyed by record id. Delete, export and share act on that
 * selection, with share needing exactly one pick. Export goes through a save dialog answered in
 * slotSavePathSelected, and import goes through a file browser answered in slotSelectItem, which
 * prepends ids to a today group. updateButtons must follow every selection change so button states
 * match countSelected.
 */
package belrenor.ux.whiteboard;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.FileDialog;
import belrenor.ui.StyleButton;

public final class HistoryPanel extends BaseController {
	private ListView historyList;
	private StyleButton importButton;
	private StyleButton exportButton;
	private StyleButton deleteButton;
	private StyleButton shareButton;
	private StyleButton historyBackButton;

	/**
	 * Set by HistoryScrollListener during a touch scroll and cleared when scrolling stops, at
	 * which point the loader resumes.
	 */
	boolean scrolling = false;
	/**
	 * Null until slotLoadHistory runs.
	 */
	ArrayList<HistoryGroup> groups = null; // data items
	/**
	 * Both icons are loaded in initData.
	 */
	Drawable checkedIcon;
	Drawable uncheckedIcon;
	public EventDispatcher shareCommand = new EventDispatcher(Integer.TYPE); // 分享历史项命令
	public EventDispatcher refreshCommand = new EventDispatcher(); // 返回按钮命令
	WhiteboardHistoryStore historyManager;
	HistoryLoader historyLoader;

	private HistoryListAdapter historyAdapter;
	/**
	 * Maps record id to a selected flag; only true values count, so an entry set false acts like
	 * an absent one.
	 */
	HashMap<Integer, Boolean> selection;
	DlgFileBrowse fileBrowser;

	public HistoryPanel(Activity activity, ViewGroup parent) {
		super(activity, parent);

		historyManager = new WhiteboardHistoryStore(activity);
		historyLoader = new HistoryLoader(historyManager);
		historyManager.setListener(new PageUpdateListener(this));

		historyAdapter = new HistoryListAdapter(this, (byte) 0);
		// historyList is assigned in findViews, so the superclass constructor must run that before
		// this point.
		historyList.setAdapter(historyAdapter);

		// Selection state by record id.
		selection = new HashMap<Integer, Boolean>();

		// Import with file browser.
		fileBrowser = DlgFileBrowse.create(context);
		// Imported paths arrive in slotSelectItem through this by-name connection.
		fileBrowser.pathEvent.connect(this, "slotSelectItem");

		// With the selection still empty, this starts share, delete and export disabled.
		updateButtons();
	}

	/**
	 * Calculate selected count & append ids to the list if specified.
	 * 
	 * @param ids
	 *            List of selection ids, can be null.
	 * @return Count selected.
	 */
	int countSelected(ArrayList<Integer> ids) {
		// With selection {3:true, 5:false, 8:true}, this returns 2 and appends 3 and 8 in HashMap
		// iteration order, which is unspecified.
		int count = 0;

		// Save selected ids.
		Iterator<Map.Entry<Integer, Boolean>> iter = selection.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Boolean> entry = (Map.Entry<Integer, Boolean>) iter.next();
			if (entry.getValue()) {
				if (ids != null) {
					ids.add(entry.getKey());
				}

				count++;
			}
		}

		return count;
	}

	/**
	 * Each id is inserted at index 0, so the added ids end up first in reverse order; adding [4,7]
	 * to [1] gives [7,4,1].
	 */
	private static void addToGroup(HistoryGroup group, ArrayList<Integer> ids) {
		for (int i = 0; i < ids.size(); i++) {
			group.ids.add(0, ids.get(i));
		}
	}

	private HistoryLoader getLoader() {
		return historyLoader;
	}

	void showSavePicker() {
		// Show save picker.
		Calendar date = Calendar.getInstance();
		// Calendar months are 0-based, hence +1; no field is zero-padded, so minute 5 appears as
		// -5.
		String today = date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1) + "-" + date.get(Calendar.DAY_OF_MONTH) + "-"
				+ date.get(Calendar.HOUR_OF_DAY) + "-" + date.get(Calendar.MINUTE) + "-" + date.get(Calendar.SECOND);

		int filter = 1472;
		FileDialog dialog = FileDialog.createSaveDialog(context, "WB_" + today, DensityUtil.getDirectory(DensityUtil.storageRoot), filter);
		// Drops earlier connections so that only slotSavePathSelected receives the chosen path.
		dialog.resultMap.disconnectAll();
		dialog.resultMap.connect(this, "slotSavePathSelected");
		dialog.setFileName("WB_" + today);
		dialog.show();
	}

	final void updateButtons() {
		// Update button status according to selected count.
		int selectedCount = countSelected(null);
		// Zero selected disables all three buttons, one enables all three, and two or more enable
		// delete and export but not share.
		if (selectedCount <= 0) {
			shareButton.setEnabled(false);
			deleteButton.setEnabled(false);
			exportButton.setEnabled(false);
		} else {
			shareButton.setEnabled(true);
			deleteButton.setEnabled(true);
			exportButton.setEnabled(true);
			if (selectedCount != 1) {
				shareButton.setEnabled(false);
			}
		}
	}

	@Override
	public final void findViews() {
		// Initialize UI items.
		historyList = (ListView) rootView.findViewById(R.id.wb_history_view);
		importButton = (StyleButton) rootView.findViewById(R.id.wb_btn_import);
		exportButton = (StyleButton) rootView.findViewById(R.id.wb_btn_export);
		deleteButton = (StyleButton) rootView.findViewById(R.id.wb_btn_delete);
		shareButton = (StyleButton) rootView.findViewById(R.id.wb_btn_history_share);
		historyBackButton = (StyleButton) rootView.findViewById(R.id.wb_btn_history_back);
	}

	@Override
	public final void onServiceConnected(Service service) {
		// Loader start and notifier connection are paired with stop and disconnect in
		// unbindService.
		historyLoader.start();
		historyManager.dispatcher.connect(this, "slotUpdate");
	}

	@Override
	public final void onVisibilityChanged(boolean layoutChanged) {
	}

	@Override
	public final void bindListeners() {
		// Bind event listeners.
		shareButton.setOnClickListener(new ShareClickListener2(this));
		importButton.setDialog(fileBrowser);
		importButton.setOnClickListener(new ImportClickListener(this));
		exportButton.setOnClickListener(new ExportClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		historyBackButton.setOnClickListener(new RefreshClickListener(this));
		historyList.setOnScrollListener(new HistoryScrollListener(this));
	}

	@Override
	public final void initData() {
		// Loading checkbox image.
		checkedIcon = resources.getDrawable(R.drawable.btn_multiselect_checkbox_on);
		uncheckedIcon = resources.getDrawable(R.drawable.btn_multiselect_checkbox_off);
	}

	@Override
	public final void createView() {
	}

	@Override
	public final void unbindService() {
		historyLoader.stop();
		historyManager.dispatcher.disconnect(this);
	}

	public final WhiteboardHistoryStore getManager() {
		return historyManager;
	}

	/**
	 * Clears every selection, then refreshes the buttons and redraws the rows.
	 */
	public final void resetSelection() {
		selection.clear();
		updateButtons();
		historyAdapter.notifyDataSetChanged();
	}

	public final void scrollToTop() {
		historyList.setSelection(0);
	}

	public final void slotLoadHistory() {
		// Load groups from the history store.
		groups = historyManager.loadGroups();
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * Exports the selected ids to path in the format given by typeId: 0 a wbf file, 1 PNGs, 2
	 * JPEGs, 3 BMPs. Any other value exports nothing, and the selection is cleared in every case.
	 */
	public final void slotSavePathSelected(String path, Integer typeId) {
		// Calculate selected ids firstly.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		countSelected(ids);

		int type = typeId.intValue();
		if (type == 0) {
			historyManager.exportWbfFile(path, ids);
		} else if (type == 1) {
			historyManager.exportPngs(path, ids);
		} else if (type == 2) {
			historyManager.exportJpegs(path, ids);
		} else if (type == 3) {
			historyManager.exportBmps(path, ids);
		} else {
			typeId.intValue();
		}

		resetSelection();
	}

	public final void slotSelectItem(String path) {
		ArrayList<Integer> ids = new ArrayList<Integer>();

		// ids is passed empty, and only the ids this call adds are grouped below.
		historyManager.exportRecords(path, ids);
		fileBrowser.dismiss();
		if (ids.size() > 0) {
			HistoryGroup todayGroup = null;
			if (groups.size() > 0) {
				todayGroup = groups.get(0);
			}

			// Reuses the first group only if its label equals the localized today string;
			// otherwise a new today group goes to the front.
			if (todayGroup == null || !todayGroup.label.equals(context.getResources().getString(R.string.whiteboard_today))) {
				todayGroup = new HistoryGroup();
				todayGroup.label = context.getResources().getString(R.string.whiteboard_today);
				groups.add(0, todayGroup);
			}

			// Insert to the first.
			addToGroup(todayGroup, ids);
			historyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Connected to the store's dispatcher in onServiceConnected, so each store update redraws the
	 * rows.
	 */
	public final void slotUpdate() {
		historyAdapter.notifyDataSetChanged();
	}
}
