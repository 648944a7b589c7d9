/*
 * Controls a grid of answer sheet files and its single and multiple choice modes. A worker thread
 * running LoadAnswerSheetsTask builds the full list and hands it to resultHandler, which replaces
 * items. A received sheet (slotReceivedAnswerSheet) or an imported file (ImportFileCallback)
 * instead adds one item and re-sorts. The listener classes read and write items, checkedMap,
 * selectedItems and gridView directly, so these fields are shared state. Deleting runs
 * deleteSelected, then confirmDialog, then ConfirmDeleteListener, and slotMainActivityDestroy
 * recycles thumbnails and empties items, checkedMap and selectedItems.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.ui.FileDialog;
import belrenor.teacher.form.MainActivity;

/**
 * Grid of saved answer sheets. Single choice mode opens a preview on click, and a long press
 * switches to multiple choice mode for bulk delete. checkedMap holds the multi-select flags
 * keyed by item and is rebuilt all false whenever items is replaced or re-sorted.
 */
public final class AnswerSheetExistView extends BaseController {
	/**
	 * Base cell size before scaling; it is multiplied by density to get the pixel sizes of the
	 * grid column and of thumbnail requests.
	 */
	int itemWidth, itemHeight;
	/**
	 * Starts at 1.0 and is replaced by the display density in the constructor, before the column
	 * width is computed.
	 */
	float density;

	/**
	 * Fired with no arguments by the preview dialog's start button.
	 */
	public final EventDispatcher startEvent;
	/**
	 * Fired when a long press enters multiple choice mode; multiSelectEndEvent is fired when that
	 * mode is left.
	 */
	public EventDispatcher multiSelectStartEvent;
	public EventDispatcher multiSelectEndEvent;

	/**
	 * Path of the sheet that saveCurrentAnswerSheet reads: the default sample after a full load,
	 * the tapped item's path when a preview opens, and null after a delete.
	 */
	public String currentPath = null;
	private CompoundButton selectAllButton;
	private CompoundButton deselectAllButton;
	private CompoundButton deleteSelectedButton;
	private CompoundButton cancelButton;

	/**
	 * Mirrors multiple choice mode; the click listener records check state only while this is
	 * true.
	 */
	boolean multiSelectMode;
	private AnswerSheet answerSheet;
	/**
	 * Value true means the item is flagged for deletion. The map is rebuilt with every value false
	 * whenever items gains an item or is replaced.
	 */
	HashMap<PageItem,Boolean> checkedMap = new HashMap<PageItem,Boolean>();
	/**
	 * Backing list for adapter. A grid position is an index into it, so positions must be looked
	 * up again after each sort.
	 */
	List<PageItem> items = new ArrayList();
	/**
	 * Padding of the item background drawable, added to the scaled cell size in the column width
	 * and in thumbnail requests.
	 */
	Rect padding;
	RecordGridAdapter adapter;
	Comparator<PageItem> timeComparator;
	/**
	 * Filled by deleteSelected with the flagged items; ConfirmDeleteListener deletes their files.
	 */
	List<PageItem> selectedItems;
	String importSuccessMessage;
	String receiveSuccessMessage;
	Toast toast;
	QuizOverviewDialog previewDialog;
	/**
	 * One bitmap shared by every item whose sheet has no papers.
	 */
	Bitmap emptyPreviewBitmap;
	private EventDispatcher unusedDispatcher;
	
	private int unusedIntG, unusedIntH, unusedIntI, unusedIntJ, unusedIntK, unusedIntL, unusedIntM;
	private String unusedTextL;
	
	/**
	 * A Handler made without a Looper argument attaches to the constructing thread's looper, so
	 * load results are applied on that thread.
	 */
	Handler resultHandler;
	private AlertDialog confirmDialog;
	private FileDialog browseDialog;
	GridView gridView;
	private NetworkService networkService;
	/**
	 * Checkbox icons that the click listener swaps into a visible cell's holder.
	 */
	Drawable checkedDrawable;
	Drawable uncheckedDrawable;
		
