/*
 * Draws a text button onto a canvas: a nine-patch background picked by the pressed flag, with a
 * fixed label centred on it. Paint, font metrics, label and both drawables are loaded once in the
 * constructor. drawButton reuses them for every call.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

public final class FinishButton {
    private Paint paint = new Paint();
    private Typeface typeface = Typeface.create(Typeface.SANS_SERIF, 0);
    private String hintText = new String();
    private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private NinePatchDrawable normalBackground;
    private NinePatchDrawable pressedBackground;

    private FinishButton(Context context) {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(-7829368);
        this.paint.setTypeface(this.typeface);
        this.paint.setTextSize((float) DensityUtil.dpToPx(context, 16.0F));
        this.paint.setAntiAlias(true);
        // Font metrics are read once here; they stay valid because the text size and typeface
        // never change afterwards.
        this.paint.getFontMetrics(this.fontMetrics);
        this.hintText = context.getResources().getString(R.string.TD_Finish);
        this.normalBackground = (NinePatchDrawable) context.getResources().getDrawable(R.drawable.button_style1_normal);
        this.pressedBackground = (NinePatchDrawable) context.getResources().getDrawable(R.drawable.button_style1_pressed);
    }

    public final void drawButton(Canvas canvas, Rect rect, boolean pressed) {
        int position = rect.top;
        if (!pressed) {
            this.normalBackground.setBounds(rect);
            this.normalBackground.draw(canvas);
        } else {
            this.pressedBackground.setBounds(rect);
            this.pressedBackground.draw(canvas);
        }

        // The text block is centred vertically: baseline = top + ascent + (height - textHeight) /
        // 2, in integer division. For top 100, height 60, textHeight 22 and ascent 17, that gives
        // 100 + 17 + 19 = 136.
        int textHeight = (int) (-this.fontMetrics.top + this.fontMetrics.bottom);
        int textWidth = (int) this.paint.measureText(this.hintText);
        float ascent = -this.fontMetrics.ascent;
        int baseline = (int) ((float) position + (ascent + (float) ((rect.height() - textHeight) / 2)));
        // position is reused here as the left x of the text, centred horizontally in rect.
        position = rect.left + (rect.width() - textWidth) / 2;
        canvas.drawText(this.hintText, (float) position, (float) baseline, this.paint);
    }
}
