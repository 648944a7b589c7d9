package belrenor.ux.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

/**
 * The small "finish" button shown beside a graph being drawn; a click emits finishSignal (no
 * arguments). Call init once the view is inflated.
 */
public class FinishOperateView extends FrameLayout implements View.OnClickListener {
    /**
     * The empty Class array means listeners take no arguments.
     */
    public final EventDispatcher finishSignal = new EventDispatcher(new Class[0]);

    public FinishOperateView(Context context) {
        super(context);
    }

    public FinishOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Until this runs after inflation, the button has no listener and clicks emit nothing.
     */
    public final void init() {
        findViewById(R.id.wb_btn_finish_operate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        this.finishSignal.dispatch();
    }
}
