/*
 * Drives the whiteboard drawing toolbar. It tracks the active tool, keeps the brush, shapes and
 * eraser buttons and both selector popups checked consistently, and reports button clicks on
 * clickSignal. selectBrushTool, selectShapeTool, selectEraser and selectTool change selectedTool,
 * activeTool and selectState together. One-shot tools such as inserting a picture or clearing
 * change only selectedTool, so restoreAfterPicker can later recheck the earlier group and resend
 * activeTool on toolSignal. Call order matters: createView allocates buttonsById, the brush and
 * shape selectors must be set, and only then can attachToolbar bind the views and reset to the red
 * pencil.
 */
package belrenor.ux.whiteboard;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.HashMap;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.ui.StyleButton;

public final class WhiteboardToolbar extends BaseController implements View.OnClickListener {

	private BrushSelector brushSelector = null;
	private ShapeSelector shapeSelector = null;
	private Context context;
	private boolean disabled = false;
	/**
	 * The drawing tool that stays in effect across one-shot actions; restoreAfterPicker resends
	 * it.
	 */
	private DrawType activeTool = DrawType.DT_NORMALPEN;
	/**
	 * The most recently chosen tool, which may be a one-shot action that restoreAfterPicker checks
	 * for.
	 */
	private DrawType selectedTool = DrawType.DT_NORMALPEN;
	private int iconRes = R.drawable.wb_pencil;
	/**
	 * Overwritten in the constructor with 32dp converted to pixels.
	 */
	private int iconSize = 32;
	private ToolSelectState selectState = ToolSelectState.BRUSH_SELECT;
	/**
	 * Keyed by the decimal string of each view id; only the brush and shapes buttons are put in
	 * it.
	 */
	private HashMap<String, StyleButton> buttonsById;
	public final EventDispatcher clickSignal = new EventDispatcher(Integer.class);
	public final EventDispatcher toolSignal = new EventDispatcher(DrawType.class);
	private StyleButton brushButton;
	private StyleButton shapesButton;
	private WidthControl widthControl;
	private ColorControl colorControl;
	private StyleButton eraseButton;
	private StyleButton insertButton;
	private StyleButton moreButton;

	private void setWidthChecked(boolean b) {
		widthControl.setChecked(b);
	}

	private void setColorChecked(boolean b) {
		if(colorControl.isChecked() != b) {
			colorControl.setChecked(b);
		}
	}
	//禁用/启用工具栏按钮
	private void setAllEnabled(boolean b) {
		// Only the buttons in buttonsById plus the width and color controls are toggled; the
		// erase, insert and more buttons keep their state.
		for(Object key : buttonsById.keySet()) {
			buttonsById.get(key).setEnabled(b);
		}
		widthControl.setEnabled(b);
		colorControl.setEnabled(b);
		disabled = !b;
	}

	private boolean isDisabled() {
		return disabled;
	}

	private void refreshDisabled() {
		boolean wasDisabled = disabled;
	}

	public WhiteboardToolbar(Activity activity) {
		super(activity);
		context = activity.getBaseContext();
		// Example: a density of 2.0 gives 32 * 2.0 + 0.5 = 64.5, which is cast to 64.
		final float scale = resources.getDisplayMetrics().density;
		//将32dp转换为像素，加0.5f四舍五入
		iconSize = (int) (32 * scale + 0.5f);
	}

	@Override
	public final void createView() {
		// Only the map is made here; attachToolbar binds the views later against a root the caller
		// supplies.
		buttonsById = new HashMap< String, StyleButton >();
	}

	@Override
	public final void onServiceConnected(Service service) {
	}

	public final void attachToolbar(ViewGroup rootView) {
		// Replaces the controller's rootView, so isButtonChecked and setButtonChecked search this
		// toolbar root.
		this.rootView = rootView;
		//加载资源
		brushButton = (StyleButton) rootView.findViewById(R.id.wb_btn_brush);
		shapesButton = (StyleButton) rootView.findViewById(R.id.wb_btn_shapes);
		widthControl = (WidthControl) rootView.findViewById(R.id.wb_btn_width);
		colorControl = (ColorControl) rootView.findViewById(R.id.wb_btn_color);
		eraseButton = (StyleButton) rootView.findViewById(R.id.wb_btn_erase);
		insertButton = (StyleButton) rootView.findViewById(R.id.wb_btn_insert);
		moreButton = (StyleButton) rootView.findViewById(R.id.wb_btn_more);
		
		// selectButton parses these string keys back to ints, so they must stay decimal ids.
		buttonsById.put(Integer.toString(R.id.wb_btn_brush), brushButton);
		buttonsById.put(Integer.toString(R.id.wb_btn_shapes), shapesButton);
		
		brushButton.setChecked(true);

		//添加监听器
		brushButton.setOnClickListener(this);
		shapesButton.setOnClickListener(this);
		widthControl.setOnClickListener(this);
		colorControl.setOnClickListener(this);
		eraseButton.setOnClickListener(this);
		insertButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		
		//设置提示信息
		brushButton.setTip(R.string.shareboard_brushes, null);
		shapesButton.setTip(R.string.shareboard_shapes, null);
		widthControl.showSizeTip(R.string.shareboard_size);
		colorControl.showShareTip(R.string.shareboard_color);
		
		//笔刷和红色
		resetToDefaultBrush();
	}

