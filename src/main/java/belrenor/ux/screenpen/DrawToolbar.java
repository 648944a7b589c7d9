/*
 * Builds the floating drawing toolbar from a layout, routes every control to one click handler,
 * and keeps the checked look of its buttons in step with the chosen tool. Each click is first
 * announced through two signals carrying the view id, and only then are the checked states
 * updated. Width and color light up on their own, and board, clear and undo leave the tool
 * selection as it was. Any other id checks the hand button only when it is the one pressed, and
 * leaves at most the matching tool button checked. Ellipse availability is held in two flags that
 * are combined before the ellipse button is enabled.
 */
package belrenor.ux.screenpen;

import belrenor.ui.StyleButton;
import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class DrawToolbar extends BaseController implements View.OnClickListener {
	/**
	 * Action buttons keyed by the decimal string of their view id, in the same form as
	 * toolButtons.
	 */
	private HashMap<String, StyleButton> styleButtons;
	/**
	 * Exclusive tool buttons keyed by the decimal string of their view id; onClick and selectTool
	 * parse each key back to an int to compare it with the pressed id, so keys must be written
	 * with Integer.toString.
	 */
	private HashMap<String, TwoStateButton> toolButtons;
	private StyleButton handButton;
	private StyleButton undoButton;
	private StyleButton boardButton;
	private StyleButton clearButton;
	private StyleButton captureButton;
	private StyleButton exitButton;
	private TwoStateButton penButton;
	private TwoStateButton eraseButton;
	private TwoStateButton fillButton;
	private TwoStateButton textButton;
	private TwoStateButton lineButton;
	private TwoStateButton arrowButton;
	private TwoStateButton doubleArrowButton;
	private TwoStateButton curveButton;
	private TwoStateButton rectangleButton;
	private TwoStateButton ellipseButton;
	private TwoStateButton polygonButton;
	private TwoStateButton messageButton;
	private WidthControl widthControl;
	private ColorControl colorControl;
	/**
	 * While true, the ellipse button's enabled state is not changed when ellipseWanted changes;
	 * see setEllipseUnlocked and setEllipseWanted.
	 */
	private boolean ellipseLocked = false;
	/**
	 * Whether the ellipse button should be enabled once no lock applies.
	 */
	private boolean ellipseWanted = false;

	/**
	 * Fires on every toolbar click with the pressed view id boxed as an Integer; the panel turns
	 * it into a drawing action.
	 */
	public final EventDispatcher drawButtonSignal = new EventDispatcher(new Class[] { Integer.class });
	/**
	 * Fires right after drawButtonSignal with the same id; the panel connects it to the floating
	 * button.
	 */
	public final EventDispatcher itemChangeSignal = new EventDispatcher(new Class[] { Integer.class });

	public DrawToolbar(Activity activity) {
		super(activity);
	}

	@Override
	public final void createView() {
		// The maps must exist before findViews fills them, so createView has to run first.
		this.styleButtons = new HashMap<String, StyleButton>();
		this.toolButtons = new HashMap<String, TwoStateButton>();
		// Inflated with no parent, so the root view stays detached until something else hosts it.
		this.rootView = (ViewGroup) this.inflater.inflate(R.layout.screenpen_floating_draw_bar, null);
	}

	@Override
	public final void onServiceConnected(Service service) {
	}

	@Override
	public final void onVisibilityChanged(boolean active) {
	}

	@Override
	public final void findViews() {
		// Each cast assumes the layout declares the id with a matching view class: a wrong class
		// throws ClassCastException here, and a missing id leaves a null field that fails later in
		// bindListeners.
		this.undoButton = (StyleButton) this.rootView.findViewById(R.id.tb_btn_undo);
		this.boardButton = (StyleButton) this.rootView.findViewById(R.id.tb_btn_board);
		this.clearButton = (StyleButton) this.rootView.findViewById(R.id.tb_btn_clear);
		this.handButton = (StyleButton) this.rootView.findViewById(R.id.tb_btn_hand);
		this.captureButton = (StyleButton) this.rootView.findViewById(R.id.tb_btn_capture);
		this.exitButton = (StyleButton) this.rootView.findViewById(R.id.tb_btn_exit);
		this.penButton = (TwoStateButton) this.rootView.findViewById(R.id.tb_btn_pen);
		this.eraseButton = (TwoStateButton) this.rootView.findViewById(R.id.tb_btn_erase);
		this.fillButton = (TwoStateButton) this.rootView.findViewById(R.id.tb_btn_fill);
		this.textButton = (TwoStateButton) this.rootView.findViewById(R.id.tb_btn_text);
		this.lineButton = (TwoStateButton) this.rootView.findViewById(R.id.tb_btn_line);
		this.arrowButton = (TwoStateButton) this.rootView.findViewById(R.id.tb_btn_arrow);
		this.doubleArrowButton = (TwoStateButton) this.rootView.findViewById(R.id.tb_btn_darrow);
		this.curveButton = (TwoStateButton) this.rootView.findViewById(R.id.tb_btn_curve);
		this.rectangleButton = (TwoStateButton) this.rootView.findViewById(R.id.tb_btn_rectangle);
		this.ellipseButton = (TwoStateButton) this.rootView.findViewById(R.id.tb_btn_ellipse);
		this.polygonButton = (TwoStateButton) this.rootView.findViewById(R.id.tb_btn_polygon);
		this.messageButton = (TwoStateButton) this.rootView.findViewById(R.id.tb_btn_message);
		this.widthControl = (WidthControl) this.rootView.findViewById(R.id.tb_btn_width);
		this.colorControl = (ColorControl) this.rootView.findViewById(R.id.tb_btn_color);
		this.styleButtons.put(Integer.toString(R.id.tb_btn_board), this.boardButton);
		this.styleButtons.put(Integer.toString(R.id.tb_btn_undo), this.undoButton);
		this.styleButtons.put(Integer.toString(R.id.tb_btn_capture), this.captureButton);
		this.styleButtons.put(Integer.toString(R.id.tb_btn_exit), this.exitButton);
		this.styleButtons.put(Integer.toString(R.id.tb_btn_clear), this.clearButton);
		this.styleButtons.put(Integer.toString(R.id.tb_btn_hand), this.handButton);
		// Only these tool buttons take part in the exclusive checked-state loop; hand, width and
		// color are handled separately in onClick and selectTool.
		this.toolButtons.put(Integer.toString(R.id.tb_btn_pen), this.penButton);
		this.toolButtons.put(Integer.toString(R.id.tb_btn_erase), this.eraseButton);
		this.toolButtons.put(Integer.toString(R.id.tb_btn_fill), this.fillButton);
		this.toolButtons.put(Integer.toString(R.id.tb_btn_text), this.textButton);
		this.toolButtons.put(Integer.toString(R.id.tb_btn_line), this.lineButton);
		this.toolButtons.put(Integer.toString(R.id.tb_btn_arrow), this.arrowButton);
		this.toolButtons.put(Integer.toString(R.id.tb_btn_darrow), this.doubleArrowButton);
		this.toolButtons.put(Integer.toString(R.id.tb_btn_curve), this.curveButton);
		this.toolButtons.put(Integer.toString(R.id.tb_btn_rectangle), this.rectangleButton);
		this.toolButtons.put(Integer.toString(R.id.tb_btn_ellipse), this.ellipseButton);
		this.toolButtons.put(Integer.toString(R.id.tb_btn_polygon), this.polygonButton);
		this.toolButtons.put(Integer.toString(R.id.tb_btn_message), this.messageButton);
	}

	@Override
	public final void bindListeners() {
		// All twenty controls share this one listener, so onClick tells them apart only by view
		// id.
		this.handButton.setOnClickListener(this);
		this.undoButton.setOnClickListener(this);
		this.captureButton.setOnClickListener(this);
		this.exitButton.setOnClickListener(this);
		this.boardButton.setOnClickListener(this);
		this.penButton.setOnClickListener(this);
		this.eraseButton.setOnClickListener(this);
		this.fillButton.setOnClickListener(this);
		this.textButton.setOnClickListener(this);
		this.lineButton.setOnClickListener(this);
		this.arrowButton.setOnClickListener(this);
		this.doubleArrowButton.setOnClickListener(this);
		this.curveButton.setOnClickListener(this);
		this.rectangleButton.setOnClickListener(this);
		this.ellipseButton.setOnClickListener(this);
		this.polygonButton.setOnClickListener(this);
		this.messageButton.setOnClickListener(this);
		this.clearButton.setOnClickListener(this);
		this.widthControl.setOnClickListener(this);
		this.colorControl.setOnClickListener(this);
	}

	@Override
	public final void initData() {
	}

	@Override
	public final void onDestroy() {
	}

	@Override
	public final void onClick(View v) {
		// Both signals are dispatched before any checked state below is changed.
		Integer viewId = new Integer(v.getId());
		this.drawButtonSignal.dispatch(new Object[] { viewId });
		this.itemChangeSignal.dispatch(new Object[] { viewId });
		int buttonId = v.getId();
		// Width and color lose their checked look on every click; only a click on that same
		// control turns it back on.
		this.widthControl.setChecked(false);
		this.colorControl.setChecked(false);
		// When set, the hand and tool selection below is left exactly as it was.
		boolean willHide = false;

		if (buttonId == R.id.tb_btn_width) {
			this.widthControl.setChecked(true);
			willHide = true;
		}
		if (buttonId == R.id.tb_btn_color) {
			this.colorControl.setChecked(true);
			willHide = true;
		}

		// Board, clear and undo also keep the current tool checked.
		if (buttonId == R.id.tb_btn_board || buttonId == R.id.tb_btn_clear || buttonId == R.id.tb_btn_undo) {
			willHide = true;
		}

		if (!willHide) {
			// Example: pressing hand checks it, and because the hand id is not a toolButtons key,
			// the loop then unchecks every tool; capture and exit likewise end with hand and every
			// tool unchecked.
			if (buttonId == R.id.tb_btn_hand) {
				this.handButton.setChecked(true);
			} else {
				this.handButton.setChecked(false);
			}

			for (String id : this.toolButtons.keySet()) {
				// Only states that differ are written, so an already checked tool is not set again
				// and an unchecked one is not cleared twice.
				if (Integer.parseInt(id) == buttonId) {
					if (!this.toolButtons.get(id).isCheckedState()) {
						this.toolButtons.get(id).setCheckedState(true);
					}
				} else if (this.toolButtons.get(id).isCheckedState()) {
					this.toolButtons.get(id).setCheckedState(false);
				}
			}
		}
	}

	/**
	 * Checks the pen button and unchecks the others through selectTool, without dispatching either
	 * click signal.
	 */
	public final void selectPen(int toolId) {
		selectTool(R.id.tb_btn_pen);
	}

	/**
	 * Applies the same checked-state rules as onClick, for a selection made in code; keep the two
	 * in step when changing either one.
	 */
	private void selectTool(int toolId) {
		this.widthControl.setChecked(false);
		this.colorControl.setChecked(false);
		boolean willHide = false;

		if (toolId == R.id.tb_btn_width) {
			this.widthControl.setChecked(true);
			willHide = true;
		}
		if (toolId == R.id.tb_btn_color) {
			this.colorControl.setChecked(true);
			willHide = true;
		}

		if (toolId == R.id.tb_btn_board || toolId == R.id.tb_btn_clear || toolId == R.id.tb_btn_undo) {
			willHide = true;
		}

		if (!willHide) {
			if (toolId == R.id.tb_btn_hand) {
				this.handButton.setChecked(true);
			} else {
				this.handButton.setChecked(false);
			}

			for (String id : this.toolButtons.keySet()) {
				if (Integer.parseInt(id) == toolId) {
					if (!this.toolButtons.get(id).isCheckedState()) {
						this.toolButtons.get(id).setCheckedState(true);
					}
				} else if (this.toolButtons.get(id).isCheckedState()) {
					this.toolButtons.get(id).setCheckedState(false);
				}
			}
		}
	}

	/**
	 * Updates only the toolbar's color control; the panel sets the board's color on its own.
	 */
	public final void setColor(int color) {
		this.colorControl.setColor(color);
	}

	public final void setWidth(int width) {
		this.widthControl.setLineWidth(width);
	}

	public static void onWidthPopupDismiss() {
	}

	public static void onColorPopupDismiss() {
	}

	/**
	 * Unlocking restores the button to ellipseWanted; locking only sets the flag and leaves the
	 * button's current enabled state as it is.
	 */
	private void setEllipseUnlocked(boolean unlocked) {
		if (unlocked) {
			this.ellipseButton.setEnabled(this.ellipseWanted);
		}
		this.ellipseLocked = !unlocked;
	}

	@SuppressWarnings("unused")
	private boolean isEllipseLocked() {
		return this.ellipseLocked;
	}

	private void setUndoEnabled(boolean enabled) {
		this.undoButton.setEnabled(enabled);
	}

	/**
	 * The wish is always recorded but reaches the button only while unlocked; a later unlock
	 * applies it.
	 */
	private void setEllipseWanted(boolean wanted) {
		this.ellipseWanted = wanted;

		if (!this.ellipseLocked) {
			this.ellipseButton.setEnabled(this.ellipseWanted);
		}
	}
}
