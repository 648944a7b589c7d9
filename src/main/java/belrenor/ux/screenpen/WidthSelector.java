/*
 * A framed panel holding four WidthButton children that act as a single-choice group of pen
 * widths. bindSelector looks the buttons up by id, keyed by the id's decimal string, and registers
 * this panel as their click listener. It must run after the children exist and before applyWidths,
 * selectDefaultButton or a click, which all read that map. applyWidths gives each button its
 * width. A click checks that button alone and hands its width and position to the callback.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import belrenor.classroom.teacher.R;

public class WidthSelector extends FrameLayout implements View.OnClickListener {
    /**
     * Keys are Integer.toString of the view id; the map is null until bindSelector or initButtons
     * fills it.
     */
    private HashMap<String, WidthButton> buttonsById;

    private int backgroundColor = Color.rgb(255, 255, 255);
    private int borderColor = Color.rgb(130, 130, 130);
    private Paint borderPaint;

    private PenSettingsCallback listener = null;

    /**
     * Id of the checked button, or 0 when applyWidths matched none.
     */
    private int selectedId = 0;

    public WidthSelector(Context context) {
        super(context);
    }

    public WidthSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public WidthSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the same id map as bindSelector, without listeners or callback.
     */
    private void initButtons() {

        buttonsById = new HashMap<String, WidthButton>();
        int[] btnids = { R.id.widthselector_btn_1, R.id.widthselector_btn_2, R.id.widthselector_btn_3,
                R.id.widthselector_btn_4 };

        for (int id : btnids) {

            buttonsById.put(Integer.toString(id), (WidthButton) findViewById(id));

        }
    }

    /**
     * 
     * @param id
     *            - id of the button to select
     */
    private void selectButton(int id) {
        // Checks the button whose id equals id and unchecks every other; an id not among the four
        // leaves all unchecked.
        for (String key : buttonsById.keySet()) {
            if (Integer.parseInt(key) == id) {
                buttonsById.get(key).setChecked(true);
            } else {
                buttonsById.get(key).setChecked(false);
            }
        }
    }

    private void attachClickListeners() {
        for (String key : this.buttonsById.keySet()) {
            buttonsById.get(key).setOnClickListener(this);
        }
    }

    private void setListener(PenSettingsCallback listener) {
        this.listener = listener;
    }

    private PenSettingsCallback getListener() {
        return this.listener;
    }

    /**
     * Selects the third button; the argument is not used.
     */
    public final void selectDefaultButton(int id) {
        int[] btnids = { R.id.widthselector_btn_1, R.id.widthselector_btn_2, R.id.widthselector_btn_3,
                R.id.widthselector_btn_4 };
        
        int buttonToSelect = btnids[2];
       
        selectButton(buttonToSelect);
    }

    /**
     * 
     * @param listener
     *            the listener used to apply pen settings
     */
    public final void bindSelector(PenSettingsCallback listener) {
        // findViewById searches this panel's children, so the layout must already be inflated; an
        // id that is not found puts null in the map.
        buttonsById = new HashMap<String, WidthButton>();
        int[] btnids = { R.id.widthselector_btn_1, R.id.widthselector_btn_2, R.id.widthselector_btn_3,
                R.id.widthselector_btn_4 };

        for (int id : btnids) {
            buttonsById.put(Integer.toString(id), (WidthButton) findViewById(id));
        }

        this.attachClickListeners();

        this.listener = listener;
    }

    /**
     * 
     * @param widths
     *            - widths to set; the button whose width equals defaultWidthIx gets checked
     */
    public final void applyWidths(int[] widths, int defaultWidthIx) {
        // Arrays of any other length are ignored. defaultWidthIx is compared with the widths, not
        // positions; the matching button is checked and selectedId ends on it, or 0 if none.
        if (4 == widths.length) {
            selectedId = 0;
            int[] btnids = { R.id.widthselector_btn_1, R.id.widthselector_btn_2, R.id.widthselector_btn_3,
                    R.id.widthselector_btn_4 };

            for (int ix = 0; ix < 4; ix++) {
                buttonsById.get(Integer.toString(btnids[ix])).setStrokeWidth(widths[ix]);
                // Example: widths {2, 4, 8, 16} with defaultWidthIx 8 check the third button. If
                // two widths equal it, both are checked and selectedId ends on the later one.
                if (widths[ix] == defaultWidthIx) {
                    buttonsById.get(Integer.toString(btnids[ix])).setChecked(true);
                    selectedId = buttonsById.get(Integer.toString(btnids[ix])).getId();
                } else {
                    buttonsById.get(Integer.toString(btnids[ix])).setChecked(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        selectedId = v.getId();

        selectButton(selectedId);

        WidthButton selectedButton = buttonsById.get(Integer.toString(selectedId));
        // The width sent is the one applyWidths last gave this button, or 1 if it never did.
        int width = selectedButton.getStrokeWidth();

        int ix = -1;
        // Turns the id into the button's position 0 to 3; an id outside the four keeps -1.
        ix = (R.id.widthselector_btn_1 == selectedId) ? 0
                : (R.id.widthselector_btn_2 == selectedId) ? 1
                        : (R.id.widthselector_btn_3 == selectedId) ? 2
                                : (R.id.widthselector_btn_4 == selectedId) ? 3 : ix;

        // listener is whatever bindSelector received; clicks reach here only through the listeners
        // bindSelector attached.
        listener.applyPenSettings(width, ix);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();

        // White fill first, then a 2 px gray frame along the panel's edges, before super draws
        // anything of its own.
        canvas.drawColor(backgroundColor);
        canvas.drawRect(0, 0, width, height, borderPaint);
        super.onDraw(canvas);
    }

}
