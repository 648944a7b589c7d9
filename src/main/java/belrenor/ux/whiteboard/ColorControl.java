/*
 * Renders a checkable compound button whose top drawable is a bordered colour swatch, painted into
 * a bitmap 32 dp on a side. setColor repaints that bitmap and reinstalls it as the top drawable.
 * The checked state lives in its own field and is merged into the drawable state; toggle does
 * nothing, so only setChecked changes it. showShareTip prepares a popup. While that popup exists,
 * a press schedules PopupTimer after 300 ms, and a release, cancel or outside touch unschedules it
 * and dismisses the popup.
 */
package belrenor.ux.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public class ColorControl extends CompoundButton implements Checkable {
	/**
	 * ARGB with full alpha: opaque red is the initial swatch.
	 */
	private int color = 0xFFFF0000;
	private Paint fillPaint = null;
	private Paint bitmapPaint;
	private Paint strokePaint = null;
	private int borderColor = Color.rgb(0x82, 0x82, 0x82);
	/**
	 * These are placeholders; the constructor replaces both with the pixel size for the device.
	 */
	private int swatchWidth = 32;
	private int swatchHeight = 32;

	private Bitmap cachedBitmap;

	private boolean checkedState = false;

	public ColorControl(Context context) {
		// The shorter constructors chain down, so every instance goes through the three-argument
		// setup using the platform button style.
		this(context, null);
	}

	public ColorControl(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.buttonStyle);
	}

	public ColorControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTextColor(context.getResources().getColorStateList(
				R.color.button_style1));
		float scale = context.getResources().getDisplayMetrics().density;
		// Converts 32 dp to pixels with rounding. At density 1.5 this gives 32 × 1.5 + 0.5 = 48.5,
		// which truncates to 48.
		swatchWidth = (int) (32.0f * scale + 0.5f);
		swatchHeight = swatchWidth;
		// 设置画笔
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(color);
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(borderColor);
		strokePaint.setStrokeWidth(2.0f);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The bitmap must exist before setColor runs, because setColor draws into it.
		swatchBitmap = Bitmap.createBitmap(swatchWidth, swatchHeight,
				Bitmap.Config.ARGB_8888);
		this.setColor(color);
	}

	private int getColor() {
		return color;
	}

	private Handler handler;
	private PopupTimer popupRunnable;

	int screenHeight;
	/* package */PopupWindow popupWindow;
	int[] locationOnScreen;
	private int offsetX, offsetY;

	private void showTooltip(String string) {
		// Any previous popup is dismissed and dropped so that only one is referenced at a time.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		TextView textView = new TextView(getContext());
		textView.setText(string);
		textView.setTextColor(getContext().getResources().getColorStateList(
				R.color.button_style1));
		textView.setBackgroundDrawable(getContext().getResources().getDrawable(
				R.drawable.popup_full_bright));
		popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The handler and timer are created once and reused. Creating them here, whenever a popup
		// is built, means onTouchEvent's non-null popup check also guarantees both exist.
		if (handler == null) {
			handler = new Handler();
		}
		if (popupRunnable == null) {
			popupRunnable = new PopupTimer(this);
		}
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// The screen height and on-screen location are kept in package-visible fields;
		// onTouchEvent refreshes the location on each press.
		screenHeight = display.getHeight();

		locationOnScreen = new int[2];
		this.getLocationOnScreen(locationOnScreen);
	}

	/**
	 * Repaints the one shared bitmap in place. The stroke rectangle runs from 2 to size − 2, then
	 * the fill from 3 to size − 3; for a 48-pixel swatch that is 2..46 and 3..45. The new fill
	 * covers the old interior, so no clear is needed.
	 */
	public final void setColor(int color) {
		this.color = color;
		fillPaint.setColor(color);
		Canvas c = new Canvas(swatchBitmap);
		c.drawRect(2, 2, swatchWidth - 3 + 1, swatchHeight - 3 + 1, strokePaint);
		c.drawRect(3, 3, swatchWidth - 3, swatchHeight - 3, fillPaint);
		Drawable d = new BitmapDrawable(getResources(), swatchBitmap);
		// Width is used for both bounds because the swatch is square.
		d.setBounds(0, 0, swatchWidth, swatchWidth);
		// mutate gives this drawable its own state, and placing it in the top slot puts the swatch
		// above the label.
		super.setCompoundDrawables(null, d.mutate(), null, null);
	}

	private Bitmap swatchBitmap;

	public final void setBitmap(Bitmap bitmap) {
	}

	public final void showShareTip(int radius) {
		String string = getContext().getResources().getString(
				R.string.shareboard_color);
		// Uses the same popup setup as showTooltip, with the text taken from the shareboard_color
		// string resource.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		TextView textView = new TextView(getContext());
		textView.setText(string);
		textView.setTextColor(getContext().getResources().getColorStateList(
				R.color.button_style1));
		textView.setBackgroundDrawable(getContext().getResources().getDrawable(
				R.drawable.popup_full_bright));
		popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (handler == null) {
			handler = new Handler();
		}
		if (popupRunnable == null) {
			popupRunnable = new PopupTimer(this);
		}
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		screenHeight = display.getHeight();

		locationOnScreen = new int[2];
		this.getLocationOnScreen(locationOnScreen);
	}

	@Override
	public boolean isChecked() {
		return checkedState;
	}

	@Override
	public void toggle() {
	}

	/********************************************************************************
	 * /// Drawable State
	 ********************************************************************************/

	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	/**
	 * One extra slot is reserved so state_checked can be merged into the array when the control is
	 * checked.
	 */
	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are only intercepted while a popup exists, and super always receives the event,
		// so normal press and click handling still happens.
		if (popupWindow != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The location is re-read on each press because the control may have moved since
				// the popup was built.
				getLocationOnScreen(locationOnScreen);
				// Lifting within 300 ms removes the pending PopupTimer before it runs.
				handler.postDelayed(popupRunnable, 300);
				break;
			case MotionEvent.ACTION_UP:
				handler.removeCallbacks(popupRunnable);
				popupWindow.dismiss();
				break;
			case MotionEvent.ACTION_CANCEL:
				handler.removeCallbacks(popupRunnable);
				popupWindow.dismiss();
				break;
			case MotionEvent.ACTION_OUTSIDE:
				handler.removeCallbacks(popupRunnable);
				popupWindow.dismiss();
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setChecked(boolean checked) {
		// refreshDrawableState only runs on a real change; it re-invokes onCreateDrawableState,
		// which reads checkedState.
		if (checkedState != checked) {
			checkedState = checked;
			refreshDrawableState();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disabling clears the pressed and checked states before super applies the change;
		// re-enabling leaves the control unchecked.
		if (!enabled) {
			setPressed(false);
			setChecked(false);
		}
		super.setEnabled(enabled);
	}
}
