/*
 * Draws a progress ring: a clockwise arc from the top whose sweep is progress as a share of max,
 * starting at 75 of 100. setProgress redraws from the UI thread and setProgressAsync from any
 * thread, while title and subtitle are only stored.
 */
package belrenor.cloud.ux.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    private String subtitle;
    private String title;
    private Paint paint;
    private RectF arcBounds;
    private int max = 100;
    private int progress = 75;
    private int sweepOffset;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.arcBounds = new RectF();
        this.paint = new Paint();
    }

    private int getMax() {
        return max;
    }

    private void setMax(int max) {
        this.max = max;
    }

    private void setTitle(String title) {
        this.title =title;
    }
    private String getTitle() {
        return title;
    }

    private void setProgress(int progress){
        this.progress = progress;
        invalidate();
    }

    private void setSubtitle(String subtitle){
        this.subtitle = subtitle;
    }

    private String getSubtitle(){
        return subtitle;
    }

    private void setProgressAsync(int progress){
        this.progress = progress;
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth(); //获取宽
        int height = getHeight(); //高度
        // A view that is not square draws in the top-left square of its shorter side; a 200 by 300
        // view gives bounds from 15 to 185 on both axes.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        Paint paint = this.paint;
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(233, 233, 233));

        //画布
        canvas.drawColor(Color.TRANSPARENT);

        paint.setStrokeWidth(30);
        paint.setStyle(Paint.Style.STROKE);
        //定义的圆弧的形状和大小的界限
        arcBounds.left = 15;
        arcBounds.top = 15;
        arcBounds.right = width - 15;
        arcBounds.bottom = height - 15;

        paint.setColor(Color.rgb(194, 28, 219));
        //圆的起始角度是 -90 ° ，表示从圆上面的点开始，progress/max 进度百分比
        canvas.drawArc(arcBounds, -90, 360 * ((float) progress / max), false, paint);
    }
}
