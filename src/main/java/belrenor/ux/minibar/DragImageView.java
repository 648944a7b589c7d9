/*
 * Draggable, checkable image item for a bar of items. A long press hands drag start to a
 * click-listener object, and drag events then go to a DragEventListener: entering another item
 * asks it to swap the two, a drop resets the dragged item, and drag end restores each item. An
 * optional overlay bitmap is drawn over the image at a computed offset. The checked flag adds
 * state_checked to the drawable state and switches between two image resources when both are set.
 */
package belrenor.ux.minibar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.widget.Checkable;
import android.widget.ImageView;

public class DragImageView extends ImageView implements Checkable {
	
	private static String TAG = DragImageView.class.getSimpleName();
	
	private static final int[] CHECKED_STATE_SET = {
		android.R.attr.state_checked
	};
	
	/**
	 * When false, onDragEvent declines every event and setDragEnabled(false) removes the
	 * long-click listener.
	 */
	private boolean dragEnabled = true;
	private DragEventListener listener;
	private boolean hovered; //拖动开始后置为true
	/**
	 * Cleared on every ACTION_DRAG_ENDED and read through isDropped().
	 */
	boolean dropped = false;
	/**
	 * Stays -1 until setPosition is called.
	 */
	private int position = -1;
	private Bitmap dragBitmap = null;
	/**
	 * Top-left corner, in view pixels, where the overlay bitmap is drawn.
	 */
	private Point offset = new Point(0, 0);
	private boolean overlayVisible = true;
	Drawable defaultDrawable;
	Drawable currentDrawable;
	/**
	 * A value of 0 means unset; setChecked swaps images only when both ids are non-zero.
	 */
	private int defaultResId = 0;
	private int checkedResId = 0;
	private boolean checked = false;

	public DragImageView(Context context) {
		super(context);
		setFocusable(true);
        setClickable(true);
        setLongClickable(true); //绑定长按点击事件
        setOnLongClickListener(new DragLongClickListener(this));   
	}
	
	public DragImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public DragImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setFocusable(true);
        setClickable(true);
        setLongClickable(true);
        setOnLongClickListener(new DragLongClickListener2(this));
    }
	
	/**
	 * 设置该item的位置
	 */
	public final void setPosition(int pos) {
		position = pos;
	}

	/**
	 * 设置事件分配器监听
	 */
	public final void setDragListener(DragEventListener eventListener) {
		listener = eventListener;
	}

	/**
	 * 设置是否允许拖动
	 */
	public final void setDragEnabled(boolean b) {
		// Passing true later only lets drag events through again; the long-click listener removed
		// here is not put back.
		this.dragEnabled = b;
		if (!dragEnabled) {
			setOnLongClickListener(null);
		}
	}
	
	public final boolean isDropped() {
		return dropped;
	}
	
	public final int getPosition() {
		return position;
	}

	/**
	 * 加载叠加绘制在该图片上的图片
	 */
	public final void loadDragBitmap(int bitmapRes) {
		// Needs an image already set and a finished layout, because the offset uses the superclass
		// drawable's bounds and the view size. Example: view 100x100, drawable 80x80 gives
		// (10,10); a 20x20 overlay gives (0,0), then the fixed shift gives (3,4).
		dragBitmap = BitmapFactory.decodeResource(getResources(), bitmapRes);
		if (dragBitmap != null) {
			Rect bounds = superGetDrawable().getBounds();
			int width = bounds.width();
			int height = bounds.height();
			int center_w = super.getWidth();
			int center_h = super.getHeight();
			offset.x = (center_w - width) / 2;
			offset.y = (center_h - height) / 2;
			
			// 以叠加图片中心对齐，并作固定微调
			width = dragBitmap.getWidth();
			height = dragBitmap.getHeight();
			offset.x -= width / 2;
			offset.y -= height / 2;
			offset.x += 3;
			offset.y += 4;
			// Clamping keeps the overlay from starting left of or above the view.
			if (offset.x < 0) {
				offset.x = 0;
			}
			if (offset.y < 0) {
				offset.y = 0;
			}
		}
		invalidate();
	}
	
	private void setOffset(Point p) {
		offset = p;
		invalidate();
	}
	
	final void setOverlayVisible(boolean visible) {
		overlayVisible = visible;
		invalidate();
	}

	private void setCheckedResource(int resId) {
		checkedResId = resId;
		if (checked) {
			super.setImageResource(resId);
		}
	}
	
	private int getDefaultResId() {
		return defaultResId;
	}
	
	public final Drawable getDefaultDrawable() {
		return defaultDrawable;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after the base image so the overlay sits on top; setOverlayVisible hides it
		// without discarding it.
		if (overlayVisible && dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, offset.x, offset.y, null);
		}
	}

	@Override
	public boolean onDragEvent(DragEvent event) {
		if (!dragEnabled) {
			return false;
		}
		boolean result = false;
		switch (event.getAction()) {
		// A view only receives later drag events in a session if it returns true for
		// ACTION_DRAG_STARTED.
		case DragEvent.ACTION_DRAG_STARTED: // 拖动开始
			hovered = true;
			if (hovered) {
				invalidate();
				result = true;
			} else {
				result = true;
			}
			break;
		case DragEvent.ACTION_DRAG_ENTERED: // 进入其他item中
			if (listener != null) {
				// The local state is taken to be the dragged DragImageView, so swapping on entry
				// reorders items while the finger is still moving.
				listener.swapItems(this, (DragImageView) event.getLocalState());
			}
			invalidate();
			result = false;
			break;
		case DragEvent.ACTION_DRAG_LOCATION: // 自身区域拖动
			result = hovered;
			break;
		case DragEvent.ACTION_DRAG_EXITED: // 离开自己视图
			invalidate();
			result = false;
			break;
		case DragEvent.ACTION_DRAG_ENDED:	// 拖动结束
			// ENDED reaches every view that accepted STARTED, so each item restores itself here.
			if (hovered) {
				invalidate();
			}
			if (listener != null) {
				listener.restoreItem(this);
			}
			dropped = false;
			result = false;
			break;
		case DragEvent.ACTION_DROP: // 拖动后放下
			// Returning true reports the drop as handled to the drag framework.
			if (listener != null) {
				listener.resetItem((DragImageView) event.getLocalState());
			}
			result = true;
			break;
		default:
			result = hovered;
			break;
		}
		return result;
	}

	private void notifyLocalDrop(DragEvent event) {
		// reset previous object location
		if (listener != null) {
			listener.resetItem((DragImageView) event.getLocalState());
		}
	}

	// implement checkable interface
	@Override
	public void setChecked(boolean checked) {
		// Setting the same value again skips the state refresh and the image swap.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
			if (this.checkedResId != 0 && this.defaultResId != 0) {
				// Calls the superclass directly so the checked id is not recorded as defaultResId.
				super.setImageResource(this.checked ? checkedResId : defaultResId);
			}
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// A disabled item is drawn at 64 of 255 alpha.
		int alpha = isEnabled() ? 255 : 64;
		setAlpha(alpha);
	}

	@Override
	public Drawable getDrawable() {
		return currentDrawable;
	}

	@Override
	public void setImageResource(int resId) {
		defaultResId = resId;
		super.setImageResource(resId);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved for the state_checked entry merged below.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	private static Drawable drawableOf(DragImageView view) {
		return view.superGetDrawable();
	}

	/**
	 * Gives the superclass drawable, since getDrawable is overridden in this class.
	 */
	final Drawable superGetDrawable() {
		return super.getDrawable();
	}

	final Drawable superGetBackground() {
		return super.getBackground();
	}
}
