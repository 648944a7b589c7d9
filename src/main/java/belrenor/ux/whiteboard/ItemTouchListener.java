package belrenor.ux.whiteboard;

import android.view.MotionEvent;
import android.view.View;

/** A tap on a picture of the load-picture grid emits its drawable id. */
final class ItemTouchListener implements View.OnTouchListener {
    private final LoadPicForCanvasView owner;

    ItemTouchListener(LoadPicForCanvasView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Emits on lift only. Returning true for every action keeps the gesture here, so ACTION_UP
        // arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ItemViewHolder holder = (ItemViewHolder) v.getTag();
            owner.intSignal.dispatch(Integer.valueOf(holder.resId));
        }
        return true;
    }
}
