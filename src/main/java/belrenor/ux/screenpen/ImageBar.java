/*
 * Draws a button-like bar: a background bitmap stretched over the whole view, with an optional
 * icon and a line of text centred side by side on top of it. Icon, text, background and text
 * colour come only from XML attributes, read once in the constructor. The text size follows the
 * view height through textSizeRatio.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import belrenor.classroom.resources.ArrayIds;

public final class ImageBar extends ImageView {
    private Bitmap icon;
    private Bitmap background;
    private String text;
    private int textColor = Color.WHITE;
    private Paint paint;
    private float textSizeRatio = 0.4f;

    /**
     * Reused for both the background and the icon on every draw instead of allocating rectangles
     * inside onDraw.
     */
    private final Rect iconSrcRect = new Rect();
    private final Rect iconDstRect = new Rect();

    public ImageBar(Context _context, AttributeSet attributeSet) {
        super(_context, attributeSet);
        readAttributes(_context, attributeSet);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void setTextSizeRatio(float ratio) {
        textSizeRatio = ratio;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void setBitmapResource(int id) {
        background = BitmapFactory.decodeResource(getResources(), id);
    }

    private void setIconAndText(int id, String _text){
        icon = BitmapFactory.decodeResource(getResources(),-1);
        this.text = _text;
        invalidate();
    }

    private void setText(String _text){
        icon = BitmapFactory.decodeResource(getResources(),-1);
        this.text = _text;
        invalidate();
    }


    private void setTextColor(int color){
        this.textColor = color;
    }

    /**
     * The switch cases depend on the order of ArrayIds.arrayRes7f010008: 0 icon, 1 text, 2
     * background, 3 text colour. getIndexCount covers only the attributes actually set.
     */
    private void readAttributes(Context _context, AttributeSet attributeSet){
        TypedArray typedArray = _context.obtainStyledAttributes(attributeSet, ArrayIds.arrayRes7f010008);
        int indexCount = typedArray.getIndexCount();
        int id = 0;
        // Only attributes present in the XML are visited, so a missing one keeps the field's
        // initial value: null for the bitmaps and text, white for the text colour.
        for(int i = 0; i < indexCount; ++i){
            int index = typedArray.getIndex(i);
            switch (index){
                case 0://icon
                    id = typedArray.getResourceId(index, 0);
                    icon = BitmapFactory.decodeResource(getResources(), id);
                    break;
                case 1://text
                    text = typedArray.getString(index);
                    break;
                case 2://background src
                    id = typedArray.getResourceId(index, 0);
                    background = BitmapFactory.decodeResource(getResources(), id);
                    break;
                case 3://text color
                    textColor = typedArray.getColor(index, Color.WHITE);
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int _width = getWidth();
        int _height = getHeight();
        // Requires a background; without that attribute the field is still null here and getWidth
        // throws.
        iconSrcRect.set(0, 0, background.getWidth(), background.getHeight());
        iconDstRect.set(0, 0, _width, _height);
        canvas.drawBitmap(background, iconSrcRect, iconDstRect, paint);
        // Without an icon its width counts as 0, so the text alone is centred.
        int iconWidth = icon != null? icon.getWidth():0;
        int iconHeight = icon != null? icon.getHeight():0;
        // A height of 50 with the default ratio 0.4 gives a text size of 20 px.
        paint.setTextSize(_height * textSizeRatio);
        paint.setColor(textColor);
        float textWidth = paint.measureText(text);
        // ascent is negative, so (height - ascent) / 2 puts the baseline half the ascent below the
        // middle. With height 50 and ascent -18 it lands at 34, which centres the glyphs
        // vertically.
        float textHeight = paint.ascent();
        // Centres icon plus text as one block: width 200, text 60 and icon 40 give startX 50, the
        // icon at 50 to 90 and the text from 90.
        float startX = (_width - (textWidth + iconWidth)) / 2;
        float startY = 0f, offsetY = 0f;
        if(icon != null){
            // The icon is centred vertically and drawn at its own pixel size, not scaled to the
            // bar.
            startY = (_height - iconHeight) / 2f;
            iconSrcRect.set(0, 0, icon.getWidth(), icon.getHeight());
            iconDstRect.set((int) startX, (int) startY, (int) (startX + iconWidth), (int) (startY + iconHeight));
            startX += iconWidth;
            canvas.drawBitmap(icon, iconSrcRect, iconDstRect, paint);
        }
        offsetY = (_height - textHeight) / 2;
        canvas.drawText(text, startX, offsetY, paint);
    }
}
