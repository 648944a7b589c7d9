/*
 * Controller for an answer-sheet drawing toolbar whose controls report clicks as view ids.
 * createView inflates the layout. findViews looks up the pen, erase, insert-image, camera and
 * clear buttons and the width and color controls. bindListeners routes all of them to onClick and
 * sets up the controls' tips and the color wheel, so the three must run in that order. onClick
 * sends the clicked id through clickEvent. The public setters let callers push checked state,
 * color and width back onto the controls.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.ui.StyleButton;
import belrenor.ux.whiteboard.ColorControl;
import belrenor.ux.whiteboard.DrawType;
import belrenor.ux.whiteboard.ToolSelector;
import belrenor.ux.whiteboard.WidthControl;

public final class HandwritingToolbar extends BaseController implements View.OnClickListener {
    /**
     * Each dispatch carries one Integer, the id of the clicked view.
     */
    public final EventDispatcher clickEvent;

    private DrawType penType;
    private DrawType shapeType;
    private DrawTool currentTool;
    private boolean drawing;
    /**
     * Buttons that setAllEnabled switches together with the width and color controls.
     */
    private HashMap<String ,StyleButton> buttonMap;
    private ToolSelector toolSelector;
    private Context context;
    private StyleButton penButton;
    private StyleButton shapeButton;
    private StyleButton textButton;
    private StyleButton eraseButton;
    private StyleButton clearButton;
    private StyleButton cameraButton;
    private StyleButton insertImageButton;
    private WidthControl widthControl;
    private ColorControl colorControl;
    private EventDispatcher stateEvent;
    /**
     * Follows the last setAllEnabled call and is true after disabling.
     */
    private boolean disabled;
    private int toolIndex;

    @Override
    public void findViews() {
        // All lookups read rootView, which createView inflates, so createView has to run before this.
        this.penButton = (StyleButton) this.rootView.findViewById(R.id.as_btn_pen);
        this.eraseButton = (StyleButton) this.rootView.findViewById(R.id.as_btn_erase);
        this.insertImageButton = (StyleButton) this.rootView.findViewById(R.id.as_btn_insertImage);
        this.cameraButton = (StyleButton) this.rootView.findViewById(R.id.as_btn_camera);
        this.clearButton = (StyleButton) this.rootView.findViewById(R.id.as_btn_clear);
        this.widthControl = (WidthControl) this.rootView.findViewById(R.id.as_btn_width);
        this.colorControl = (ColorControl) this.rootView.findViewById(R.id.as_btn_color);
    }

    @Override
    public void createView() {
        // The map is created alongside the inflation, so setAllEnabled has a map to iterate once
        // createView has run.
        this.buttonMap = new HashMap<>();
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.answersheet_handwritting_draw_toolbar, null);
    }

    public HandwritingToolbar(Activity activity) {
        super(activity);
        this.penType = DrawType.DT_NORMALPEN;
        this.shapeType = DrawType.DT_NORMALPEN;
        this.toolSelector = null;
        this.currentTool = DrawTool.BRUSH_SELECT;
        this.disabled = false;
        // clickEvent is typed for the Integer that onClick sends; stateEvent is typed for a
        // DrawType.
        this.clickEvent = new EventDispatcher(Integer.class);
        this.stateEvent = new EventDispatcher(DrawType.class);
        this.context = activity.getBaseContext();

    }

    private void setToolSelector(ToolSelector toolSelector) {
        this.toolSelector = toolSelector;
    }

    private void setPenType(DrawType penType) {
    }

    private boolean isDisabled() {
        return this.disabled;
    }

    /**
     * Applies one flag to every mapped button and to the width and color controls, then stores its
     * inverse in disabled. findViews must have set the two controls first.
     */
    private void setAllEnabled(boolean flag) {
        Iterator iterator = this.buttonMap.keySet().iterator();

        while(iterator.hasNext()) {
            String s = (String)iterator.next();
            ((StyleButton)this.buttonMap.get(s)).setEnabled(flag);
        }

        this.widthControl.setEnabled(flag);
        this.colorControl.setEnabled(flag);
        this.disabled = !flag;
    }

    private void updateState(boolean flag) {
        boolean isDisabled = this.disabled;
    }

    @Override
    public void onServiceConnected(Service s) {

    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void bindListeners() {
        this.penButton.setOnClickListener(this);
        this.eraseButton.setOnClickListener(this);
        this.widthControl.setOnClickListener(this);
        this.colorControl.setOnClickListener(this);
        this.insertImageButton.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);

        // Uses widthControl and colorControl, so findViews must already have filled them.
        this.widthControl.showSizeTip(R.string.shareboard_size);
        this.colorControl.showShareTip(R.string.shareboard_color);
        Bitmap bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.color_wheel);
        this.colorControl.setBitmap(bitmap);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    /**
     * Gives a button's on-screen bounds; toolSelector must be set and hold that id. A button at
     * screen position (100, 40) that is 60 by 30 yields (100, 40, 160, 70). Before layout its
     * width and height are 0.
     */
    private Rect getButtonRect(int resId) {
        Rect rect = new Rect(0, 0, 0, 0);
        int[] loc = new int[2];
        StyleButton btn = (StyleButton) this.toolSelector.findViewById(resId);
        btn.getLocationOnScreen(loc);
        rect.set(loc[0], loc[1], loc[0] + btn.getWidth(), loc[1] + btn.getHeight());
        return rect;
    }

    private void setToolIndex(int toolIndex) {
    }

    private static void showWidthControl() {
    }

    private static void hideWidthControl() {
    }

    private static void showColorControl() {
    }

    private static void hideColorControl() {
    }

    private static void showShapeSelector() {
    }

    private static void hideShapeSelector() {
    }

    private static void showInsertImageViews() {
    }

    private static void hideInsertImageViews() {
    }

    public void setColor(int i) {
        this.colorControl.setColor(i);
    }

    /**
     * Ids other than these five buttons are ignored.
     */
    public void setToolChecked(int resId, boolean isChecked) {
        switch(resId) {
            case R.id.as_btn_clear:
                this.clearButton.setChecked(isChecked);
                break;
            case R.id.as_btn_erase:
                this.eraseButton.setChecked(isChecked);
                break;
            case R.id.as_btn_insertImage:
                this.insertImageButton.setChecked(isChecked);
                break;
            case R.id.as_btn_pen:
                this.penButton.setChecked(isChecked);
                break;
            case R.id.as_btn_camera:
                this.cameraButton.setChecked(isChecked);
                break;
        }

    }

    public void setWidth(int i) {
        this.widthControl.selectIndex(i);
    }

    /**
     * Unchecks the color control only when it is currently checked.
     */
    public void uncheckColor(boolean isChecked) {
        if(this.colorControl.isChecked()) {
            this.colorControl.setChecked(false);
        }
    }

    public void uncheckWidth(boolean isChecked) {
        if(this.widthControl.isChecked()) {
            this.widthControl.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Boxed to match clickEvent's Integer type; listeners get the id as the only argument.
        Integer key = new Integer(view.getId());
        this.clickEvent.dispatch(new Object[]{key});
        view.getId();
    }

    /**
     * Reports the erase button's checked state whatever the argument is.
     */
    public boolean isEraseChecked(int i) {
        return this.eraseButton.isChecked();
    }
}
