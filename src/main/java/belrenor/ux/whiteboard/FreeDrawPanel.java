/*
 * Controller for the free-draw monitoring screen, which switches between a grid of client
 * thumbnails and a detail panel hosting one SbCanvas. The grid draws items, filtered to primary
 * statuses, with bitmaps from thumbnailCache keyed by status code, or blankBitmap where none is
 * cached. ThumbnailClickListener opens detail by dispatching drawState through detailCommand;
 * BackClickListener2 closes it, and DemoToggleClickListener sends demoState through demoCommand.
 * Back and demo start disabled and are enabled by slotCanvasHasReady, or for back alone by the
 * delayed HideDetailTask message when demo is off.
 */
package belrenor.ux.whiteboard;

import android.app.Activity;
import android.app.Service;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.ClientStatus;
import belrenor.ui.StyleButton;

public final class FreeDrawPanel extends BaseController {
	ViewGroup thumbnailPanel;
	ViewGroup detailPanel;
	private ViewGroup detailContent;
	TextView detailText;
	GridView thumbnailGrid;
	StyleButton demoButton;
	StyleButton stopButton;
	private StyleButton fullscreenButton;
	StyleButton backButton;
	private StyleButton detailFullscreenButton;

	/**
	 * Placeholder image for entries with no cached thumbnail, created white in the constructor.
	 */
	Bitmap blankBitmap = null;

	public EventDispatcher stopCommand = new EventDispatcher(); // 停止按钮命令 
	public EventDispatcher detailCommand; // 查看单个客户端讲评命令
	public EventDispatcher demoCommand; // 演示按钮命令

	/**
	 * A Handler built with no looper binds to the creating thread, so HideDetailTask's message is
	 * handled there rather than on the Timer thread.
	 */
	Handler handler = new DelayedEnableHandler(this);
	/**
	 * One object reused for every open and close; it is mutated and then dispatched each time.
	 */
	CommentDetailState drawState = new CommentDetailState();
	DemoState demoState = new DemoState();
	ArrayList<CodrawEntry> items = new ArrayList<CodrawEntry>();
	/**
	 * Keyed by ClientStatus.statusCode, the same key ThumbnailAdapter uses to look a bitmap up.
	 */
	HashMap<Integer, Bitmap> thumbnailCache = new HashMap<Integer, Bitmap>();
	/**
	 * At most one pending delayed-enable timer; each thumbnail click cancels the previous one.
	 */
	Timer hideTimer = null;

	/**
	 * Grid index of the thumbnail opened last, or -1 before any, used to uncheck it on back or
	 * reset.
	 */
	int selectedIndex = -1;
	ThumbnailAdapter adapter = new ThumbnailAdapter(this, context);
	/**
	 * Passed to String.format with the client's display name when detail opens.
	 */
	String detailInfoFormat;

	public FreeDrawPanel(Activity activity) {
		super(activity);

		detailCommand = new EventDispatcher(CommentDetailState.class);
		demoCommand = new EventDispatcher(DemoState.class);

		// thumbnailGrid is assigned only in createView, so that must already have run during
		// super(activity).
		thumbnailGrid.setAdapter(adapter);

		detailInfoFormat = context.getResources().getString(R.string.whiteboard_detail_info);

		// Prepare blank thumbnail.
		blankBitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);

