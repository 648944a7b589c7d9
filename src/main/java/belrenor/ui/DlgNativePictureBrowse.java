package belrenor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import belrenor.cloud.errors.EventDispatcher;
import belrenor.ux.teacher.answersheet.maker.ImagePagerAdapter;

/**
 * Full-screen picker over the device's pictures (the media store): first the folders, then the
 * pictures of one folder, each with a tick box, and a page-by-page preview. Confirming sends each
 * ticked picture's path through pictureSelected(String).
 */
public final class DlgNativePictureBrowse extends Dialog
{
    /**
     * Dispatched once per ticked picture, with its path.
     */
    public final EventDispatcher pictureSelected = new EventDispatcher(String.class);

    final Context context;
    /**
     * Insertion order is kept, so the folder grid lists folders in the order the scan added them.
     */
    final Map<String, List<String>> folderImages = new LinkedHashMap<String, List<String>>();
    List<FolderInfo> folderInfos = new ArrayList<FolderInfo>();
    List<String> currentImages = new ArrayList<String>();
    /**
     * Keyed by position in the open folder's list, not by path; a missing key means unticked. It
     * is cleared on opening a folder and on finishing, so ticks never carry over.
     */
    final Map<Integer, Boolean> selectedStates = new HashMap<Integer, Boolean>();
    int currentPosition;
    /**
     * Formatted with the number of ticked pictures.
     */
    final String selectedCountFormat = "%d";
    final BitmapLoader loaderProvider;
    final FolderHandler handler;
    final ResultListener resultListener;
    final ProgressDialog progressDialog;

    final LinearLayout contentView;
    final LinearLayout topBar;
    final TextView imageCountText;
    final TextView selectedCountText;
    private final ImageButton refreshButton;
    final GridView folderGrid;
    final GridView imageGrid;
    private final FrameLayout previewLayout;
    final ViewPager viewPager;
    final LinearLayout touchArea;
    final TextView positionText;
    final CheckBox selectCheckBox;
    final View touchTarget;
    FolderAdapter folderAdapter;
    ImageShowAdapter imageAdapter;
    ImagePagerAdapter pagerAdapter;