	@Override
	public final void findViews() {
	}

	@Override
	public final void onVisibilityChanged(boolean active) {
	}

	@Override
	public final void bindListeners() {
	}

	@Override
	public final void initData() {
	}

	@Override
	public final void onDestroy() {
	}

	public final void setBrushSelector(BrushSelector control) {
		brushSelector = control;
	}

	public final void setShapeSelector(ShapeSelector control) {
		shapeSelector = control;
	}

	//选择画笔工具，并更新画笔图标和颜色控制按钮图标
	public final void selectBrushTool(DrawType tool) {
		selectState = ToolSelectState.BRUSH_SELECT;
		// drawableFor maps the tool to an icon resource; brushSelector must already be set or this
		// throws.
		iconRes = brushSelector.drawableFor(tool);
		selectedTool = tool;
		activeTool = selectedTool;
		Drawable drawable = context.getResources().getDrawable(iconRes);
		drawable.setBounds(0, 0, iconSize, iconSize);
		drawable = drawable.mutate();
		// Passing 0 to the other selector is how the selection paths here leave that group
		// unchecked.
		shapeSelector.checkButton(0);
		shapesButton.setChecked(false);
		eraseButton.setChecked(false);
	}

	//选择图形工具
	public final void selectShapeTool(DrawType tool) {
		selectState = ToolSelectState.SHAPE_SELECT;
		// Mirrors selectBrushTool with the two groups swapped.
		iconRes = shapeSelector.drawableFor(tool);
		selectedTool = tool;
		activeTool = selectedTool;
		Drawable drawable = context.getResources().getDrawable(iconRes);
		drawable.setBounds(0, 0, iconSize, iconSize);
		drawable = drawable.mutate();
		brushSelector.checkButton(0);
		brushButton.setChecked(false);
		eraseButton.setChecked(false);
	}

	//设置字体颜色
	public final void setColor(int color) {
		colorControl.setColor(color);
	}

	public final void setWidthValue(int size) {
		widthControl.selectIndex(size);
	}

