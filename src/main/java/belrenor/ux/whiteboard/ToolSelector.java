/*
 * Whiteboard tool bar that, once its layout is inflated, finds ten StyleButton children by
 * resource id, keeps them in a map and registers itself as each one's click listener. A click maps
 * the button's id to a DrawType held in currentTool and checks only that button, unchecking the
 * rest. The private helpers convert between DrawType, button ids and icon drawables. Drawing fills
 * the whole frame white and outlines it in grey before the children are drawn.
 */
package belrenor.ux.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.board.core.BoardCallback;

import java.util.HashMap;

import belrenor.classroom.teacher.R;
import belrenor.ui.StyleButton;

public class ToolSelector extends FrameLayout implements View.OnClickListener {

    /**
     * Keys are the buttons' resource ids written as decimal strings, so checkButton parses them
     * back to int to compare with a view id.
     */
    private HashMap<String, StyleButton> buttonMap;

    private int backgroundColor = Color.rgb(0xff, 0xff, 0xff);
    private int borderColor = Color.rgb(0x82, 0x82, 0x82);
    private Paint borderPaint = new Paint();
    private StyleButton moveButton;
    private StyleButton selectButton;
    private StyleButton floodfillButton;
    private StyleButton textButton;
    private StyleButton eraserButton;
    private StyleButton clearButton;
    private StyleButton clrpickerButton;
    private StyleButton insertPicButton;
    private StyleButton changeBkColorButton;
    private StyleButton changeBkImageButton;

    private BoardCallback listener = null;

    /**
     * Id of the last clicked button; it stays 0 until the first click.
     */
    private int checkedId;

    /**
     * Returns the toolbar icon for a tool, or 0 for any type without a case here, such as DT_NONE.
     */
    private static int iconResourceFor(final DrawType drawType) {
    	int resId = 0;
    	
    	switch(drawType) {
	    	case DT_MOVE:
	    		resId = R.drawable.wb_move;
	    		break;
	    	case DT_RGNSELECT:
	    		resId = R.drawable.wb_select;
	    		break;
	    	case DT_FLOODFILLEX:
	    		resId = R.drawable.wb_floodfill;
	    		break;
	    	case DT_TEXT:
	    		resId = R.drawable.wb_text;
	    		break;
	    	case DT_PICK_COLOR:
	    		resId = R.drawable.wb_clrpicker;
	    		break;
	    	case DT_ERASER:
	    		resId = R.drawable.wb_eraser;
	    		break;
	    	case DT_INSERT_PICTURE:
	    		resId = R.drawable.wb_insertpic;
	    		break;
	    	case DT_CLEAR_ALL:
	    		resId = R.drawable.wb_erase_clear;
	    		break;
	    	case DT_CHANGE_BKCOLOR:
	    		resId = R.drawable.wb_btn_changebk_color;
	    		break;
	    	case DT_CHANGE_BKIMAGE:
	    		resId = R.drawable.wb_btn_changebk_image;
	    		break;
    	}
    	
    	return resId;
	}