	/**
	 * Returns 1 when either requested size is zero or the image already fits. Otherwise it returns
	 * the smaller of the rounded width and height ratios, so neither side shrinks much below the
	 * requested size. Example: a 2000x1500 image for 492x360 gives round(4.07)=4 and
	 * round(4.17)=4, so the result is 4.
	 */
	private static int calcInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		
		if(reqWidth != 0 && reqHeight != 0) {
			final int height = options.outHeight;
			final int width = options.outWidth;
			inSampleSize = 1;
			if(width > reqWidth || height > reqHeight) {
				int widthSampleSize = Math.round((float) width / (float) reqWidth);
				int heightSampleSize = Math.round((float) height / (float) reqHeight);
				inSampleSize = widthSampleSize < heightSampleSize? widthSampleSize : heightSampleSize;
			}
		}
		
		return inSampleSize;
	}
	
	/**
	 * Decodes in two passes: the first fills only outWidth and outHeight without allocating
	 * pixels, and the second decodes at the chosen sample size. BitmapFactory returns null when
	 * the file cannot be decoded, and callers store that null as the thumbnail.
	 */
	Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions 
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// Calculate inSampleSize
		options.inSampleSize = calcInSampleSize(options, reqWidth, reqHeight);
		// Decode bitmap with inSampleSize set 
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Must be reset before the second call, or decodeFile would again return no bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}
	
	/**
	 * gridView is assigned only in createView, so createView must have run before the grid is
	 * configured here.
	 */
	public AnswerSheetExistView(Activity activity, ViewGroup contextView) {
		super(activity);
		new EventDispatcher(AnswerSheet.class);
		this.multiSelectStartEvent = new EventDispatcher(new Class[0]);
		this.multiSelectEndEvent = new EventDispatcher(new Class[0]);
		this.selectedItems = new ArrayList<PageItem>();
		this.answerSheet = new AnswerSheet();
		this.padding = new Rect();
		this.density = 1.0F;
		this.itemWidth = 240;
		this.itemHeight = 180;
		this.startEvent = new EventDispatcher(new Class[0]);
		this.timeComparator = new ItemTimeComparator(this);
		this.resultHandler = new ResultHandler(this);
		this.checkedDrawable = context.getDrawable(R.drawable.btn_multiselect_checkbox_on);
		this.uncheckedDrawable = context.getDrawable(R.drawable.btn_multiselect_checkbox_off);
		this.selectAllButton = (CompoundButton)contextView.findViewById(R.id.frm_answersheet_delete_preview_selectAll);
		this.deselectAllButton = (CompoundButton)contextView.findViewById(R.id.frm_answersheet_delete_preview_deselectAll);
		this.deleteSelectedButton = (CompoundButton)contextView.findViewById(R.id.frm_answersheet_delete_preview_deleteSelected);
		this.cancelButton = (CompoundButton)contextView.findViewById(R.id.frm_answersheet_delete_preview_cancel);
		this.selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		this.deselectAllButton.setOnClickListener(new DeselectAllClickListener(this));
		this.deleteSelectedButton.setOnClickListener(new DeleteClickListener(this));
		this.cancelButton.setOnClickListener(new CancelClickListener(this));
		this.density = activity.getResources().getDisplayMetrics().density;
		this.emptyPreviewBitmap = DensityUtil.drawableToBitmap(this.context.getDrawable(R.drawable.as_create_without_paper));
		// getPadding copies the drawable's padding into padding, which must happen before the
		// column width below is computed.
		this.context.getDrawable(R.drawable.item_bg_normal).getPadding(this.padding);
		this.gridView.setPadding(10, 10, 10, 10);
		// 0 is NO_STRETCH, so columns keep the set width and leftover space stays empty.
		this.gridView.setStretchMode(0);
		this.gridView.setVerticalSpacing(10);
		this.gridView.setHorizontalSpacing(10);
		// -1 is AUTO_FIT: the column count follows from the grid width and the column width.
		this.gridView.setNumColumns(-1);
		this.gridView.setSelector(R.drawable.list_selector);
		// Example: density 1.5 with 8 pixels of padding on each side gives 360 + 16 + 9 = 385
		// pixels. Thumbnail requests use the same formula.
		this.gridView.setColumnWidth((int)((float)this.itemWidth * this.density) + this.padding.left + this.padding.right + (int)(6.0F * this.density));
		// Single choice at start. The listeners treat the grid's choice mode as this view's
		// selection state.
		this.gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		this.adapter = new RecordGridAdapter(this, (byte)0);
		this.gridView.setAdapter(this.adapter);
		this.gridView.setOnItemClickListener(new AnswerSheetItemClickListener(this));
		this.gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
	}
	
	private void bindButtons(ViewGroup contextView) {
		this.checkedDrawable = this.context.getDrawable(R.drawable.btn_multiselect_checkbox_on);
		this.uncheckedDrawable = this.context.getDrawable(R.drawable.btn_multiselect_checkbox_off);
		this.selectAllButton = (CompoundButton)contextView.findViewById(R.id.frm_answersheet_delete_preview_selectAll);
		this.deselectAllButton = (CompoundButton)contextView.findViewById(R.id.frm_answersheet_delete_preview_deselectAll);
		this.deleteSelectedButton = (CompoundButton)contextView.findViewById(R.id.frm_answersheet_delete_preview_deleteSelected);
		this.cancelButton = (CompoundButton)contextView.findViewById(R.id.frm_answersheet_delete_preview_cancel);
		this.selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		this.deselectAllButton.setOnClickListener(new DeselectAllClickListener(this));
		this.deleteSelectedButton.setOnClickListener(new DeleteClickListener(this));
		this.cancelButton.setOnClickListener(new CancelClickListener(this));
	}
	
	/**
	 * Leaves multiple choice mode if it is active (single choice, cleared checks,
	 * multiSelectEndEvent, flag off). With clearFlags it also sets every checkedMap value to
	 * false. The adapter is refreshed in every case.
	 */
	final void resetSelectionState(boolean clearFlags) {
		if(this.gridView.getChoiceMode() == GridView.CHOICE_MODE_MULTIPLE) {
			this.gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
			this.gridView.clearChoices();
			this.multiSelectEndEvent.dispatch(new Object[0]);
			this.multiSelectMode = false;
		}

		if(clearFlags) {
			Iterator iterator1 = this.checkedMap.entrySet().iterator();

			while(iterator1.hasNext()) {
				HashMap.Entry entry = (HashMap.Entry)iterator1.next();
				// Replacing the value of an existing key is not a structural change, so the
				// iteration continues without a ConcurrentModificationException.
				this.checkedMap.put((PageItem)entry.getKey(), Boolean.valueOf(false));
			}
		}

		this.adapter.refresh();
	}
	
	private static void reserved() {};

	/**
	 * True only when a grid position is checked and its item is not the default sample sheet;
	 * getCheckedItemPosition returns -1 when nothing is checked.
	 */
	private boolean isCheckedItemOtherThanCurrent() {
		boolean result = false;
		int position = this.gridView.getCheckedItemPosition();
		if(position != -1) {
			PageItem item = (PageItem)this.items.get(position);
			result = !item.path.equals(DensityUtil.defaultSheetPath());
		}

		return result;
	}

	/**
	 * Inflates a new root and looks up gridView, and each call replaces both.
	 */
	@Override
	public final void createView() {
		this.rootView = (ViewGroup)this.inflater.inflate(R.layout.frm_answersheet_exist_view, null);
		this.gridView = (GridView)this.rootView.findViewById(R.id.frm_answersheet_exist_view_grid_answersheet_record);
	}

	/**
	 * Each service connection starts a new background load, which later replaces items.
	 */
	@Override
	public final void onServiceConnected(Service service) {
		this.loadAnswerSheets();
	}

	/**
	 * Clears the grid's checks but leaves checkedMap unchanged, so flags survive and the next long
	 * press re-applies them.
	 */
	@Override
	public final void onVisibilityChanged(boolean hasFocus) {
		this.gridView.requestFocus();
		this.gridView.clearChoices();
	}

	/**
	 * confirmDialog sends its positive button to ConfirmDeleteListener, and the negative button
	 * only closes it. toast is created once with empty text, and callers set the text before each
	 * show; 0 is Toast.LENGTH_SHORT.
	 */
	@Override
	public final void findViews() {
		this.confirmDialog = (new AlertDialog.Builder(this.activity, 3)).setTitle(R.string.app_name).setIcon(R.drawable.icon_small).setPositiveButton(R.string.btn_ok, new ConfirmDeleteListener(this)).setNegativeButton(R.string.btn_cancel, null).create();
		this.browseDialog = FileDialog.openAnswerSheet(this.activity, DensityUtil.defaultDir);
		this.browseDialog.setTitle(this.activity.getResources().getString(R.string.frm_quick_answersheet_browserfile_desc));
		this.toast = Toast.makeText(this.activity, "", 0);
	}

	/**
	 * Needs findViews to have run, because browseDialog is created there. The destroy slot is
	 * connected by the method's name as a string, so that string must match
	 * slotMainActivityDestroy.
	 */
	@Override
	public final void bindListeners() {
		this.browseDialog.setOnSelectListener(new ImportFileCallback(this));
		((MainActivity)this.activity).destroyEvents.connect(this, "slotMainActivityDestroy");
	}

	/**
	 * Caches the toast texts that AddAnswerSheetTask and ImportFileCallback show.
	 */
	@Override
	public final void initData() {
		this.activity.getString(R.string.toast_file_cannotopen);
		this.importSuccessMessage = this.activity.getString(R.string.toast_answersheet_import_answer_sheet_success);
		this.receiveSuccessMessage = this.activity.getString(R.string.toast_answersheet_receive_answer_sheet_success);
	}

	@Override
	public final void onDestroy() {
	}

	public final String getTitle() {
		return this.answerSheet == null?"AnswerSheet":this.answerSheet.getSheetName();
	}

	/**
	 * Question count of answerSheet, or 1 when answerSheet is null.
	 */
	public final int getItemCount() {
		return this.answerSheet == null?1:this.answerSheet.getQuestions().size();
	}

	/**
	 * Clears answerSheet and refills it from the file at currentPath, returning the store's
	 * result.
	 */
	public final boolean saveCurrentAnswerSheet() {
		this.answerSheet.clear();
		boolean succeeded = AnswerSheetStore.openSheet(this.answerSheet, this.currentPath);
		return succeeded;
	}

	public final AnswerSheet getAnswerSheet() {
		return this.answerSheet;
	}

	/**
	 * Collects the flagged items into selectedItems. If none are flagged it leaves multi-select.
	 * Otherwise it shows the confirm dialog, and the files are deleted only when its positive
	 * button is pressed.
	 */
	public final void deleteSelected() {
		this.selectedItems.clear();
		Iterator iterator = this.checkedMap.entrySet().iterator();

		while(iterator.hasNext()) {
			HashMap.Entry<PageItem,Boolean> entry = (HashMap.Entry<PageItem,Boolean>)iterator.next();
			if(((Boolean)entry.getValue()).booleanValue()) {
				this.selectedItems.add(entry.getKey());
			}
		}

		if(this.selectedItems.size() <= 0) {
			this.multiSelectEndEvent.dispatch(new Object[0]);
			this.resetSelectionState(true);
		} else {
			this.confirmDialog.setMessage(this.activity.getString(R.string.frm_answersheet_delete_prompt));
			this.confirmDialog.show();
		}

	}

	/**
	 * Leaves multi-select and clears every flag without deleting anything.
	 */
	public final void cancelSelection() {
		this.multiSelectEndEvent.dispatch(new Object[0]);
		this.resetSelectionState(true);
	}

	/**
	 * Each call starts a new thread, and the result reaches items through resultHandler.
	 */
	public final void loadAnswerSheets() {
		(new Thread(new LoadAnswerSheetsTask(this))).start();
	}

	public final void showBrowseDialog() {
		this.browseDialog.show();
	}

	/**
	 * The shared emptyPreviewBitmap is recycled through the first item that holds it. Later
	 * holders skip it because isRecycled is then true, and they keep their reference to it.
	 */
	public final void slotMainActivityDestroy() {
		Log.i("Memory Leak Test", "FrmAnswerSheetExistView slotMainActivityDestroy ondestroy");
		Iterator iterator = this.items.iterator();

		while(iterator.hasNext()) {
			PageItem item = (PageItem)iterator.next();
			if(item != null && item.thumbnail != null && !item.thumbnail.isRecycled()) {
				item.thumbnail.recycle();
				item.thumbnail = null;
				Log.i("FrmAnswerSheetExistView", "item.firstPageImage.recycle");
			}
		}

		this.checkedMap.clear();
		this.items.clear();
		this.selectedItems.clear();
		// Only a hint; the runtime may ignore it.
		System.gc();
	}

	/**
	 * May be called off the UI thread, so the task is posted there because it changes items and
	 * the grid. paperName is used as a file path.
	 */
	public final void slotReceivedAnswerSheet(String paperName) {
		this.activity.runOnUiThread(new AddAnswerSheetTask(this, paperName));
	}
}