    private DlgNativePictureBrowse(Activity activity)
    {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        context = activity;
        loaderProvider = new BitmapLoader(this);
        handler = new FolderHandler(this);
        resultListener = new PictureResultListener(this);
        progressDialog = new ProgressDialog(activity);

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        ImageButton backButton = newButton(android.R.drawable.ic_menu_revert);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        imageCountText = new TextView(context);
        selectedCountText = new TextView(context);
        refreshButton = newButton(android.R.drawable.ic_popup_sync);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        ImageButton clearButton = newButton(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setOnClickListener(new ClearSelectionClickListener(this));
        ImageButton confirmButton = newButton(android.R.drawable.ic_menu_save);
        confirmButton.setOnClickListener(new ConfirmSelectionClickListener(this));
        topBar.addView(backButton);
        // The count text takes the spare width, pushing the other buttons to the right end.
        topBar.addView(imageCountText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(selectedCountText);
        topBar.addView(refreshButton);
        topBar.addView(clearButton);
        topBar.addView(confirmButton);
        contentView.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout body = new FrameLayout(context);
        folderGrid = newGrid();
        folderGrid.setOnItemClickListener(new FolderClickListener(this));
        imageGrid = newGrid();
        body.addView(folderGrid);
        body.addView(imageGrid);
        previewLayout = new FrameLayout(context);
        viewPager = new ViewPager(context);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        previewLayout.addView(viewPager);
        touchArea = new LinearLayout(context);
        touchArea.setGravity(Gravity.CENTER_VERTICAL);
        positionText = new TextView(context);
        selectCheckBox = new CheckBox(context);
        selectCheckBox.setOnCheckedChangeListener(new ItemCheckedListener(this));
        // The tick box itself is the touch target.
        touchTarget = selectCheckBox;
        touchArea.addView(positionText);
        touchArea.addView(selectCheckBox);
        previewLayout.addView(touchArea, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        body.addView(previewLayout);
        // Height 0 with weight 1 lets the body fill everything below the top bar.
        contentView.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(contentView);
        // The browser starts on the folder grid.
        setImageMode(false);
    }

    public static DlgNativePictureBrowse newInstance(Activity activity)
    {
        return new DlgNativePictureBrowse(activity);
    }

    /**
     * Shows the folders and scans the media store for pictures again.
     */
    public final void showBrowser()
    {
        setImageMode(false);
        show();
        // refresh opens the progress dialog, so the browser is shown first.
        refresh();
    }

    /**
     * Frees the decoded pictures.
     */
    public final void release()
    {
        if (pagerAdapter != null)
        {
            pagerAdapter.releaseAll();
            // Dropping the adapter after releasing it keeps its freed pictures from being shown
            // again.
            pagerAdapter = null;
        }
        loaderProvider.bitmapCache.evictAll();
    }

    /**
     * From the preview back to the grid, from the grid back to the folders, from there closed.
     */
    @Override
    public void onBackPressed()
    {
        // The preview is checked first: the image grid is hidden while the preview shows, and
        // folder mode hides both.
        if (previewLayout.getVisibility() == View.VISIBLE)
        {
            previewLayout.setVisibility(View.GONE);
            imageGrid.setVisibility(View.VISIBLE);
        }
        else if (imageGrid.getVisibility() == View.VISIBLE)
        {
            setImageMode(false);
        }
        else
        {
            dismiss();
        }
    }

    private ImageButton newButton(int icon)
    {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        return button;
    }

    private GridView newGrid()
    {
        GridView grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        // 120 dp columns stretched to fill the row: 1080 px at density 3 gives 360 px columns,
        // three per row.
        grid.setColumnWidth((int) (120 * context.getResources().getDisplayMetrics().density));
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        return grid;
    }

    /**
     * Scans the media store on a worker thread; FolderHandler lists the folders when it is done.
     */
    final void refresh()
    {
        // The old folders are dropped before the new scan starts.
        folderImages.clear();
        progressDialog.show();
        new Thread(new MediaScanTask(this)).start();
    }

    final List<FolderInfo> buildFolderInfos(Map<String, List<String>> images)
    {
        List<FolderInfo> infos = new ArrayList<FolderInfo>();
        for (Map.Entry<String, List<String>> entry : images.entrySet())
        {
            FolderInfo info = new FolderInfo(this);
            info.setName(entry.getKey());
            // A folder's name and path are both its map key.
            info.setPath(entry.getKey());
            info.setCount(entry.getValue().size());
            infos.add(info);
        }
        return infos;
    }

    /**
     * true shows one folder's pictures, false the folders.
     */
    final void setImageMode(boolean images)
    {
        folderGrid.setVisibility(images ? View.GONE : View.VISIBLE);
        imageGrid.setVisibility(images ? View.VISIBLE : View.GONE);
        // The refresh button shows only with a folder's pictures open.
        refreshButton.setVisibility(images ? View.VISIBLE : View.GONE);
        // Every mode switch closes the preview.
        previewLayout.setVisibility(View.GONE);
    }

    /**
     * A newly opened folder starts with nothing ticked.
     */
    final void showImages()
    {
        selectedStates.clear();
        currentPosition = 0;
        selectedCountText.setText(String.format(selectedCountFormat, 0));
    }

    final void showPreview()
    {
        imageGrid.setVisibility(View.GONE);
        previewLayout.setVisibility(View.VISIBLE);
        updatePreview();
    }

    final void onPreviewPageSelected(int position)
    {
        // updatePreview reads currentPosition, not position, so that field must already hold the
        // new page.
        updatePreview();
    }

    /**
     * Shows the current picture's number and tick.
     */
    final void updatePreview()
    {
        // Numbers start at 1: position 0 shows "1".
        positionText.setText(String.valueOf(currentPosition + 1));
        Boolean selected = selectedStates.get(currentPosition);
        selectCheckBox.setChecked(selected != null && selected);
        // The grid is redrawn so its tick boxes match ticks changed in the preview.
        if (imageAdapter != null)
        {
            imageAdapter.notifyDataSetChanged();
        }
    }

    final int getSelectedCount()
    {
        int count = 0;
        for (Boolean selected : selectedStates.values())
        {
            if (selected)
            {
                count++;
            }
        }
        return count;
    }

    final void finishSelection()
    {
        // Ticks are cleared so the next opening starts with nothing ticked.
        selectedStates.clear();
        dismiss();
    }

    /**
     * What both grids' adapters share: the browser, the list shown, and the cell size in mPoint.
     */
    abstract static class GridAdapter<T> extends ItemsAdapter<T>
    {
        final DlgNativePictureBrowse browser;
        final GridView mGridView;
        /**
         * Cell size for decoding; 0 by 0 until the size listeners report a measured cell.
         */
        final Point mPoint = new Point(0, 0);
        final Context context;

        GridAdapter(DlgNativePictureBrowse browser, Context context, List<T> list, GridView grid)
        {
            super(list);
            this.browser = browser;
            this.context = context;
            this.mGridView = grid;
        }
    }

    /**
     * Grid of one folder's pictures. Pictures are decoded only while the grid is not flung.
     */
    static final class ImageShowAdapter extends GridAdapter<String>
    {
        boolean isScrolling;

        ImageShowAdapter(DlgNativePictureBrowse browser, Context context, List<String> images, GridView grid)
        {
            super(browser, context, images, grid);
            // The scroll listener is what sets isScrolling.
            grid.setOnScrollListener(new ScrollStateListener(this, browser));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ImageViewHolder holder;
            if (convertView == null)
            {
                FrameLayout cell = new FrameLayout(context);
                holder = new ImageViewHolder();
                holder.image = new ThumbnailImageView(context);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setOnSizeListener(new ImagePointListener(this));
                cell.addView(holder.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (120 * context.getResources().getDisplayMetrics().density)));
                holder.checkBox = new CheckBox(context);
                cell.addView(holder.checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
                cell.setTag(holder);
                convertView = cell;
                // Posted so the tick box is laid out before its touch area is widened.
                holder.checkBox.post(new TouchDelegateExpander(this, holder));
            }
            else
            {
                holder = (ImageViewHolder) convertView.getTag();
            }
            String url = _items.get(position);
            // The tag records which picture a recycled view now shows.
            holder.image.setTag(url);
            // While the grid is flung no decode starts and the cell shows no picture.
            Bitmap bitmap = isScrolling ? null : browser.loaderProvider.loadBitmapAsync(url, mPoint, new ImageViewCallback(this));
            holder.image.setImageBitmap(bitmap);
            // A new listener on every bind, since a recycled cell moves to another position.
            holder.image.setOnClickListener(new ImageItemClickListener(this, position));
            // The old listener is removed first, so restoring a recycled cell's tick does not
            // write to selectedStates under its previous position.
            holder.checkBox.setOnCheckedChangeListener(null);
            Boolean selected = browser.selectedStates.get(position);
            holder.checkBox.setChecked(selected != null && selected);
            holder.checkBox.setOnCheckedChangeListener(new ImageCheckedListener(this, position));
            return convertView;
        }
    }

    /**
     * Grid of picture folders, each shown by its first picture, name and count.
     */
    static final class FolderAdapter extends GridAdapter<FolderInfo>
    {
        FolderAdapter(DlgNativePictureBrowse browser, Context context, List<FolderInfo> folders, GridView grid)
        {
            super(browser, context, folders, grid);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            FolderViewHolder holder;
            if (convertView == null)
            {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                holder = new FolderViewHolder(this);
                holder.thumbnail = new ThumbnailImageView(context);
                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.thumbnail.setOnSizeListener(new FolderPointListener(this));
                cell.addView(holder.thumbnail, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (120 * context.getResources().getDisplayMetrics().density)));
                holder.label = new TextView(context);
                cell.addView(holder.label);
                cell.setTag(holder);
                convertView = cell;
            }
            else
            {
                holder = (FolderViewHolder) convertView.getTag();
            }
            FolderInfo info = _items.get(position);
            List<String> images = browser.folderImages.get(info.getPath());
            // The first picture is the cover; every folder in folderImages must hold at least one
            // picture, or get(0) throws.
            String first = images.get(0);
            holder.thumbnail.setTag(first);
            holder.thumbnail.setImageBitmap(browser.loaderProvider.loadBitmapAsync(first, mPoint, new FolderImageCallback(this)));
            // Shown as name and count, for example "Camera (12)".
            holder.label.setText(info.getName() + " (" + info.getCount() + ")");
            return convertView;
        }
    }
}
