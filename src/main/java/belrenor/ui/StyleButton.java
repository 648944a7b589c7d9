/*
 * A button whose text color follows a fixed color state list and whose ground is tinted too when
 * no background is set. It can draw a small badge in its top right corner, dims its compound
 * drawables when disabled, and does not toggle on click. setTip builds a tip popup with the
 * handler and task that serve it, without showing it. After that, a press posts the task after 300
 * ms, and a release, cancel or outside touch removes the pending task and dismisses the popup.
 * Detaching from the window closes the popup and any dialog passed to setDialog.
 */
package belrenor.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public class StyleButton extends CompoundButton {
	private Dialog dialog;
	private Drawable badge;

	public StyleButton(Context context) {
		this(context, null);
	}

	public StyleButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.buttonStyle);
	}

	public StyleButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.setTextColor(context.getResources().getColorStateList(
				R.color.button_style1));
		// Without a background of its own, the button's ground turns dark where its word turns
		// white (pressed, checked, selected) and stays light elsewhere.
		TypedArray own = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.background, android.R.attr.backgroundTint });
		if (!own.hasValue(0) && !own.hasValue(1)) {
			setBackgroundTintList(context.getResources().getColorStateList(
					R.color.button_style1_background));
		}
		own.recycle();

		// The drawables are mutated so the alpha set in drawableStateChanged changes only this
		// button's copies, not others loaded from the same resource.
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			if (drawables.length == 4) {
				Drawable left = drawables[0];
				Drawable top = drawables[1];
				Drawable right = drawables[2];
				Drawable bottom = drawables[3];

				setCompoundDrawables(
						(left != null ? left.mutate() : null),
						(top != null ? top.mutate() : null),
						(right != null ? right.mutate() : null),
						(bottom != null ? bottom.mutate() : null));
			}
		}
	}

	private Handler handler;
	View anchorView;
	private ShowPopupRunnable popupTask;

	PopupWindow popup;
	/**
	 * Each call builds a new popup and dismisses the previous one; a null anchor falls back to
	 * this button. The handler and task are made once and reused. popup, anchorView, screenHeight
	 * and location are left visible in the package, and the task is given this button.
	 */
	public final void setTip(int res , View anchor) {

		String text = this.getContext().getResources().getString(res);

		anchorView = anchor;		
		if (anchorView == null) {
			anchorView = this;
		}
		
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}

		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(getContext().getResources().getColorStateList(
				R.color.button_style1));
		view.setBackgroundDrawable(getContext().getResources().getDrawable(
				R.drawable.popup_full_bright));

		popup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		if (handler == null) {
			handler = new Handler();
		}

		if (popupTask == null) {
			popupTask = new ShowPopupRunnable(this);
		}

		Display display = ((WindowManager) this.getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenHeight = display.getHeight();

		// location is filled here and refreshed on each press in onTouchEvent.
		location = new int[2];
		this.getLocationOnScreen(location);

	}

	public final void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Shows the drawable in the top right corner over the button; 0 removes it.
	 */
	public final void setBadge(int res) {
		badge = res == 0 ? null : getContext().getResources().getDrawable(res);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (badge != null) {
			int w = badge.getIntrinsicWidth();
			// Example: a 200 px wide button and a 24 by 24 badge give bounds 176,0 to 200,24. The
			// badge is drawn after the text, so it lies on top.
			badge.setBounds(getWidth() - w, 0, getWidth(), badge.getIntrinsicHeight());
			badge.draw(canvas);
		}
	}

	int screenHeight;
	int[] location;

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Disabled compound drawables are drawn at alpha 64 of 255 and go back to 255 when enabled
		// again.
		int alpha = this.isEnabled() ? 255 : 64;
		Drawable[] drawables = getCompoundDrawables();
		for (Drawable drawable : drawables) {
			if (drawable == null) {
				continue;
			}
			drawable.setAlpha(alpha);
		}
	}

	/**
	 * Left empty, so a click, which calls toggle, does not flip the checked state; only setChecked
	 * changes it.
	 */
	@Override
	public void toggle() {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (dialog != null && dialog.isShowing() == true) {
			dialog.dismiss();
		}
		if (popup != null) {
			// handler is set whenever popup is, since setTip creates both.
			handler.removeCallbacks(popupTask);
			popup.dismiss();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With no text, the text layout's width is subtracted from the measured width; the height
		// is kept.
		if (length() == 0) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			width -= getLayout().getWidth();
			setMeasuredDimension(width, height);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Pressed and checked are cleared before disabling, so disabling does not leave the button
		// looking pressed or checked.
		if (enabled == false) {
			this.setPressed(false);
			this.setChecked(false);
		}

		super.setEnabled(enabled);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (popup != null) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_OUTSIDE: {
				handler.removeCallbacks(popupTask);
				popup.dismiss();
			}
				break;
			case MotionEvent.ACTION_DOWN:
				getLocationOnScreen(location);
				// A press held for 300 ms lets the task run; releasing or cancelling sooner
				// removes it before it runs.
				handler.postDelayed(popupTask, 300);
				break;
			case MotionEvent.ACTION_CANCEL:
				handler.removeCallbacks(popupTask);
				popup.dismiss();
				break;
			case MotionEvent.ACTION_UP:
				handler.removeCallbacks(popupTask);
				popup.dismiss();
				break;
			}

		}
		return super.onTouchEvent(event);
	}
}
