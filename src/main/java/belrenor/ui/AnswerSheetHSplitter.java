package belrenor.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Timer;

/**
 * Two panes side by side with a handle between them. Dragging the handle resizes the left pane
 * (dropped to nothing when dragged near the edge); hideLeftView slides it shut or open again.
 * The listener hears each time the left pane is hidden or shown.
 */
public class AnswerSheetHSplitter extends LinearLayout
{
    private static final int HANDLE_DP = 12;
    private View leftView;
    private View handle;
    private SplitterListener listener;
    /**
     * Last width above zero, restored when the pane is shown again.
     */
    private int savedWidth;
    /**
     * Package-private so SplitterScrollTask can step the slide; target is the width the slide ends
     * at.
     */
    int leftWidth;
    int target;
    private Timer timer;
    private float downX;
    private int downWidth;

    public AnswerSheetHSplitter(Context context)
    {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public AnswerSheetHSplitter(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public AnswerSheetHSplitter(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    public final void setSplitterListener(SplitterListener listener)
    {
        this.listener = listener;
    }

    /**
     * Shows left and right with the handle between; the left pane starts leftDp wide.
     */
    public final void setViews(View left, View right, int leftDp)
    {
        removeAllViews();
        // Each view is first removed from any old parent, because addView rejects a view that
        // already has one.
        detach(left);
        detach(right);
        float density = getResources().getDisplayMetrics().density;
        leftView = left;
        // dp to pixels: 200 dp at density 2 gives 400 px.
        leftWidth = (int) (leftDp * density);
        savedWidth = leftWidth;
        handle = new View(getContext());
        handle.setBackgroundColor(Color.GRAY);
        handle.setOnTouchListener(new HandleTouchListener());
        addView(left, new LayoutParams(leftWidth, LayoutParams.MATCH_PARENT));
        addView(handle, new LayoutParams((int) (HANDLE_DP * density), LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 gives the right pane all the space left after the pane and the
        // handle.
        addView(right, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * Shows one view over the whole splitter, without a handle.
     */
    public final void setSingleView(View view)
    {
        removeAllViews();
        detach(view);
        leftView = null;
        handle = null;
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * Slides the left pane shut (true) or back to its last width (false).
     */
    public final void hideLeftView(boolean hide)
    {
        if (leftView == null)
        {
            return;
        }
        // A width of zero is not saved, so hiding an already hidden pane still reopens to its last
        // real width.
        if (leftWidth > 0)
        {
            savedWidth = leftWidth;
        }
        target = hide ? 0 : savedWidth;
        // Cancelling any running slide keeps two timers from fighting over the width.
        if (timer != null)
        {
            timer.cancel();
        }
        // Ten steps, each a tenth of the distance, every 20 ms: sliding 400 px shut moves 40 px a
        // step and takes about 200 ms.
        SplitterScrollTask task = new SplitterScrollTask(this, (target - leftWidth) / 10f);
        task.position = leftWidth;
        timer = new Timer();
        timer.schedule(task, 0, 20);
    }

    /**
     * One step of hideLeftView's slide, on the UI thread.
     */
    final void step(SplitterScrollTask task)
    {
        task.position += (int) task.offset;
        // Done when the step reaches or passes the target, or when there is no distance; the
        // position then snaps to the target.
        boolean done = task.offset == 0 || (task.offset < 0 ? task.position <= target : task.position >= target);
        if (done)
        {
            task.position = target;
            task.cancel();
        }
        setLeftWidth(task.position);
        if (done && listener != null)
        {
            // false marks a slide, while the drag handler passes true.
            listener.onSplitterChanged(target == 0, false);
        }
    }

    final void setLeftWidth(int width)
    {
        leftWidth = width;
        if (leftView != null)
        {
            LayoutParams params = (LayoutParams) leftView.getLayoutParams();
            params.width = width;
            leftView.setLayoutParams(params);
        }
    }

    private static void detach(View view)
    {
        if (view.getParent() instanceof android.view.ViewGroup)
        {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Drags the handle; released within one handle width of the left edge, the pane closes.
     */
    private final class HandleTouchListener implements OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            switch (event.getActionMasked())
            {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downWidth = leftWidth;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped between 0 and the splitter width minus the handle, so the handle stays
                // on screen.
                setLeftWidth(Math.max(0, Math.min(getWidth() - v.getWidth(), downWidth + (int) (event.getRawX() - downX))));
                return true;
            case MotionEvent.ACTION_UP:
                // A pane released narrower than the handle closes; any wider drag becomes the
                // width to reopen to.
                boolean hidden = leftWidth < v.getWidth();
                if (hidden)
                {
                    setLeftWidth(0);
                }
                else
                {
                    savedWidth = leftWidth;
                }
                if (listener != null)
                {
                    listener.onSplitterChanged(hidden, true);
                }
                return true;
            default:
                return false;
            }
        }
    }
}
