/*
 * Panel of four WidthButtons that acts as a single-choice stroke-width picker. bindListener looks
 * the buttons up by id into a map, registers this panel for their clicks and stores the callback.
 * A click checks only that button and reports its stored width and its position 0-3 to the
 * listener. applyWidths pushes a new set of four widths into the buttons and checks the one whose
 * width equals the given value.
 */
package belrenor.ux.whiteboard;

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

    private int selectedId;
    private int borderColor = Color.rgb(0x82, 0x82, 0x82);
    private Paint borderPaint;

    private int widthIndex;
    /**
     * The order of this array defines the positions 0-3 used by applyWidths and onClick.
     */
    private int[] buttonIds = new int[] { R.id.widthselector_btn_1, R.id.widthselector_btn_2, R.id.widthselector_btn_3, R.id.widthselector_btn_4 };

    private ScoreSelectedListener listener = null;

    private HashMap<String, WidthButton> buttonMap;

    public WidthSelector(Context context) {
        super(context);

        selectedId = 0;
    }

    public WidthSelector(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.borderPaint = new Paint();
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(2);
        this.borderPaint.setStyle(Paint.Style.STROKE);
    }

    public WidthSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initButtons() {
        buttonMap = new HashMap<String, WidthButton>();

        for (int item : buttonIds) {
            buttonMap.put(Integer.toString(item), (WidthButton) this.findViewById(item));
        }
    }

    private void setClickListeners() {
        for (String key : buttonMap.keySet()) {
            buttonMap.get(key).setOnClickListener(this);
        }
    }

    private void checkButton(int id) {
        for (String key : buttonMap.keySet()) {
            if (Integer.parseInt(key) == id) {
                buttonMap.get(key).setChecked(true);
            }
            else {
                buttonMap.get(key).setChecked(false);
            }
        }
    }

    private void setListener(ScoreSelectedListener listener) {
        this.listener = listener;
    }

    private ScoreSelectedListener getListener() {
        return listener;
    }

    public final void selectDefault(int index) {
        this.checkButton(buttonIds[3]);
    }

    /**
     * buttonMap is built here, and applyWidths, checkButton and onClick all read it, so this has
     * to be called before any of them.
     */
    public final void bindListener(ScoreSelectedListener listener) {
        buttonMap = new HashMap<String, WidthButton>();

        for (int item : buttonIds) {
            buttonMap.put(Integer.toString(item), (WidthButton) this.findViewById(item));
        }

        setClickListeners();

        this.listener = listener;
    }

    /** 由布笔宽配置变化引发的点布笔宽图标显示变化 */
    public final void applyWidths(int[] widthArray, int index) {
        if (4 == widthArray.length) {
            selectedId = 0;

            for (int i = 0; i < 4; i++) {
                buttonMap.get(Integer.toString(buttonIds[i])).setStrokeWidth(widthArray[i]);
                // The comparison uses the width as passed, not the even width the button uses for
                // drawing.
                if (widthArray[i] == index) {
                    buttonMap.get(Integer.toString(buttonIds[i])).setChecked(true);
                    selectedId = buttonMap.get(Integer.toString(buttonIds[i])).getId();
                }
                else {
                    buttonMap.get(Integer.toString(buttonIds[i])).setChecked(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int selectableWidth;
        int selectableIndex = -1;
        selectedId = v.getId();
        checkButton(selectedId);

        // This is the width as configured, for example 3, even though the button draws it 4 px
        // thick.
        selectableWidth = buttonMap.get(Integer.toString(selectedId)).getStrokeWidth();

        if (R.id.widthselector_btn_1 == selectedId) {
            selectableIndex = 0;
        }
        else if (R.id.widthselector_btn_2 == selectedId) {
            selectableIndex = 1;
        }
        else if (R.id.widthselector_btn_3 == selectedId) {
            selectableIndex = 2;
        }
        else if (R.id.widthselector_btn_4 == selectedId) {
            selectableIndex = 3;
        }

        // The listener must have been passed to bindListener as a non-null value before any click
        // arrives.
        this.listener.onWidthSelected(selectableWidth,selectableIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
