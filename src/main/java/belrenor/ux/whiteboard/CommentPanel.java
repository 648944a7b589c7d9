/*
 * Shows two stacked views: a grid of thumbnails for comments whose client status is primary, and a
 * detail view that hosts a drawing canvas for one comment. Tapping a thumbnail sets currentFilter
 * from that comment and switches to detail. The detail buttons then start or stop commenting
 * through querySignal, or return to the grid through filterSignal. The listener classes share
 * state through package-private fields such as comments, selectedIndex and currentFilter.
 * findViews must have run before the constructor body uses thumbGrid and before attachCanvas uses
 * detailContent.
 */
package belrenor.ux.whiteboard;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.ClientStatus;
import belrenor.ui.StyleButton;

public final class CommentPanel extends BaseController implements View.OnClickListener {
	private ViewGroup bottomBar1;
	private ViewGroup bottomBar2;
	ViewGroup thumbnailView;
	ViewGroup detailView;
	private ViewGroup detailContent;
	GridView thumbGrid;
	Bitmap blankBitmap = null;
	private StyleButton backButton;
	private StyleButton detailBackButton;
	private StyleButton commentButton;
	private StyleButton stopButton;
	private StyleButton fullscreenButton;
	private StyleButton fullscreenButton1;
	private StyleButton fullscreenButton2;
	/**
	 * Reused request sent on querySignal; only enabled and clientId are set, with clientId copied
	 * from currentFilter.
	 */
	private CommentRequest commentFilter = new CommentRequest();
	/**
	 * Filter published on filterSignal; an item click fills its clientId, and commenting start and
	 * stop reuse it.
	 */
	CommentDetailState currentFilter = new CommentDetailState();
	TextView detailText;
	public EventDispatcher commentSignal = new EventDispatcher();
	public EventDispatcher filterSignal = new EventDispatcher(CommentDetailState.class);
	public EventDispatcher querySignal = new EventDispatcher(CommentRequest.class);

	WhiteboardThumbnailAdapter thumbAdapter;

	/**
	 * Grid position of the open comment, -1 until the first item click; used to uncheck that item
	 * on return to the grid.
	 */
	int selectedIndex = -1;

	ArrayList<CodrawEntry> comments = new ArrayList<CodrawEntry>();

	/**
	 * Set by setThumbnails and kept by reference, so showThumbnails clears the caller's map too.
	 */
	HashMap<Integer, Bitmap> thumbnails = null;
	/**
	 * Format string for the detail caption, filled with the comment's display name on an item
	 * click.
	 */
	String detailFormat;

	public CommentPanel(Activity activity) {
		super(activity);
		thumbAdapter = new WhiteboardThumbnailAdapter(this, this.activity);
		// thumbGrid is only assigned in findViews, so that must have run before this line or
		// setAdapter fails on null.
		thumbGrid.setAdapter(thumbAdapter);
		detailFormat = this.activity.getResources().getString(R.string.whiteboard_detail_info);
		// Builds a 160 by 120 ARGB bitmap and fills it white; the canvas exists only to paint it.
		blankBitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(blankBitmap);
		canvas.drawColor(Color.WHITE);
	}

	@Override
	public final void createView() {
		rootView = (ViewGroup) inflater.inflate(R.layout.wb_child_frame, null);

		thumbnailView = (ViewGroup) inflater.inflate(R.layout.whiteboard_comment_thumbnail, null);
		detailView = (ViewGroup) inflater.inflate(R.layout.whiteboard_comment_detail, null);

		// thumbnailView is added second, so it is the later child and is drawn after detailView.
		rootView.addView(detailView);
		rootView.addView(thumbnailView);
	}

	@Override
	public final void onServiceConnected(Service service) {

	}

	//只保留正在批注的条目
	public final void setComments(ArrayList<CodrawEntry> list) {
		// Clears first, so each call replaces the list rather than adding to it; a null list
		// throws on size().
		comments.clear();
		for(int i = 0; i < list.size(); i++) {
			CodrawEntry entry = list.get(i);
			if(entry.status.primary) {
				comments.add(entry);
			}
		}
	}

