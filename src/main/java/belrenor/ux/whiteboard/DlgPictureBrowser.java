package belrenor.ux.whiteboard;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

/**
 * Picks a picture of the device's gallery (MediaStore) for the board: a grid of thumbnails loaded
 * on a worker thread. A tap emits the picture's path through selectEvent; no pictures at all emits
 * emptyEvent.
 */
public class DlgPictureBrowser extends Dialog {
    /**
     * Each dispatch carries one String, the picture's file path.
     */
    public final EventDispatcher selectEvent = new EventDispatcher(String.class);
    public final EventDispatcher emptyEvent = new EventDispatcher();
    final Context context;
    List<PictureItem> items = new ArrayList<PictureItem>();
    FileAdapter adapter;
    final GridView grid;
    final View loadingView;
    final PictureLoadHandler loadHandler;
    String selectedPath;

    public DlgPictureBrowser(Context context) {
        super(context);
        this.context = context;
        FrameLayout content = new FrameLayout(context);
        grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        // 120 dp per column, so 240 px on a density 2.0 screen. AUTO_FIT puts as many columns as
        // the width takes.
        grid.setColumnWidth((int) (120 * context.getResources().getDisplayMetrics().density));
        // Invisible rather than gone, so it keeps its layout while the progress bar shows alone.
        grid.setVisibility(View.INVISIBLE);
        loadingView = new ProgressBar(context);
        content.addView(grid);
        content.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(content);
        loadHandler = new PictureLoadHandler(this);
    }

    /** Shows the dialog and loads the pictures. */
    public void browse() {
        // Shown first, so the progress bar is visible for the whole load.
        show();
        new PictureLoadThread(this).startLoading();
    }

    /** The gallery's pictures, newest first, with small thumbnails. */
    List<PictureItem> loadPictures(Context ctx) {
        ArrayList<PictureItem> result = new ArrayList<PictureItem>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.TITLE};
        // DATE_MODIFIED DESC gives newest first. If the query returns null, the result is an empty
        // list.
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                PictureItem item = new PictureItem(this);
                // The indexes follow the order of the columns array, so reordering that array
                // means changing these reads.
                item.path = cursor.getString(0);
                item.size = cursor.getLong(1);
                item.timestamp = cursor.getLong(2);
                item.title = cursor.getString(3);
                // The uri is built from the file path, not from the MediaStore row.
                item.uri = Uri.parse("file://" + item.path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at 1/8 of the width and height, so 1/64 of the pixels: a 4000x3000 photo
                // becomes 500x375.
                options.inSampleSize = 8;
                // decodeFile returns null for a file it cannot read. The item is still listed, and
                // its cell shows no image.
                item.thumbnail = BitmapFactory.decodeFile(item.path, options);
                item.formatSize();
                result.add(item);
            }
        } finally {
            // In finally, so an exception while decoding still closes the cursor.
            cursor.close();
        }
        return result;
    }

    /** The grid's cells: a picture's thumbnail with a selection overlay. */
    static class FileAdapter extends BaseAdapter {
        private final DlgPictureBrowser browser;
        private final LayoutInflater inflater;
        private final List<PictureItem> items;
        private final PictureTouchListener touchListener;

        FileAdapter(DlgPictureBrowser browser, Context context, List<PictureItem> items) {
            this.browser = browser;
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            // One listener serves every cell of the grid.
            this.touchListener = new PictureTouchListener(browser, (byte) 0);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PictureViewHolder holder;
            // Inflates only new cells; a reused cell gets its holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.whiteboard_grid_picitem, parent, false);
                holder = new PictureViewHolder(browser);
                holder.icon = (ImageView) convertView.findViewById(R.id.wb_picture);
                convertView.setTag(holder);
                convertView.setOnTouchListener(touchListener);
            } else {
                holder = (PictureViewHolder) convertView.getTag();
            }
            // Set on every bind, because a reused cell now shows a different picture.
            holder.position = position;
            Bitmap thumbnail = items.get(position).thumbnail;
            holder.icon.setImageBitmap(thumbnail);
            return convertView;
        }
    }
}
