package belrenor.ux.whiteboard;

import android.view.MotionEvent;
import android.view.View;

/** A tap on a background picture of the selector's grid picks it. */
final class ItemTouchListener2 implements View.OnTouchListener {
    private final ChangeBkGndSelector owner;

    ItemTouchListener2(ChangeBkGndSelector owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts on lift; returning true for ACTION_DOWN is what lets ACTION_UP reach this listener.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ThumbHolder holder = (ThumbHolder) v.getTag();
            // The resource id is passed twice: as an int and as its decimal text.
            owner.slotBkPicSelect(holder.imageResId, Integer.toString(holder.imageResId));
        }
        return true;
    }
}
