/*
 * Shows a cancelable dialog whose auto-fitting grid is filled by SheetGridAdapter. loadThumbnails
 * starts a SheetScanTask on a new thread for a folder. That task, the adapter, the handler and the
 * click listener are each given this dialog instance. decodeSampled loads an image file
 * downsampled toward a target size, and placeholderBitmap is built once from a drawable.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.app.DensityUtil;
import belrenor.ui.FileSelectCallback;

public final class ThumbnailDialog extends AlertDialog {

    Rect padding = new Rect();
    float density = 1.0f;

    /**
     * Thumbnail size before density scaling; the column width and the dialog's minimum width
     * derive from thumbWidth.
     */
    int thumbWidth = 200;
    int thumbHeight = 150;

    static private int sizeSmall = 100;
    static private int sizeMedium = 200;
    static private int sizeLarge = 300;

    List<SheetItem> thumbs = new ArrayList<>();
    Comparator<SheetItem> thumbComparator = new ModifiedTimeComparator(this);
    Handler handler = new SheetListHandler(this);
    Bitmap placeholderBitmap;
    FileSelectCallback listener;
    private Resources resources;
    private ViewGroup contentView;
    GridView gridView;
    LayoutInflater inflater;
    private int pageIndex;
    private Context context;

    // Picks the smaller of the width/height ratios so the decoded image still covers the target size
    private static int computeSampleSize(BitmapFactory.Options options, int w, int h) {

        final int width = options.outWidth;
        final int height = options.outHeight;
        int ss = 1;

        // A zero target size means no downsampling.
        if (w == 0 || h == 0) {
            return ss;
        }

        if (width > w || height > h) {
            // Example: a 1600x900 image for a 200x150 target gives wp = 8 and hp = 6, so ss = 6; a
            // ratio below 0.5 rounds to 0, which BitmapFactory treats as 1.
            int wp = Math.round((float) width / w);
            int hp = Math.round((float) height / h);
            ss = wp < hp ? wp : hp;
        }

        return ss;
    }

    Bitmap decodeSampled(String imagePath, int destWidth, int destHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This decode only fills outWidth and outHeight and returns no bitmap, so the sample size
        // is chosen before any pixels load.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = computeSampleSize(options, destWidth, destHeight);
        // RGB_565 stores two bytes per pixel and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    SheetGridAdapter adapter;

    public ThumbnailDialog(Context context) {
        super(context, THEME_HOLO_LIGHT);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        resources = context.getResources();

        inflater = LayoutInflater.from(context);
        setTitle(R.string.btn_open_file);
        placeholderBitmap = DensityUtil.drawableToBitmap(resources.getDrawable(R.drawable.as_create_without_paper));
        // resources and inflater must already be set, since setupGridView uses both.
        setupGridView();
    }

    private void setupGridView() {

        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_open_answersheetfiles_by_thumb, null);
        gridView = (GridView) contentView.findViewById(R.id.gridView);
        resources.getDrawable(R.drawable.item_bg_normal).getPadding(padding);
        density = resources.getDisplayMetrics().density;
        gridView.setPadding(5, 5, 5, 5);

        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setVerticalSpacing(5);
        gridView.setHorizontalSpacing(5);
        // -1 is GridView.AUTO_FIT, so the column count follows the available width.
        gridView.setNumColumns(-1);
        gridView.setSelector(R.drawable.list_selector);
        // At density 2 with 10 px background padding per side, a column is 400 + 20 + 12 = 432 px.
        gridView.setColumnWidth((int) (thumbWidth * density) + padding.left + padding.right + (int) (6 * density));
        gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);

        adapter = new SheetGridAdapter(this, (byte) 0);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new PickerItemClickListener(this));

        // Room for three unpadded thumbnails, 600 px at density 1.
        contentView.setMinimumWidth((int) (thumbWidth * 3 * density));
        setView(contentView);
    }

    public final void setZoom(int newZoom) {

        if(zoom != newZoom) {
            zoom = newZoom;
        }
    }
    int zoom = 100;

    public final void loadThumbnails(String thumbsFolderPath) {

        gridView.clearChoices();
        // An empty path starts no scan, but the selection is still cleared; the path must not be
        // null.
        if (!thumbsFolderPath.isEmpty()) {
            new Thread(new SheetScanTask(this, thumbsFolderPath)).start();
        }
    }

    public final void setListener(FileSelectCallback listener) {
        this.listener = listener;
    }
}
