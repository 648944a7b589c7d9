/*
 * Widens a row checkbox's touch area. It reads the checkbox's hit rect, extends it 40 px to the
 * left and 40 px down, and installs a TouchDelegate on the parent so touches in that area reach
 * the checkbox.
 */
package belrenor.ui;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchDelegateExpander implements Runnable {
    TouchDelegateExpander(DlgNativePictureBrowse.ImageShowAdapter adapter, ImageViewHolder holder) {
        mHolder = holder;

    }
    @Override
    public void run() {

        final Rect r1 = new Rect();
        final ImageViewHolder c = mHolder;

        // getHitRect gives bounds in the parent's coordinates, which is what a delegate on the
        // parent expects.
        mHolder.checkBox.getHitRect( r1 );

        // For example, a hit rect of (100, 0, 140, 40) becomes (60, 0, 140, 80).
        r1.left -= 40;
        r1.bottom += 40;

        final TouchDelegate t = new TouchDelegate( r1, c.checkBox );

        // The delegate is installed only when the parent is a View.
        if ( View.class.isInstance( c.checkBox.getParent() ) )
        {
            ( (View) c.checkBox.getParent() ).setTouchDelegate( t );
        }

    }
    private DlgNativePictureBrowse.ImageShowAdapter adapter;
    private ImageViewHolder mHolder;

}
