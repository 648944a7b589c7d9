/*
 * Touch handler for one cell of the picture grid. A press inside the cell's selection image shows
 * it as a highlight, and moving out hides it. Releasing inside picks the picture: one too large
 * for the 2 MB buffer raises a toast, and any other has its path stored on the browser and sent
 * through its select event.
 */
package belrenor.ux.whiteboard;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import belrenor.classroom.teacher.R;

final class PictureTouchListener implements View.OnTouchListener {
    private DlgPictureBrowser browser;

    private PictureTouchListener(DlgPictureBrowser browser) {
        this.browser = browser;
    }

    PictureTouchListener(DlgPictureBrowser browser, byte b) {
        this(browser);
    }

    /**
     * Compares the point, truncated to int, with the view's drawing rectangle.
     */
    private static boolean isInside(View view, float x, float y) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        return rect.contains((int) x, (int) y);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = (ImageView) v.findViewById(R.id.wb_pic_grid_selection);
        // A cell without the selection view is left to other handlers.
        if (imageView == null) {
            return false;
        }
        switch (event.getAction()) {
            // Down inside shows the selection overlay.
            case MotionEvent.ACTION_DOWN:
                if (isInside(imageView, event.getX(), event.getY())) {
                    imageView.setVisibility(View.VISIBLE);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                imageView.setVisibility(View.INVISIBLE);
                if (isInside(imageView, event.getX(), event.getY())) {
                    // The cell's tag must be its PictureViewHolder, whose position indexes the
                    // browser's items.
                    PictureViewHolder holder = (PictureViewHolder) v.getTag();
                    Log.d("<<WhiteBoard>>", "pictureSelectPos=" + holder.position);
                    PictureItem item = this.browser.items.get(holder.position);
                    // the picture plus its headers has to fit into the 2 MB buffer
                    if (2097152L < item.size + 4 + 80 + 48) {
                        // A long toast, centred on the screen.
                        Toast toast = Toast.makeText(this.browser.context, R.string.shareboard_over_buffer, 1);
                        toast.setGravity(17, 0, 0);
                        toast.show();
                        return true;
                    }
                    this.browser.selectedPath = item.path;
                    this.browser.selectEvent.dispatch(this.browser.selectedPath);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isInside(imageView, event.getX(), event.getY())) {
                    imageView.setVisibility(View.INVISIBLE);
                    return true;
                }
                break;
            // Any other action hides the highlight and returns false, so the event can reach other
            // handlers.
            default:
                imageView.setVisibility(View.INVISIBLE);
                return false;
        }
        return true;
    }
}
