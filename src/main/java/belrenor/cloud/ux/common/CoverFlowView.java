package belrenor.cloud.ux.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of covers, one per item of the adapter, the selected one drawn in the middle at full size
 * and its neighbours smaller beside it. A tap on a cover selects it and tells the listener.
 */
public class CoverFlowView<A extends DataListAdapter2> extends View {
    private A adapter;
    private DataListCallback<A> listener;
    /**
     * -1 means no selection; onDraw then draws nothing.
     */
    private int selected = -1;
    private BitmapCache bitmaps;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CoverFlowView(Context context) {
        super(context);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectionListener(DataListCallback<A> listener) {
        this.listener = listener;
    }

    /** Shows the adapter's items and selects the first one. */
    public void setAdapter(A adapter) {
        this.adapter = adapter;
        // Made on first use and cleared for each new adapter, so covers of the old items are not
        // shown at the same indexes.
        if (bitmaps == null)
            bitmaps = new BitmapCache(this);
        bitmaps.clearCache();
        if (listener != null)
            listener.onAdapterReset();
        // An empty adapter leaves no selection and no onItemSelected call.
        select(adapter.isEmpty() ? -1 : 0);
        // Posted, so the refresh runs on the UI thread after this call returns.
        post(new CoverFlowRefreshTask(this));
    }

    void refresh() {
        if (listener != null)
            listener.onAdapterUpdated();
        invalidate();
    }

    private void select(int index) {
        selected = index;
        // The listener hears only of a real index, never -1.
        if (index >= 0 && listener != null)
            listener.onItemSelected(index);
        invalidate();
    }

    private Bitmap cover(int index) {
        Bitmap bitmap = bitmaps.getBitmap(index);
        // A recycled bitmap cannot be drawn; the placeholder takes its place and is cached under
        // the index.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = adapter.getPlaceholderBitmap();
            if (bitmap != null)
                bitmaps.putBitmap(index, bitmap);
        }
        return bitmap;
    }

    /** The rectangle of the cover at index, or null when it lies off the view. */
    private Rect coverRect(int index) {
        // Cover edge is the height or half the width, whichever is smaller. On an 800x300 view the
        // middle cover is 300, its neighbours 200, placed 225 px apart.
        int size = Math.min(getHeight(), getWidth() / 2);
        int offset = index - selected;
        // Only covers within two places of the selected one get a rectangle.
        if (size <= 0 || Math.abs(offset) > 2)
            return null;
        int coverSize = offset == 0 ? size : size * 2 / 3;
        int centerX = getWidth() / 2 + offset * size * 3 / 4;
        int centerY = getHeight() / 2;
        return new Rect(centerX - coverSize / 2, centerY - coverSize / 2, centerX + coverSize / 2, centerY + coverSize / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || selected < 0)
            return;
        // Farther covers first, so the selected one is drawn on top.
        for (int distance = 2; distance >= 0; distance--) {
            // At distance 0 both entries are the selected index; the break below keeps it from
            // being drawn twice.
            for (int index : new int[]{selected - distance, selected + distance}) {
                if (index < 0 || index >= adapter.getCount())
                    continue;
                Rect rect = coverRect(index);
                Bitmap bitmap = rect != null ? cover(index) : null;
                if (bitmap != null) {
                    // Neighbours are drawn at alpha 160 of 255.
                    paint.setAlpha(distance == 0 ? 255 : 160);
                    canvas.drawBitmap(bitmap, null, rect, paint);
                }
                if (distance == 0)
                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift acts, but every event is consumed so the whole gesture stays with
        // this view.
        if (adapter == null || event.getAction() != MotionEvent.ACTION_UP)
            return true;
        for (int index = 0; index < adapter.getCount(); index++) {
            Rect rect = coverRect(index);
            if (rect != null && rect.contains((int) event.getX(), (int) event.getY())) {
                if (index != selected)
                    select(index);
                break;
            }
        }
        // Fires any click listener and the accessibility event for the tap.
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