	//添加文本、插入图片、更改背景图片、背景颜色后清除所有批注需恢复按钮状态
	public final void restoreAfterPicker() {
    	//text/image/clear/pick color do not get moved to active tool
		if(selectedTool == DrawType.DT_INSERT_PICTURE ||
			selectedTool == DrawType.DT_CLEAR_ALL ||
			selectedTool == DrawType.DT_PICK_COLOR ||
			selectedTool == DrawType.DT_CHANGE_BKCOLOR ||
			selectedTool == DrawType.DT_CHANGE_BKIMAGE) {
			// Reached only for the five one-shot tools; other selections have already left the
			// buttons in their final state.
			Drawable drawable = context.getResources().getDrawable(iconRes);
			drawable.setBounds(0, 0, iconSize, iconSize);
			drawable = drawable.mutate();
			shapesButton.setChecked(false);
			brushButton.setChecked(false);
			eraseButton.setChecked(false);
			
			// Example: with the pencil active, selectTool(DT_CLEAR_ALL) keeps BRUSH_SELECT, so the
			// brush button and the pencil in brushSelector are rechecked here. NONE_SELECT and
			// TOOL_SELECT leave all three unchecked.
			if(selectState != ToolSelectState.TOOL_SELECT)
			{
				if(selectState == ToolSelectState.SHAPE_SELECT) {
					shapesButton.setChecked(true);
					shapeSelector.checkButton(shapeSelector.buttonIdFor(activeTool));
				} else if (selectState == ToolSelectState.BRUSH_SELECT) {
					brushButton.setChecked(true);
					brushSelector.checkButton(brushSelector.buttonIdFor(activeTool));
				} else if (selectState == ToolSelectState.ERASE_SELECT) {
					eraseButton.setChecked(true);
					
				}
			}
			// Resends activeTool on toolSignal even when no button was rechecked.
			toolSignal.dispatch(new Object[] { activeTool });
		}
	}
	//恢复默认画笔工具和颜色
	public final void resetToDefaultBrush() {
		selectState = ToolSelectState.BRUSH_SELECT;
		iconRes = brushSelector.drawableFor(DrawType.DT_NORMALPEN);
		selectedTool = DrawType.DT_NORMALPEN;
		activeTool = selectedTool;
		Drawable drawable = context.getResources().getDrawable(iconRes);
		drawable.setBounds(0, 0, iconSize, iconSize);
		drawable = drawable.mutate();
		drawable = context.getResources().getDrawable(R.drawable.wb_move);
		drawable.setBounds(0, 0, iconSize, iconSize);
		drawable = drawable.mutate();
		drawable = context.getResources().getDrawable(R.drawable.wb_shapes);
		drawable.setBounds(0, 0, iconSize, iconSize);
		drawable = drawable.mutate();
		
		// The pencil is picked by its view id, unlike the tool-based lookup in restoreAfterPicker.
		brushSelector.checkButton(R.id.wb_btn_pencil);
		shapeSelector.checkButton(0);
		eraseButton.setChecked(false);
		shapesButton.setChecked(false);
		
		colorControl.setColor(Color.RED);
	}
	//选择简单工具
	public final void selectTool(DrawType tool) {
		// selectedTool always records the pick. One-shot tools stop here, so activeTool,
		// selectState and the checked buttons survive for restoreAfterPicker.
		selectedTool = tool;
		if(tool != DrawType.DT_INSERT_PICTURE && tool != DrawType.DT_CLEAR_ALL &&
				tool != DrawType.DT_PICK_COLOR && tool != DrawType.DT_CHANGE_BKCOLOR && tool != DrawType.DT_CHANGE_BKIMAGE) {
			activeTool = tool;
			// Any other tool counts as belonging to no group, so every group button and both
			// selectors are cleared.
			selectState = ToolSelectState.NONE_SELECT;
			shapeSelector.checkButton(0);
			brushSelector.checkButton(0);
			brushButton.setChecked(false);
			shapesButton.setChecked(false);
			eraseButton.setChecked(false);
		}
	}
	//选择画笔后使按钮选中
	private void selectButton(int id) {
		// Example: clicking the shapes button checks it and unchecks brush. If selectState is
		// still BRUSH_SELECT, the block below rechecks brush as well.
		for(Object key : buttonsById.keySet()) {
			if(Integer.parseInt(key + "") == id) {
				if(!buttonsById.get(key).isChecked()) {
					buttonsById.get(key).setChecked(true);
				}
			} else {
				buttonsById.get(key).setChecked(false);
			}
		}

		// Whatever was clicked, the button for the current group is forced back on.
		if(selectState == ToolSelectState.BRUSH_SELECT) {
			brushButton.setChecked(true);
		} else if(selectState == ToolSelectState.SHAPE_SELECT) {
			shapesButton.setChecked(true);
		} else if(selectState == ToolSelectState.TOOL_SELECT) {
		}
	}

	public final void selectBrushButton(int id) {
		// Always passes the brush button's id to selectButton.
		selectButton(R.id.wb_btn_brush);
	}

	public final void selectEraser() {
		// Erasing becomes the active tool, so restoreAfterPicker rechecks the eraser button after
		// a one-shot action.
		selectedTool = DrawType.DT_ERASER;
		selectState = ToolSelectState.ERASE_SELECT;
		activeTool = selectedTool;
		shapeSelector.checkButton(0);
		brushSelector.checkButton(0);
		brushButton.setChecked(false);
		shapesButton.setChecked(false);
		eraseButton.setChecked(true);
	}

	public final boolean isButtonChecked(int id) {
		// Finds any view under the toolbar root. A missing id returns false, and a view that is
		// not a CompoundButton fails the cast.
		CompoundButton cb = (CompoundButton) rootView.findViewById(id);
		if(cb != null) {
			return cb.isChecked();
		}
		
		return false;
	}

	public final void setButtonChecked(int id, boolean isChecked) {
		// Group buttons ignore the request while their group holds the selection. Example:
		// setButtonChecked(wb_btn_brush, false) during BRUSH_SELECT changes nothing.
		if(id == R.id.wb_btn_shapes)
		{
			if(selectState != ToolSelectState.SHAPE_SELECT)//unless selection state is already shape
			{
				shapesButton.setChecked(isChecked);
				shapeSelector.checkButton(0);
			}
		}
		else if(id == R.id.wb_btn_brush)
		{
			if(selectState != ToolSelectState.BRUSH_SELECT)//unless selection state is already brush
			{
				brushButton.setChecked(isChecked);
				brushSelector.checkButton(0);
			}
		}
		else if(id == R.id.wb_btn_erase)
		{
			if(selectState != ToolSelectState.ERASE_SELECT)
			{
				eraseButton.setChecked(isChecked);
			}
		}
		else
		{
			// Other ids are looked up under the root and skipped when absent.
			CompoundButton cb = (CompoundButton) rootView.findViewById(id);
			if(cb != null) {
				cb.setChecked(isChecked);
			}	
		}		
	}

	@Override
	public final void onClick(View v) {
		Integer id = v.getId();
		// clickSignal fires with the view id before selectButton updates the check states.
		clickSignal.dispatch(new Object[] { id });
		selectButton(v.getId());
	}

}
