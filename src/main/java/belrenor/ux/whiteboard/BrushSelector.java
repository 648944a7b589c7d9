package belrenor.ux.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import belrenor.classroom.teacher.R;
import belrenor.ui.StyleButton;

/** The pen selector: pencil, brush, spray; the pen twin of ShapeSelector. */
public class BrushSelector extends FrameLayout implements View.OnClickListener {
    /**
     * Filled only by setListener; before that call, checkButton finds no buttons and does nothing.
     */
    private final HashMap<Integer, StyleButton> buttonsById = new HashMap<Integer, StyleButton>();
    private DrawTypeSetter listener;

    public BrushSelector(Context context) {
        super(context);
    }

    public BrushSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The toolbar icon of a pen, 0 for a tool that is not a pen. */
    public static int drawableFor(DrawType drawType) {
        switch (drawType) {
            case DT_NORMALPEN:
                return R.drawable.wb_pencil;
            case DT_BRUSH:
                return R.drawable.ibrush;
            case DT_SPRAYGUN:
                return R.drawable.ispray;
            default:
                return 0;
        }
    }

    /** The button of a pen, 0 for a tool that is not a pen. */
    public static int buttonIdFor(DrawType drawType) {
        switch (drawType) {
            case DT_NORMALPEN:
                return R.id.wb_btn_pencil;
            case DT_BRUSH:
                return R.id.wb_btn_paintbrush;
            case DT_SPRAYGUN:
                return R.id.wb_btn_spray;
            default:
                return 0;
        }
    }

    /**
     * Returns null for any id other than the three pen buttons, and onClick ignores those.
     */
    private static DrawType typeFor(int id) {
        if (id == R.id.wb_btn_pencil) {
            return DrawType.DT_NORMALPEN;
        } else if (id == R.id.wb_btn_paintbrush) {
            return DrawType.DT_BRUSH;
        } else if (id == R.id.wb_btn_spray) {
            return DrawType.DT_SPRAYGUN;
        }
        return null;
    }

    /** Binds the buttons (the children must exist) and reports picks to the setter. */
    public final void setListener(DrawTypeSetter setter) {
        // These ids must stay in step with buttonIdFor and typeFor. A child that is not a
        // StyleButton makes the cast throw.
        int[] ids = {R.id.wb_btn_pencil, R.id.wb_btn_paintbrush, R.id.wb_btn_spray};
        // Rebuilt rather than added to, so calling setListener again rebinds the same three
        // buttons.
        buttonsById.clear();
        for (int id : ids) {
            StyleButton button = (StyleButton) findViewById(id);
            button.setOnClickListener(this);
            buttonsById.put(id, button);
        }
        listener = setter;
    }

    /** Checks the button with this id and unchecks the others; 0 unchecks all. */
    public final void checkButton(int checkId) {
        // Android resource ids are never 0, so checkId 0 matches no button and unchecks them all.
        for (Integer id : buttonsById.keySet()) {
            buttonsById.get(id).setChecked(id.intValue() == checkId);
        }
    }

    @Override
    public void onClick(View v) {
        DrawType type = typeFor(v.getId());
        if (type != null) {
            listener.setDrawType(type);
        }
    }
}