	public final void setThumbnails(HashMap<Integer, Bitmap> map) {
		thumbnails = map;
		thumbAdapter.notifyDataSetChanged();
	}

	public final void removeComment(ClientStatus client) {
		for(int i = 0; i < comments.size(); i++) {
			// Matches by reference, not equals, and stops at the first hit, so removing does not
			// skip the shifted next element.
			if(comments.get(i).status == client) {
				comments.remove(i);
				break;
			}
		}
	}

	public final void attachCanvas(SbCanvas canvas) {
		// A view can have only one parent, so the canvas is detached from any earlier container
		// before addView.
		ViewParent parent = canvas.getParent();
		if(parent != null) {
			((ViewGroup) parent).removeView(canvas);
		}
		detailContent.addView(canvas);
	}

	public final void addComment(CodrawEntry entry) {
		comments.add(entry);
	}

	@Override
	public final void bindListeners() {

	}

	@Override
	public final void onVisibilityChanged(boolean i) {

	}

	@Override
	public final void findViews() {
		backButton = (StyleButton) thumbnailView.findViewById(R.id.wb_btn_comment_back);
		backButton.setOnClickListener(new CommentBackClickListener(this));
		fullscreenButton = (StyleButton) thumbnailView.findViewById(R.id.wb_btn_comment_fullscreen);
		fullscreenButton.setOnClickListener(this);

		detailBackButton = (StyleButton) detailView.findViewById(R.id.wb_btn_comment_detail_back);
		detailBackButton.setOnClickListener(this);

		commentButton = (StyleButton) detailView.findViewById(R.id.wb_btn_comment);
		commentButton.setOnClickListener(this);

		fullscreenButton1 = (StyleButton) detailView.findViewById(R.id.wb_btn_comment_fullscreen1);
		fullscreenButton1.setOnClickListener(this);

		stopButton = (StyleButton) detailView.findViewById(R.id.wb_btn_comment_stop);
		stopButton.setOnClickListener(this);

		fullscreenButton2 = (StyleButton) detailView.findViewById(R.id.wb_btn_comment_fullscreen2);
		fullscreenButton2.setOnClickListener(this);

		bottomBar1 = (ViewGroup) detailView.findViewById(R.id.wb_comment_bot_1);
		bottomBar2 = (ViewGroup) detailView.findViewById(R.id.wb_comment_bot_2);
		detailContent = (ViewGroup) detailView.findViewById(R.id.wb_comment_detail_content);

		detailText = (TextView) detailView.findViewById(R.id.wb_comment_detail_text);
		thumbGrid = (GridView) thumbnailView.findViewById(R.id.wb_comment_gridview);
		thumbGrid.setPadding(5, 5, 5, 5);
		thumbGrid.setStretchMode(GridView.NO_STRETCH);
		
		thumbGrid.setVerticalSpacing(5);
		thumbGrid.setHorizontalSpacing(5);
		thumbGrid.setNumColumns(GridView.AUTO_FIT);
		thumbGrid.setSelector(R.drawable.list_selector);
		thumbGrid.setLongClickable(true);
		
		thumbGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		thumbGrid.setOnItemClickListener(new CommentItemClickListener(this));
	}

	@Override
	public final void initData() {

	}

	@Override
	public final void onDestroy() {

	}

	public final ViewGroup getBottomBarTwo() {
		return bottomBar2;
	}

