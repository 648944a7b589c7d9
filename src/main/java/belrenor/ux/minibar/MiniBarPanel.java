package belrenor.ux.minibar;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;

import belrenor.cloud.errors.EventDispatcher;

/**
 * The floating minibar: a column inflated from minimize_bar_left/right and shown as an overlay
 * window at a screen edge. It slides towards its edge to hide, leaving a strip to tap or drag back
 * out; translateX/translateY hold the current offset (0 = shown) and are applied when drawing.
 * Side 0 top, 1 bottom, 2 left, 3 right; axis is the slide axis (LinearLayout orientation values).
 */
public class MiniBarPanel extends LinearLayout {
	/** Fired with no arguments on every touch down on the bar. */
	public final EventDispatcher touchDownEvent = new EventDispatcher();

	/**
	 * Pixels per second, the slowest a slide may run: at 1500 a 16 ms frame moves the bar 24 px.
	 */
	private static final float MIN_SPEED = 1500f;

	float prevX, prevY, lastX, lastY;
	long prevTime, lastTime;
	float translateX, translateY;
	float velocity;
	float targetPosition;
	float slideDistance;
	float limitA, limitB;
	int axis = LinearLayout.HORIZONTAL;
	int side = 2;
	PanelState state = PanelState.READY;
	boolean animating;
	boolean dragging;
	boolean raiseOnTouch;
	long animStartTime, animEndTime;
	final MiniBarHandler handler = new MiniBarHandler(this, (byte) 0);
	GestureDetector gestureDetector;
	final MiniBarGestureListener gestureListener = new MiniBarGestureListener(this);

	private final MiniBarTouchListener touchListener = new MiniBarTouchListener(this);
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private boolean showing = true;
	private float dragBase;
	private MotionEvent downEvent;
	private final int touchSlop;

	public MiniBarPanel(Context context) {
		this(context, null);
	}