		// Drawing white through this canvas fills blankBitmap itself.
		Canvas sp = new Canvas(blankBitmap);
		sp.drawColor(Color.WHITE);
	}

	@Override
	public final void createView() {
		// Ends with the thumbnail panel visible and the detail panel hidden, so the screen starts
		// in grid mode.
		rootView = (ViewGroup) inflater.inflate(R.layout.whiteboard_frm_freedraw, null);
		detailPanel = (ViewGroup) rootView.findViewById(R.id.wb_freedraw_detail);
		thumbnailPanel = (ViewGroup) rootView.findViewById(R.id.wb_freedraw_thumbnail);

		detailContent = (ViewGroup) detailPanel.findViewById(R.id.wb_freedraw_detail_content);
		thumbnailGrid = (GridView) thumbnailPanel.findViewById(R.id.wb_freedraw_gridview);
		// Fixed 5 px padding and spacing, auto-fit columns and no stretching, so the column count
		// follows the available width.
		thumbnailGrid.setPadding(5, 5, 5, 5);
		thumbnailGrid.setStretchMode(GridView.NO_STRETCH);
		thumbnailGrid.setVerticalSpacing(5);
		thumbnailGrid.setHorizontalSpacing(5);
		thumbnailGrid.setNumColumns(GridView.AUTO_FIT);
		thumbnailGrid.setSelector(R.drawable.list_selector);
        thumbnailGrid.setLongClickable(true);
		// Single choice mode is what lets setItemChecked mark and unmark the opened thumbnail.
		thumbnailGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		thumbnailGrid.setOnItemClickListener(new ThumbnailClickListener(this));

		thumbnailPanel.setVisibility(View.VISIBLE);
		detailPanel.setVisibility(View.INVISIBLE);
	}

	/**
	 * Update the thumbnail cache.
	 * 
	 * @param statusId
	 *            Status ID of current thumbnail.
	 * @param thumbnail
	 */
	public final void putThumbnail(int statusId, Bitmap thumbnail) {
		Bitmap bitmap = thumbnailCache.get(statusId);
		if (bitmap != null) {
			thumbnailCache.remove(statusId);
		}

		thumbnailCache.put(statusId, thumbnail);
		// Redraws the grid so the cell for statusId shows the new bitmap.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onServiceConnected(Service svc) {
	}

	/**
	 * Replaces items with only the entries whose status is primary; the adapter is not notified,
	 * so refresh() is needed to redraw.
	 */
	public final void setItems(ArrayList<CodrawEntry> arrayList) {
		items.clear();
		for (int i = 0; i < arrayList.size(); i++) {
			CodrawEntry entry = arrayList.get(i);
			if (entry.status.primary) {
				items.add(entry);
			}
		}
	}

	/**
	 * Removes the first entry whose status equals the given one by ClientStatus.equals; no match
	 * leaves items unchanged and nothing is redrawn.
	 */
	public final void removeItem(ClientStatus status) {
		for (int i = 0; i < items.size(); i++) {
			CodrawEntry item = items.get(i);
			if (item.status.equals(status)) {
				items.remove(i);
				break;
			}
		}
	}

	public final void attachCanvas(SbCanvas canvas) {
		// Reset parent view.
		ViewGroup parent = (ViewGroup) canvas.getParent();
		// A view can have only one parent and addView throws if it already has one, so the canvas
		// is detached first.
		if (parent != null) {
			parent.removeView(canvas);
		}

		// And then add to display panel.
		detailContent.addView(canvas);

		// Connected by method name; when the canvas sends, back and demo become enabled.
		canvas.toolChangeSender.connect(this, "slotCanvasHasReady");
	}

	/**
	 * Appends without the primary filter that setItems applies and without redrawing the grid.
	 */
	public final void addItem(CodrawEntry entry) {
		items.add(entry);
	}

	@Override
	public final void onVisibilityChanged(boolean layoutChanged) {
	}

	@Override
	public final void bindListeners() {
		// Command panel.
		stopButton = (StyleButton) thumbnailPanel.findViewById(R.id.wb_btn_freedraw_stop);
		fullscreenButton = (StyleButton) thumbnailPanel.findViewById(R.id.wb_btn_freedraw_fullscreen);
		backButton = (StyleButton) detailPanel.findViewById(R.id.wb_btn_freedraw_back);
		demoButton = (StyleButton) detailPanel.findViewById(R.id.wb_btn_freedraw_demo);
		detailFullscreenButton = (StyleButton) detailPanel.findViewById(R.id.wb_btn_freedraw_fullscreen);
		detailText = (TextView) detailPanel.findViewById(R.id.wb_freedraw_detail_text);

		stopButton.setOnClickListener(new StopClickListener(this));
		fullscreenButton.setOnClickListener(new FullscreenClickListener2(this));
		detailFullscreenButton.setOnClickListener(new DetailFullscreenClickListener(this));
		backButton.setOnClickListener(new BackClickListener2(this));
		ColorStateList fontColor = context.getResources().getColorStateList(R.drawable.button_whiteboard_font_color);
		demoButton.setTextColor(fontColor);
		demoButton.setOnClickListener(new DemoToggleClickListener(this));

		// Both stay off until slotCanvasHasReady runs, or until the delayed handler enables back
		// alone.
		backButton.setEnabled(false);
		demoButton.setEnabled(false);
	}

	@Override
	public final void findViews() {
	}

	@Override
	public final void initData() {
	}

	@Override
	public final void unbindService() {
	}

	public final HashMap<Integer, Bitmap> getThumbnailCache() {
		return thumbnailCache;
	}

	/**
	 * Refresh the thumbnail display.
	 */
	public final void refresh() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Back to the thumbnail view. Clearing the cache makes every
	 * entry show blankBitmap until putThumbnail runs again.
	 */
	public final void reset() {
		thumbnailCache.clear();
		thumbnailPanel.setVisibility(View.VISIBLE);
		detailPanel.setVisibility(View.INVISIBLE);
		demoButton.setChecked(false);
		demoButton.setEnabled(false);
		// Unchecks the cell opened last; selectedIndex itself keeps its value.
		thumbnailGrid.setItemChecked(selectedIndex, false);
		thumbnailGrid.setSelection(0);
		adapter.notifyDataSetChanged();
		System.gc();
	}

	/**
	 * Chooses the restore icon when WhiteboardConstants.debugMode is set and the fullscreen icon
	 * otherwise, then gives one mutated drawable to both fullscreen buttons and unchecks them.
	 */
	public final void updateFullscreenIcon() {
		Drawable image;
		if (WhiteboardConstants.debugMode) {
			image = context.getResources().getDrawable(R.drawable.mt_restore);
		} else {
			image = context.getResources().getDrawable(R.drawable.mt_fullscreen);
		}
		// 32 dp converted to pixels with rounding; at density 1.5, 32*1.5+0.5 = 48.5, truncated to
		// 48.
		int iconSize = (int) ((32 * DensityUtil.ScreenMetrics.density) + (float) 0.5);
		// setCompoundDrawables draws with the bounds already on the drawable, so they are set
		// first.
		image.setBounds(0, 0, iconSize, iconSize);
		Drawable mutable = image.mutate();
		fullscreenButton.setCompoundDrawables(mutable, null, null, null);
		fullscreenButton.setChecked(false);
		detailFullscreenButton.setCompoundDrawables(mutable, null, null, null);
		detailFullscreenButton.setChecked(false);
	}

	public final CommentDetailState getDrawState() {
		return drawState;
	}

	/**
	 * invalidate all child view immediately
	 */
	public final void invalidateThumbnails() {
		thumbnailGrid.setSelection(0);
		adapter.notifyDataSetInvalidated();
	}

	/**
	 * Turns demo off first through its own click handler, so demoCommand sends active=false, and
	 * then leaves detail through the back handler.
	 */
	public final void exitDetail() {
		if (demoButton.isChecked()) {
			demoButton.performClick();
		}

		backButton.performClick();
	}

	/**
	 * Reached through the toolChangeSender connection made in attachCanvas.
	 */
	public final void slotCanvasHasReady() {
		backButton.setEnabled(true);
		demoButton.setEnabled(true);
	}
}
