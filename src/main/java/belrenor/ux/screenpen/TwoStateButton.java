/*
 * A button that draws one of two bitmaps under its text, chosen by its own checked flag, and sizes
 * itself to the larger of the two bitmaps plus padding. The bitmaps and the rectangles they are
 * drawn through come from layout attributes in the two-argument constructor. setCheckedState
 * switches the flag and redraws. The flag is separate from any state Button keeps, and only
 * setCheckedState changes it.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import belrenor.classroom.resources.ArrayIds;

public class TwoStateButton extends Button {

    /**
     * Created without attributes, it loads no bitmaps, so nothing is drawn behind the text and
     * measuring gives the padding alone.
     */
    public TwoStateButton(Context context) {
        super(context);
    }

    public TwoStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps(context, attrs);
    }

    private Bitmap uncheckedBitmap = null;
    private Bitmap checkedBitmap = null;
    /**
     * Drawing and isCheckedState read this flag; touches and clicks do not change it.
     */
    private boolean checked = false;

    private int bitmapWidth = 0;
    private int bitmapHeight = 0;

    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);

    }

    /**
     * Under EXACTLY the spec size is used as is; otherwise the bitmap width plus horizontal
     * padding is used, capped by the spec size under AT_MOST. Example: a 48 px bitmap with 4 px
     * padding on each side gives 56; AT_MOST 40 gives 40, UNSPECIFIED gives 56, EXACTLY 100 gives
     * 100.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        final int defaultSize = this.bitmapWidth + this.getPaddingLeft()
                + this.getPaddingRight();

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = defaultSize;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }

        }

        return result;

    }

    /**
     * Same rule as measureWidth, using the bitmap height and vertical padding.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        final int defaultSize = this.bitmapHeight + this.getPaddingTop()
                + this.getPaddingBottom();

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = defaultSize;

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(defaultSize, specSize);
            }
        }

        return result;

    }

    private void loadBitmaps(Context content, AttributeSet attrs) {

        final TypedArray a = content.obtainStyledAttributes(attrs,
                ArrayIds.arrayRes7f01000f);
        final int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // An attribute value that is not a resource reference gives resId 0.
            int resId = a.getResourceId(attr, 0);

            // The cases are positions in ArrayIds.arrayRes7f01000f: 0 is the unchecked bitmap
            // and 1 the checked one. Reordering that array swaps them.
            switch (attr) {
                case 0: // unchecked bitmap
                    uncheckedBitmap = BitmapFactory.decodeResource(this
                            .getResources(), resId);
                    if (uncheckedBitmap != null) {
                        // Each direction keeps the larger size of the two bitmaps, so both bitmaps
                        // are drawn through the same pair of rectangles.
                        bitmapWidth = Math.max(uncheckedBitmap.getWidth(),
                                bitmapWidth);
                        bitmapHeight = Math.max(uncheckedBitmap.getHeight(),
                                bitmapHeight);
                    }
                    break;
                case 1: // checked bitmap
                    checkedBitmap = BitmapFactory.decodeResource(this
                            .getResources(), resId);
                    if (checkedBitmap != null) {
                        bitmapWidth = Math.max(checkedBitmap.getWidth(),
                                bitmapWidth);
                        bitmapHeight = Math.max(checkedBitmap.getHeight(),
                                bitmapHeight);
                    }

                    break;
            }
        }

        // Both rectangles are fixed here from the padding known at inflation. The bitmap is drawn
        // at its natural size at the padding offset and is not scaled to the measured view size.
        srcRect.set(0, 0, bitmapWidth, bitmapHeight);
        dstRect.set(this.getPaddingLeft(), this.getPaddingTop(), this // left,top
                .getPaddingLeft()
                + bitmapWidth, this.getPaddingTop() + bitmapHeight);
        a.recycle();
    }

    public final void setCheckedState(boolean isChecked) {
        // Redraws only when the value actually changes.
        if (isChecked != checked) {
            checked = isChecked;
            this.invalidate();
        }
    }

    public final boolean isCheckedState() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (checked == false) {
            if (uncheckedBitmap != null) {
                canvas.drawBitmap(this.uncheckedBitmap, this.srcRect,
                        this.dstRect, null);
            }
        } else {
            if (checkedBitmap != null) {
                canvas.drawBitmap(this.checkedBitmap, this.srcRect,
                        this.dstRect, null);
            }
        }

        // super runs after the bitmap so the button's text lands on top of it.
        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the bitmap size and padding decide the size; the text is not measured.
        this.setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

}