    /**
     * Must run after inflation, because findViewById only sees children that already exist; an id
     * missing from the layout stores null and makes setClickListeners throw NullPointerException.
     */
    private void initButtons() {
        buttonMap = new HashMap<String, StyleButton>();
        moveButton = (StyleButton) this.findViewById(R.id.wb_btn_move);
        selectButton = (StyleButton) this.findViewById(R.id.wb_btn_select);
        floodfillButton = (StyleButton) this.findViewById(R.id.wb_btn_floodfill);
        textButton = (StyleButton) this.findViewById(R.id.wb_btn_text);
        eraserButton = (StyleButton) this.findViewById(R.id.wb_btn_eraser);
        clrpickerButton = (StyleButton) this.findViewById(R.id.wb_btn_clrpicker);
        insertPicButton = (StyleButton) this.findViewById(R.id.wb_btn_insertpic);
        clearButton = (StyleButton) this.findViewById(R.id.wb_btn_clear);
        changeBkColorButton = (StyleButton) this.findViewById(R.id.wb_btn_changebk_color);
        changeBkImageButton = (StyleButton) this.findViewById(R.id.wb_btn_changebk_image);

        buttonMap.put(Integer.toString(R.id.wb_btn_move), moveButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_select), selectButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_floodfill), floodfillButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_text), textButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_eraser), eraserButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_clear), clearButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_clrpicker), clrpickerButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_insertpic), insertPicButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_changebk_color), changeBkColorButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_changebk_image), changeBkImageButton);
    }

    /**
     * Exactly one button ends up checked when id matches a key; an id that matches none leaves all
     * ten unchecked.
     */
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

    public ToolSelector(Context context) {
        super(context);
        checkedId = 0;
    }

    /**
     * This is the constructor the layout inflater uses for XML, and onFinishInflate then wires up
     * the buttons.
     */
    public ToolSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * initButtons has to come first, since setClickListeners dereferences the button fields it
     * fills.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initButtons();
        setClickListeners();
    }

    /**
     * Repeats the lookup and the listener registration, then stores the callback. A view holds a
     * single OnClickListener, so registering again replaces the old one and each click is still
     * handled once.
     */
    private void bindListener(BoardCallback listener) {
        buttonMap = new HashMap<String, StyleButton>();
        moveButton = (StyleButton) this.findViewById(R.id.wb_btn_move);
        selectButton = (StyleButton) this.findViewById(R.id.wb_btn_select);
        floodfillButton = (StyleButton) this.findViewById(R.id.wb_btn_floodfill);
        textButton = (StyleButton) this.findViewById(R.id.wb_btn_text);
        eraserButton = (StyleButton) this.findViewById(R.id.wb_btn_eraser);
        clrpickerButton = (StyleButton) this.findViewById(R.id.wb_btn_clrpicker);
        insertPicButton = (StyleButton) this.findViewById(R.id.wb_btn_insertpic);
        clearButton = (StyleButton) this.findViewById(R.id.wb_btn_clear);
        changeBkColorButton = (StyleButton) this.findViewById(R.id.wb_btn_changebk_color);
        changeBkImageButton = (StyleButton) this.findViewById(R.id.wb_btn_changebk_image);

        buttonMap.put(Integer.toString(R.id.wb_btn_move), moveButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_select), selectButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_floodfill), floodfillButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_text), textButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_eraser), eraserButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_clear), clearButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_clrpicker), clrpickerButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_insertpic), insertPicButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_changebk_color), changeBkColorButton);
        buttonMap.put(Integer.toString(R.id.wb_btn_changebk_image), changeBkImageButton);

        moveButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        floodfillButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        clrpickerButton.setOnClickListener(this);
        insertPicButton.setOnClickListener(this);
        changeBkColorButton.setOnClickListener(this);
        changeBkImageButton.setOnClickListener(this);

        this.listener = listener;
    }

    /**
     * Only the insert-picture button gets a nonzero offset. With a 40 px wide move button that is
     * 40*6 + 6 = 246; every other id gives 0.
     */
    private int getButtonOffset(int btnId) {
        int offset = 0;

        if (btnId == R.id.wb_btn_insertpic) {
            offset = 6;
        }

        // Before layout, getWidth is 0, so the insert-picture case yields just 6.
        return moveButton.getWidth()*offset + offset;
    }

    /**
     * Inverse of the id-to-tool mapping in onClick; any type without a case returns 0.
     */
    private static int getButtonIdByDrawType(DrawType type) {
        int id = 0;

        switch(type) {
            case DT_MOVE:
                id = R.id.wb_btn_move;
                break;
            case DT_RGNSELECT:
                id = R.id.wb_btn_select;
                break;
            case DT_FLOODFILLEX:
                id = R.id.wb_btn_floodfill;
                break;
            case DT_TEXT:
                id = R.id.wb_btn_text;
                break;
            case DT_PICK_COLOR:
                id = R.id.wb_btn_clrpicker;
                break;
            case DT_ERASER:
                id = R.id.wb_btn_eraser;
                break;
            case DT_INSERT_PICTURE:
                id = R.id.wb_btn_insertpic;
                break;
            case DT_CLEAR_ALL:
                id = R.id.wb_btn_clear;
                break;
            case DT_CHANGE_BKCOLOR:
                id = R.id.wb_btn_changebk_color;
                break;
            case DT_CHANGE_BKIMAGE:
                id = R.id.wb_btn_changebk_image;
                break;
        }

        return id;
    }

    private void setClickListeners() {

        moveButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        floodfillButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        clrpickerButton.setOnClickListener(this);
        insertPicButton.setOnClickListener(this);
        changeBkColorButton.setOnClickListener(this);
        changeBkImageButton.setOnClickListener(this);
    }

    /**
     * Returns DT_NONE until a button has been clicked.
     */
    private DrawType getCurrentTool() {
        return currentTool;
    }

    private int getButtonHeight() {
        return moveButton.getHeight();
    }

    /**
     * Field initializers run at construction no matter where they are declared, so this is already
     * set before any click.
     */
    private DrawType currentTool = DrawType.DT_NONE;

    @Override
    public void onClick(View v) {
        // An id without a case leaves currentTool unchanged.
        switch(v.getId()) {
            case R.id.wb_btn_move:
                currentTool = DrawType.DT_MOVE;
                break;
            case R.id.wb_btn_select:
                currentTool = DrawType.DT_RGNSELECT;
                break;
            case R.id.wb_btn_floodfill:
                currentTool = DrawType.DT_FLOODFILLEX;
                break;
            case R.id.wb_btn_text:
                currentTool = DrawType.DT_TEXT;
                break;
            case R.id.wb_btn_eraser:
                currentTool = DrawType.DT_ERASER;
                break;
            case R.id.wb_btn_clear:
                currentTool = DrawType.DT_CLEAR_ALL;
                break;
            case R.id.wb_btn_clrpicker:
                currentTool = DrawType.DT_PICK_COLOR;
                break;
            case R.id.wb_btn_insertpic:
                currentTool = DrawType.DT_INSERT_PICTURE;
                break;
            case R.id.wb_btn_changebk_image:
                currentTool = DrawType.DT_CHANGE_BKIMAGE;
                break;
            case R.id.wb_btn_changebk_color:
                currentTool = DrawType.DT_CHANGE_BKCOLOR;
                break;
        }

        // This is updated even for an unmatched id, in which case checkButton unchecks every
        // button.
        checkedId = v.getId();
        checkButton(checkedId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        // The 2 px stroke is centred on the rectangle's edges at the view bounds, so about half of
        // it is clipped and the border appears roughly 1 px wide.
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);

        // Background, then border, then super.onDraw; children are drawn after onDraw, so they
        // appear on top of both.
        canvas.drawColor(backgroundColor);
        canvas.drawRect(0, 0, w, h, borderPaint);
        super.onDraw(canvas);
    }
}
