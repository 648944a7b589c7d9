/*
 * Shows the co-draw student list as a multi-choice grid with three dialog buttons, all handled by
 * one CodrawButtonListener. Callers hand it entries through setEntries, which copies each entry's
 * tick flag into checkedStates by position; the grid adapter reads and updates that map as it
 * draws. refreshState rebuilds the flags from the entries, enables OK only when something is
 * ticked, and redraws. It also runs whenever the dialog stops, unless suppressStopRefresh asks to
 * skip that one time.
 */
package belrenor.ux.whiteboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.network.NetworkService;

/**
 * Codraw-stu dialog
 */
public final class DlgCodraw extends AlertDialog {
	int cancelButtonId = DialogInterface.BUTTON_NEGATIVE;
	int stopAllButtonId = DialogInterface.BUTTON_NEUTRAL;
	int okButtonId = DialogInterface.BUTTON_POSITIVE;
	ArrayList<CodrawEntry> entries = null;
	boolean checkAll = false;
	boolean suppressStopRefresh = false;// 为true时跳过下一次onStop中的刷新
	/**
	 * Keyed by position in entries, not by entry; setEntries and refreshState rebuild it from
	 * scratch, and the adapter fills in missing positions as false.
	 */
	HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	/**
	 * Created with the constructing thread's Looper, so tasks posted by scrollToTop run on that
	 * thread.
	 */
	private Handler handler = new Handler();

	public EventDispatcher colorEvent=new EventDispatcher();
	public EventDispatcher emptyEvent=new EventDispatcher();
	/** Emits the entry whose tick the user toggled. */
	public EventDispatcher selectCommand = new EventDispatcher(CodrawEntry.class);
	/** Emitted when the dialog goes away, however it was closed. */
	public EventDispatcher closedEvent = new EventDispatcher();

	private DialogInterface.OnClickListener buttonListener = new CodrawButtonListener(this);

	private Resources resources;
	LayoutInflater inflater;
	private GridView gridView;
	private DlgCodraw$CodrawGridAdapter gridAdapter;
	private ViewGroup contentView;
	Drawable checkedIcon;
	Drawable uncheckedIcon;
	final Bitmap unsentBitmap;
	final Bitmap sentBitmap;
	private NetworkService networkService;

	/**
	 * Inflates a fresh layout and grid with a new adapter, configured the same way as in the
	 * constructor; it does not call setView itself.
	 */
	private void rebuildView() {
		contentView = (ViewGroup) inflater.inflate(R.layout.whiteboard_dlg_codraw, null);
		this.gridView = (GridView) this.contentView.findViewById(R.id.wb_codraw_gridview);
		gridAdapter = new DlgCodraw$CodrawGridAdapter(this);
		gridView.setAdapter(gridAdapter);
		gridView.setPadding(15, 15, 15, 15);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setVerticalSpacing(10);
		gridView.setHorizontalSpacing(10);
		gridView.setNumColumns(GridView.AUTO_FIT);
		gridView.setSelector(R.drawable.list_selector);
		gridView.setLongClickable(true);
		gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
		gridView.setOnItemClickListener(new CodrawItemClickListener2(this));
	}

	public final void setNetworkService(NetworkService networkService) {
	}

	/**
	 * Expects a non-null list. It copies each entry's checked flag into checkedStates by index but
	 * does not notify the adapter, so the grid shows the new list only after notifyDataChanged or
	 * refreshState.
	 */
	public final void setEntries(ArrayList<CodrawEntry> entries) {
		this.entries = entries;

		// collect checked list
		this.checkedStates.clear();
		for (int i = 0; i < this.entries.size(); i++) {
			this.checkedStates.put(i, this.entries.get(i).checked);
		}
	}

