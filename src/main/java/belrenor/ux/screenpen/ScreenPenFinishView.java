/*
 * A frame layout that exposes finishSignal and cancelSignal, two parameterless event dispatchers,
 * and wires its finish and cancel buttons in bindButtons. bindButtons must be called once the
 * child views exist, because it looks both buttons up by id under this view.
 */
package belrenor.ux.screenpen;

import belrenor.ui.StyleButton;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

public class ScreenPenFinishView extends FrameLayout {
    private StyleButton buttonFinish = null;
    private StyleButton buttonCancel = null;
    public final EventDispatcher finishSignal = new EventDispatcher(new Class[0]);
    public final EventDispatcher cancelSignal = new EventDispatcher(new Class[0]);

    public ScreenPenFinishView(Context _context, AttributeSet attributeSet, int defStyleAttr) {
        super(_context, attributeSet, defStyleAttr);
    }
    public ScreenPenFinishView(Context _context, AttributeSet attributeSet) {
        super(_context, attributeSet);
    }

    public ScreenPenFinishView(Context _context) {
        super(_context);
    }

    /**
     * A missing id leaves a button null, and its setOnClickListener call then throws; each
     * listener is given this view.
     */
    public final void bindButtons(){
        buttonFinish = (StyleButton)this.findViewById(R.id.tb_btn_finish);
        buttonCancel = (StyleButton)this.findViewById(R.id.tb_btn_cancel);
        buttonFinish.setOnClickListener(new FinishViewConfirmListener(this));
        buttonCancel.setOnClickListener(new FinishViewCancelListener(this));
    }
}