	public MiniBarPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Keeps the window the bar is shown in; the side follows the window's gravity. Null detaches.
	 */
	public final void attachWindow(WindowManager manager, WindowManager.LayoutParams params) {
		windowManager = manager;
		windowParams = params;
		if (params != null) {
			// Only left (2) or right (3) comes from the gravity; any horizontal gravity other than
			// RIGHT counts as left.
			side = (params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? 3 : 2;
		}
	}

	public final boolean isShowing() {
		// False for the whole of a slide, even one that brings the bar back out.
		return showing && !animating;
	}

	/**
	 * Slides the bar to its edge, with animation unless immediately is set or animate is not.
	 */
	public final void hide(boolean immediately, boolean animate) {
		if (!showing) {
			return;
		}
		// Pending frames go first so an earlier slide cannot finish after this one and overwrite
		// showing.
		cancelAnimation();
		if (immediately || !animate) {
			setPosition(hiddenPosition());
			showing = false;
			state = PanelState.READY;
			invalidate();
			return;
		}
		// With state READY, prepareAnimation treats this like a tap; showing is still true, so it
		// targets the hidden end.
		state = PanelState.READY;
		animStartTime = SystemClock.uptimeMillis();
		// The first step is one 16 ms frame away; showing stays true until finishAnimation.
		animEndTime = animStartTime + 16;
		setAnimating(this, true);
		handler.sendMessageAtTime(handler.obtainMessage(MiniBarHandler.MSG_PREPARE_ANIMATION), animEndTime);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A quarter of the bar stays on screen when hidden.
		limitA = h - h / 4;
		limitB = w - w / 4;
		// Worked example: a 200 px wide bar sliding horizontally gets limitB 150, so hiding at
		// -150 leaves 50 px on screen.
		slideDistance = axis == LinearLayout.VERTICAL ? limitA : limitB;
		// A hidden bar that changes size moves to its new hidden offset; during a slide the
		// animation owns the offset.
		if (!showing && !animating) {
			setPosition(hiddenPosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Only the children are drawn shifted; the panel keeps its bounds, so a hidden bar still
		// receives touches where it sat.
		canvas.save();
		canvas.translate(translateX, translateY);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			touchDownEvent.dispatch();
			// The copy from the previous gesture is recycled before a new one is kept.
			if (downEvent != null) {
				downEvent.recycle();
			}
			// A copy is kept because the system reuses ev once dispatch is over.
			downEvent = MotionEvent.obtain(ev);
			// A hidden bar takes every touch: a tap or a drag brings it back.
			return !showing || animating;
		}
		if (action == MotionEvent.ACTION_MOVE && downEvent != null) {
			// Only travel along the slide axis counts towards the touch slop.
			float d = axis == LinearLayout.VERTICAL ? ev.getY() - downEvent.getY() : ev.getX() - downEvent.getX();
			if (Math.abs(d) > touchSlop) {
				// The children lose the gesture; the panel tracks it from its down event.
				touchListener.onTouch(this, downEvent);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Reported here only while no down event has been kept, so one down is not reported twice.
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN && downEvent == null) {
			touchDownEvent.dispatch();
		}
		touchListener.onTouch(this, ev);
		// Always consumed, so the panel receives the rest of the gesture.
		return true;
	}

	final void cancelAnimation() {
		handler.removeMessages(MiniBarHandler.MSG_PREPARE_ANIMATION);
		handler.removeMessages(MiniBarHandler.MSG_ANIMATE);
		handler.removeMessages(MiniBarHandler.MSG_FINISH_ANIMATION);
		animating = false;
	}

	/** Starts a new drag from where the bar is now. */
	final void resetTracking() {
		velocity = 0;
		// computeOffset adds the finger's travel to this, so the bar moves on from where it is,
		// without a jump.
		dragBase = position();
	}

	private float position() {
		return axis == LinearLayout.VERTICAL ? translateY : translateX;
	}

	private void setPosition(float pos) {
		if (axis == LinearLayout.VERTICAL) {
			translateX = 0;
			translateY = pos;
		} else {
			translateX = pos;
			translateY = 0;
		}
	}

	private float hiddenPosition() {
		// Left and top hide towards negative offsets, right and bottom towards positive: side 3
		// with slideDistance 150 gives the range 0..150.
		return (side == 0 || side == 2) ? -slideDistance : slideDistance;
	}

	/** Range of the offset: from the hidden position to 0. */
	private float minPosition() {
		return Math.min(0, hiddenPosition());
	}

	private float maxPosition() {
		return Math.max(0, hiddenPosition());
	}

	/** The drag start plus the finger's travel, kept within min..max. */
	static float computeOffset(MiniBarPanel p, float delta, float min, float max) {
		float value = p.dragBase + delta;
		if (value < min) {
			value = min;
		}
		if (value > max) {
			value = max;
		}
		return value;
	}

	static void setAnimating(MiniBarPanel p, boolean on) {
		p.animating = on;
		if (!on) {
			p.state = PanelState.READY;
		}
	}

	/**
	 * Sets the speed for a tap or a released drag: a drag settles on the nearer end, a tap
	 * toggles between shown and hidden.
	 */
	static void prepareAnimation(MiniBarPanel p) {
		float hidden = p.hiddenPosition();
		boolean toHidden;
		if (p.state == PanelState.TRACKING) {
			// A released drag hides once past halfway: hidden -150, at -80 it hides, at -60 it
			// comes back out.
			toHidden = Math.abs(p.position()) > Math.abs(hidden) / 2;
		} else {
			toHidden = p.showing;
		}
		p.targetPosition = toHidden ? hidden : 0;
		float direction = Math.signum(p.targetPosition - p.position());
		// Already at the target: it still moves towards that end, so the first step finishes
		// there.
		if (direction == 0) {
			direction = toHidden ? Math.signum(hidden) : -Math.signum(hidden);
		}
		p.velocity = direction * MIN_SPEED;
		p.state = PanelState.ABOUT_TO_ANIMATE;
		// Frames measure their time from here.
		p.animStartTime = SystemClock.uptimeMillis();
	}

	/** Moves the bar by one frame and schedules the next, until it reaches an end. */
	static void stepAnimation(MiniBarPanel p) {
		long now = SystemClock.uptimeMillis();
		float speed = p.velocity;
		// A slow, zero or NaN speed runs at MIN_SPEED; velocity -400 becomes -1500, while zero and
		// NaN go positive.
		if (Float.isNaN(speed) || Math.abs(speed) < MIN_SPEED) {
			speed = (speed < 0 ? -1 : 1) * MIN_SPEED;
		}
		// Milliseconds times pixels per second over 1000: 1500 px/s for 16 ms moves 24 px.
		float pos = p.position() + speed * (now - p.animStartTime) / 1000f;
		p.animStartTime = now;
		p.state = PanelState.ANIMATING;
		float min = p.minPosition();
		float max = p.maxPosition();
		// Done once the bar reaches the end it is moving towards.
		if ((speed < 0 && pos <= min) || (speed > 0 && pos >= max)) {
			// Clamped to the exact end so finishAnimation's test for 0 is exact.
			p.setPosition(speed < 0 ? min : max);
			p.invalidate();
			p.handler.sendMessage(p.handler.obtainMessage(MiniBarHandler.MSG_FINISH_ANIMATION));
			return;
		}
		p.setPosition(pos);
		p.invalidate();
		// The next frame, 16 ms on.
		p.animEndTime = now + 16;
		p.handler.sendMessageAtTime(p.handler.obtainMessage(MiniBarHandler.MSG_ANIMATE), p.animEndTime);
	}

	static void finishAnimation(MiniBarPanel p) {
		setAnimating(p, false);
		// Showing only at exactly 0; the hidden end clears it.
		p.showing = p.position() == 0;
		p.invalidate();
	}
}