	protected DlgCodraw(Context context) {
		super(context, AlertDialog.THEME_HOLO_LIGHT);

		// 初始化
		this.resources = context.getResources();
		this.inflater = LayoutInflater.from(context);
		this.contentView = (ViewGroup) inflater.inflate(R.layout.whiteboard_dlg_codraw, null);

		this.gridView = (GridView) this.contentView.findViewById(R.id.wb_codraw_gridview);
		this.gridAdapter = new DlgCodraw$CodrawGridAdapter(this);
		this.gridView.setAdapter(gridAdapter);
		gridView.setPadding(15, 15, 15, 15);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setVerticalSpacing(10);
		gridView.setHorizontalSpacing(10);
		gridView.setNumColumns(GridView.AUTO_FIT);
		gridView.setSelector(R.drawable.list_selector);
		gridView.setLongClickable(true);
		gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
		gridView.setOnItemClickListener(new CodrawItemClickListener2(this));
		this.checkedIcon = this.resources.getDrawable(R.drawable.btn_multiselect_checkbox_on);
		this.uncheckedIcon = this.resources.getDrawable(R.drawable.btn_multiselect_checkbox_off);

		// 设置对话框
		this.setTitle(this.resources.getString(R.string.whiteboard_codraw_dlg_title));
		this.setIcon(this.resources.getDrawable(R.drawable.icon_small));
		this.setButton(this.cancelButtonId, this.resources.getString(R.string.btn_cancel), this.buttonListener);
		this.setButton(this.stopAllButtonId, this.resources.getString(R.string.btn_stop_all), this.buttonListener);
		this.setButton(this.okButtonId, this.resources.getString(R.string.btn_ok), this.buttonListener);

		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);

		BitmapDrawable overlayBitmapDrawable = (BitmapDrawable) this.resources.getDrawable(R.drawable.funcoverlay);
		Bitmap overlayBitmap = overlayBitmapDrawable.getBitmap();
		int stateIconHeight = overlayBitmap.getHeight();
		// The overlay image is a strip of 22 equal-width frames: frame 0 is the unsent icon and
		// frame 1 the sent icon. For a 440-pixel-wide strip each frame is 20 pixels wide, covering
		// x 0–19 and 20–39; integer division drops any leftover pixels.
		int stateIconWidth = overlayBitmap.getWidth() / 22;
		this.unsentBitmap = Bitmap.createBitmap(overlayBitmap, 0, 0, stateIconWidth, stateIconHeight);
		this.sentBitmap = Bitmap.createBitmap(overlayBitmap, stateIconWidth, 0, stateIconWidth, stateIconHeight);

		this.setView(contentView);
	}

	/**
	 * True as soon as any stored flag is true; an empty map yields false, which keeps OK disabled
	 * when there are no entries.
	 */
	final boolean hasCheckedItem() {
		Iterator<Integer> it = this.checkedStates.keySet().iterator();
		while (it.hasNext()) {
			Integer key = it.next();
			if (this.checkedStates.get(key).booleanValue()) {
				return true;
			}
		}
		return false;
	}

	public final void scrollToTop() {
		this.gridView.setSelection(0);
		// A zero delay still defers CodrawRefreshTask to a later pass of the handler's message
		// queue, after this call and the selection change have returned.
		this.handler.postDelayed(new CodrawRefreshTask(this), 0);
	}

	public final void refreshState() {
		// refresh the checked list
		this.checkedStates.clear();
		// The null check lets refreshState run before setEntries has ever been called, leaving the
		// map empty.
		for (int i = 0; this.entries != null && i < this.entries.size(); i++) {
			this.checkedStates.put(i, this.entries.get(i).checked);
		}

		// getButton is only called while the dialog is showing, since the buttons may not exist
		// before the first show.
		if (this.isShowing()) {
			this.getButton(this.okButtonId).setEnabled(this.hasCheckedItem());
		}

		this.gridAdapter.notifyDataSetChanged();
	}

	public final void onClosed() {
		closedEvent.dispatch();
	}

	public final void notifyDataChanged() {
		this.gridAdapter.notifyDataSetChanged();
	}

	@Override
	protected final void onStop() {
		super.onStop();
		// suppressStopRefresh is one-shot: a set flag skips this stop's refresh and is then
		// cleared, so the next stop refreshes again.
		if (!this.suppressStopRefresh) {
			this.refreshState();
		} else {
			this.suppressStopRefresh = false;
		}
	}
}