	public final void showThumbnails() {
		thumbGrid.setItemChecked(selectedIndex, false);
		if(thumbnails != null) {
			// The same map object stays in thumbnails while its bitmaps become collectable;
			// System.gc below only requests a collection.
			thumbnails.clear();
		}

		thumbnailView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.INVISIBLE);
		thumbGrid.setSelection(0);
		System.gc();
	}

	public final void refreshThumbnails() {
		thumbGrid.setSelection(0);
		// Uses invalidation, unlike refreshAdapter's notifyDataSetChanged, which tells the grid
		// its old item data is no longer valid.
		thumbAdapter.notifyDataSetInvalidated();
	}
	//设置全画面图标
	public final void updateFullscreenIcons() {
		Drawable icon;
		if(WhiteboardConstants.debugMode) {
			icon = activity.getResources().getDrawable(R.drawable.mt_restore);
		} else {
			icon = activity.getResources().getDrawable(R.drawable.mt_fullscreen);
		}

		// 根据密度来缩放图标的大小
		final float scale = DensityUtil.ScreenMetrics.density;
		// Example: a density of 1.5 gives 32 * 1.5 + 0.5 = 48.5, which truncates to 48 pixels; the
		// 0.5 makes the cast round to nearest.
		int reSize = (int) (32 * scale + 0.5f);
		icon.setBounds(0, 0, reSize, reSize);
		// The one mutated drawable is handed to all three buttons, so they share a single
		// instance.
		icon = icon.mutate();
		fullscreenButton.setCompoundDrawables(icon, null, null, null);
		fullscreenButton.setChecked(false);

		fullscreenButton1.setCompoundDrawables(icon, null, null, null);
		fullscreenButton1.setChecked(false);

		// fullscreenButton2 shows the icon in the top slot; the other two show it on the left.
		fullscreenButton2.setCompoundDrawables(null, icon, null, null);
		fullscreenButton2.setChecked(false);
	}

	public final void refreshAdapter() {
		thumbAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns the live object, not a copy, so the caller's changes affect later dispatches.
	 */
	public final CommentDetailState getCurrentFilter() {
		return currentFilter;
	}
	//监听按钮事件
	@Override
	public final void onClick(View v) {
		//表示全画面切换
		if(v == fullscreenButton || v == fullscreenButton1 || v == fullscreenButton2) {
			// All three fullscreen buttons share one action: an argument-less dispatch on
			// WhiteboardConstants.reflectionCache.
			WhiteboardConstants.reflectionCache.dispatch(new Object[0]);
		//表示返回批注列表
		} else if(v == detailBackButton) {
			// Marks the shared filter inactive and re-sends it with its clientId kept, then swaps
			// back to the grid and unchecks the open item.
			currentFilter.active = false;
			filterSignal.dispatch(new Object[] { currentFilter });
			thumbnailView.setVisibility(View.VISIBLE);
			thumbGrid.setSelection(0);
			detailView.setVisibility(View.INVISIBLE);
			thumbGrid.setItemChecked(selectedIndex, false);
		//表示批注状态
		} else if(v == commentButton) {
			commentFilter.enabled = true;
			// clientId is copied from currentFilter, so it names a client only after an item click
			// has set one.
			commentFilter.clientId = currentFilter.clientId;
			querySignal.dispatch(new Object[] { commentFilter });
			bottomBar1.setVisibility(View.INVISIBLE);
			// Swaps the first bottom bar for the second, which getBottomBarTwo exposes.
			bottomBar2.setVisibility(View.VISIBLE);
		//表示停止批注状态
		} else if(v == stopButton) {
			bottomBar1.setVisibility(View.VISIBLE);
			// Uses GONE rather than INVISIBLE, so the second bar stops taking layout space; stop
			// also returns to the grid and sends the request with enabled false.
			bottomBar2.setVisibility(View.GONE);
			thumbnailView.setVisibility(View.VISIBLE);
			thumbGrid.setSelection(0);
			detailView.setVisibility(View.INVISIBLE);

			commentFilter.enabled = false;
			commentFilter.clientId = currentFilter.clientId;
			querySignal.dispatch(new Object[] { commentFilter });
			thumbGrid.setItemChecked(selectedIndex, false);
		}
	}

	public final void triggerBackClick() {
		// performClick goes through onClick, so this runs the full detail-back branch, including
		// the filterSignal dispatch.
		detailBackButton.performClick();
	}
}
