/*
 * Provides a colour picker: a hue ring drawn with a sweep gradient, a horizontal slider that
 * blends black, the picked hue and white, and a centre disc in the current colour. onSizeChanged
 * places the ring and slider and builds their shaders; it must run before drawing or touch
 * handling, which read those points. A press decides which part is dragged, and moves update
 * selectedColor while the finger stays on it. Pressing and releasing on the centre disc passes
 * selectedColor to the listener.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MoreColorView extends View {
    /**
     * Seven stops at 60 degree steps, starting and ending with red so the sweep closes. hueColorAt
     * blends entry i with i + 1, so it needs the repeated red at the end.
     */
    private final int[] hueColors = {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000}; // 颜色数组
    /**
     * Black, the current hue in slot 1, and white; slot 1 is overwritten whenever a hue is picked.
     */
    private final int[] sliderColors;
    private Paint sliderPaint;
    private Paint hueRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint indicatorPaint;
    private Paint borderPaint;
    private Point centerPoint;
    private Point hueCenter;
    private Point sliderCenter;
    private float hueRadius;// 色环半径
    private float centerRadius;
    private int sliderWidth;
    private int sliderHeight;
    private boolean draggingHue;
    private boolean draggingCenter;
    private int selectedColor;
    private boolean draggingSlider;
    private DialogResultHandler listener;
    public MoreColorView(Context _context, AttributeSet attributeSet) {
        super(_context, attributeSet);
        hueRingPaint.setStyle(Paint.Style.STROKE);
        // A 45 px stroke centred on radius 110 makes the ring span radius 87.5 to 132.5, the band
        // that isOnHueRing tests.
        hueRingPaint.setStrokeWidth(45f);
        {
            hueRadius = 110;// 色环半径
        }
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(Color.YELLOW);
        indicatorPaint.setStrokeWidth(5);
        // Radius 38 lies inside the ring's inner edge of 87.5, so no press is both on the ring and
        // in the centre.
        centerRadius = 38;

        sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sliderColors = new int[]{0xFF000000, 0xFFFFFF00, 0xFFFFFFFF};// 黑、黄、白
        sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sliderPaint.setStrokeWidth(5);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.rgb(242, 180, 0));
        sliderWidth = 400;
        sliderHeight = 45;
        draggingHue = false;
        draggingCenter = false;
        selectedColor = Color.YELLOW;
        draggingSlider = false;
    }

    /**
     * Maps x across the slider to 0..1 and splits at the middle, matching the gradient's evenly
     * spaced stops. With sliderCenter.x 300 the slider spans 100 to 500. x 200 gives 0.25, doubled
     * to 0.5, halfway from black to the hue; x 400 gives 0.75, then 0.5, halfway from the hue to
     * white. Callers pass only x inside the slider, which keeps the fraction in range.
     */
    private int interpolateColor(int[] colors, int x) {
        float position = (x - (sliderCenter.x - sliderWidth / 2)) / (float) sliderWidth;
        int startColor;
        int endColor;
        if (x <= sliderCenter.x) {
            position = position * 2;
            startColor = colors[0];
            endColor = colors[1];
        } else {
            position = position * 2 - 1;
            startColor = colors[1];
            endColor = colors[2];
        }
        int a = Color.alpha(startColor)
                + Math.round((Color.alpha(endColor) - Color.alpha(startColor)) * position);
        int r = Color.red(startColor) + Math.round((Color.red(endColor) - Color.red(startColor)) * position);
        int g = Color.green(startColor)
                + Math.round((Color.green(endColor) - Color.green(startColor)) * position);
        int b = Color.blue(startColor) + Math.round((Color.blue(endColor) - Color.blue(startColor)) * position);
        return Color.argb(a, r, g, b);
    }

    /**
     * Inclusive box test; sliderHeight / 2 truncates to 22, so the hit area runs from centre - 22
     * to centre + 22.
     */
    private boolean isInSlider(Point point) {
        return point.x >= sliderCenter.x - sliderWidth / 2 &&
                point.x <= sliderCenter.x + sliderWidth / 2 &&
                point.y >= sliderCenter.y - sliderHeight / 2 &&
                point.y <= sliderCenter.y + sliderHeight / 2;
    }

    private boolean isOnHueRing(Point point) {
        float ringStroke = hueRingPaint.getStrokeWidth();
        float distance = (float) Math.sqrt(((point.x - hueCenter.x) * (point.x - hueCenter.x)) +
                ((point.y - hueCenter.y) * (point.y - hueCenter.y)));
        return distance >= hueRadius - ringStroke / 2 && distance <= hueRadius + (ringStroke / 2);
    }

    private boolean isInCenter(Point point) {
        float distance = (float) Math.sqrt(((point.x - hueCenter.x) * (point.x - hueCenter.x)) +
                ((point.y - hueCenter.y) * (point.y - hueCenter.y)));
        return distance <= centerRadius;
    }

    /**
     * Math.atan returns only (-pi/2, pi/2), so the sign of x picks the half circle. Each branch
     * then maps the angle to one of six 60 degree sectors, clockwise from the positive x axis with
     * y pointing down. Offset (100, 58) is about 30 degrees: sector 0, fraction 0.5, halfway from
     * red to magenta, giving (255, 0, 128).
     */
    private int hueColorAt(Point point) {
        float x = point.x - hueCenter.x;
        float y = point.y - hueCenter.y;
        // Used by the two branches that don't set it, both covering 60 to 120 degrees.
        int position = 1;// 色相位置
        float fractionOfColor;
        // For x = 0 the division gives an infinity and atan gives plus or minus pi/2. Straight
        // down then lands in sector 1 at fraction 0.5, and straight up in sector 4 at fraction
        // 0.5.
        float hueRadian = (float) Math.atan(y / x);// 取值为(-pi/2, pi/2)
        // 确定用户点中的点在色环的哪个颜色区域中
        if (x >= 0) {
            if (hueRadian <= 0) {
                if (hueRadian >= -Math.PI / 3) {
                    position = 5;
                    fractionOfColor = (float) ((hueRadian + Math.PI / 3) / (Math.PI / 3));
                } else {
                    position = 4;
                    fractionOfColor = (float) ((hueRadian + (Math.PI * 2 / 3)) / (Math.PI / 3));
                }
            } else {
                if (hueRadian <= Math.PI / 3) {
                    position = 0;
                    fractionOfColor = (float) (hueRadian / (Math.PI / 3));
                } else {
                    fractionOfColor = (float) ((hueRadian - Math.PI / 3) / (Math.PI / 3));
                }

            }
        } else {
            if (y >= 0) {
                if (hueRadian >= -Math.PI / 3) {
                    position = 2;
                    fractionOfColor = (float) ((hueRadian + Math.PI / 3) / (Math.PI / 3));
                } else {
                    fractionOfColor = (float) ((hueRadian + (Math.PI * 2 / 3)) / (Math.PI / 3));
                }
            } else {
                if (hueRadian <= Math.PI / 3) {
                    position = 3;
                    fractionOfColor = (float) (hueRadian / (Math.PI / 3));
                } else {
                    position = 4;
                    fractionOfColor = (float) ((hueRadian - Math.PI / 3) / (Math.PI / 3));
                }
            }
        }

        // position is at most 5, so position + 1 stays within the seven entries; each channel is
        // interpolated linearly and rounded.
        int a = Color.alpha(hueColors[position])
                + Math.round((Color.alpha(hueColors[position + 1]) -
                Color.alpha(hueColors[position])) * fractionOfColor);
        int r = Color.red(hueColors[position])
                + Math.round((Color.red(hueColors[position + 1]) -
                Color.red(hueColors[position])) * fractionOfColor);
        int g = Color.green(hueColors[position])
                + Math.round((Color.green(hueColors[position + 1]) -
                Color.green(hueColors[position])) * fractionOfColor);
        int b = Color.blue(hueColors[position])
                + Math.round((Color.blue(hueColors[position + 1]) -
                Color.blue(hueColors[position])) * fractionOfColor);
        int color = Color.argb(a, r, g, b);
        return color;
    }

    public final int getSelectedColor() {
        return selectedColor;
    }

    public final void setListener(DialogResultHandler _listener) {
        this.listener = _listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // indicatorPaint is kept at selectedColor, and while the centre is pressed the disc is
        // drawn 5 px larger as feedback.
        if (draggingCenter) {
            canvas.drawCircle(hueCenter.x, hueCenter.y, centerRadius + 5, indicatorPaint);
        } else {
            canvas.drawCircle(hueCenter.x, hueCenter.y, centerRadius, indicatorPaint);
        }
        canvas.drawOval(new RectF(hueCenter.x - hueRadius, hueCenter.y - hueRadius,
                hueCenter.x + hueRadius, hueCenter.y + hueRadius), hueRingPaint);
        canvas.drawRect(sliderCenter.x - sliderWidth / 2, sliderCenter.y - sliderHeight / 2,
                sliderCenter.x + sliderWidth / 2, sliderCenter.y + sliderHeight / 2, sliderPaint);
        canvas.drawRect(sliderCenter.x - sliderWidth / 2, sliderCenter.y - sliderHeight / 2,
                sliderCenter.x + sliderWidth / 2, sliderCenter.y + sliderHeight / 2, borderPaint);

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            int centerX = w / 2;
            int centerY = h / 2;
            centerPoint = new Point(centerX, centerY);
            // The ring is centred at 40% of the height and the slider at 90%: a 500 px tall view
            // puts them at y 200 and 450.
            hueCenter = new Point(centerX, (int) (0.8f * centerY));
            SweepGradient hueShader = new SweepGradient(hueCenter.x, hueCenter.y, hueColors, null);
            hueRingPaint.setShader(hueShader);
            sliderCenter = new Point(centerX, (int) (1.8f * centerY));
            // Null positions spread the stops evenly, so sliderColors[1] sits at the slider's
            // middle, where interpolateColor switches halves.
            LinearGradient shader = new LinearGradient(sliderCenter.x - sliderWidth / 2, sliderCenter.y,
                    sliderCenter.x + sliderWidth / 2, sliderCenter.y, sliderColors, null, Shader.TileMode.MIRROR);
            sliderPaint.setShader(shader);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = new Point((int) event.getX(), (int) event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingSlider = isInSlider(point);
                draggingHue = isOnHueRing(point);
                draggingCenter = isInCenter(point);
                if (draggingHue) {
                    // Picking a hue replaces the slider's middle colour and rebuilds its shader so
                    // the slider shows it; the ends stay black and white.
                    int color = hueColorAt(point);
                    selectedColor = color;
                    sliderColors[1] = color;
                    indicatorPaint.setColor(color);
                    LinearGradient shader = new LinearGradient(sliderCenter.x - sliderWidth / 2, sliderCenter.y,
                            sliderCenter.x + sliderWidth / 2, sliderCenter.y, sliderColors, null, Shader.TileMode.MIRROR);
                    sliderPaint.setShader(shader);
                    invalidate();
                } else if (draggingSlider) {
                    // Uses the slider's current middle colour, so the result depends on the last
                    // hue picked.
                    selectedColor = interpolateColor(sliderColors, point.x);
                    indicatorPaint.setColor(interpolateColor(sliderColors, point.x));
                    invalidate();
                } else if (draggingCenter) {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves update only while the finger stays inside the pressed region; outside it
                // the last colour is kept until the finger returns.
                if (draggingHue) {
                    if (isOnHueRing(point)) {
                        selectedColor = hueColorAt(point);
                        indicatorPaint.setColor((selectedColor));
                        sliderColors[1] = selectedColor;
                        LinearGradient shader = new LinearGradient(sliderCenter.x - sliderWidth / 2,
                                sliderCenter.y, sliderCenter.x + sliderWidth / 2, sliderCenter.y, sliderColors, null, Shader.TileMode.MIRROR);
                        sliderPaint.setShader(shader);
                        invalidate();
                    }
                } else if (draggingSlider) {
                    if (isInSlider(point)) {
                        selectedColor = interpolateColor(sliderColors, point.x);
                        indicatorPaint.setColor(selectedColor);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (draggingSlider || draggingHue || draggingCenter) {
                    // Reports only when the press both started and ended in the centre disc.
                    // listener is called without a null check, so setListener must have run by
                    // then.
                    if (draggingCenter && isInCenter(point)) {
                        listener.reportResult(selectedColor);
                    }
                    draggingSlider = false;
                    draggingHue = false;
                    draggingCenter = false;
                    invalidate();
                }
                break;
        }
        // Returning true for every event keeps this view receiving the rest of the gesture.
        return true;
    }
}
