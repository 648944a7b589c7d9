/*
 * Shows a captured screen image as a framed preview with redo, continue and finish buttons, and
 * saves it as a PNG that the media scanner then indexes. processScreenshot crops the image on a
 * worker thread, and PreviewHandler then frames, displays and saves it. saveBitmap opens a
 * MediaScannerConnection, which scans the file once connected and disconnects when the scan
 * completes. The buttons only forward savePath and shotCount through their dispatchers.
 * setSavePath must be called before a screenshot is processed, because saveBitmap opens a file at
 * that path.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.app.Service;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class ScreenshotPanel extends BaseController implements MediaScannerConnection.MediaScannerConnectionClient {

    private Button redoButton;
    /**
     * At most one connection is kept, because saveBitmap disconnects the old one before creating a
     * new one.
     */
    MediaScannerConnection scannerConnection;
    Bitmap screenshot;
    String savePath;
    ImageView previewImage;
    Button finishButton;
    private Button continueButton;
    /**
     * Shown on the finish button and sent with finishAction; FinishClickListener clears it after
     * dispatching.
     */
    int shotCount = 0;
    EventDispatcher redoAction = new EventDispatcher(new Class[0]);
    EventDispatcher continueAction = new EventDispatcher(String.class);
    EventDispatcher finishAction = new EventDispatcher(String.class, Integer.class);
    /**
     * Created with the no-argument constructor, so it delivers message 1 on the thread that built
     * the panel.
     */
    Handler handler = new PreviewHandler(this);

    private ScreenshotPanel(Activity act) {
        super(act);
    }

    public ScreenshotPanel(Activity act, ViewGroup vg) {
        super(act, vg);
    }

    private String getSavePath() {
        return savePath;
    }

    public final void setSavePath(String p) {
        savePath = p;
    }

    public final void setShotCount(int cnt) {
        shotCount = cnt;
    }

    private int getStatusBarHeight() {
        Resources r = activity.getResources();
        // If the resource name is missing, getIdentifier returns 0 and getDimensionPixelSize
        // throws Resources.NotFoundException.
        int resId = r.getIdentifier("status_bar_height", "dimen", "android");
        return r.getDimensionPixelSize(resId);
    }

    private int getNavigationBarHeight() {
        Resources r = activity.getResources();
        int resId = r.getIdentifier("navigation_bar_height", "dimen", "android");
        return r.getDimensionPixelSize(resId);
    }

    Bitmap addOrangeBorder(Bitmap src) {

        // Takes the top-left region 6 pixels narrower and 6 shorter, dropping the right and bottom
        // 6 pixels instead of scaling; a 1080 by 1704 source yields 1074 by 1698. If either side
        // of the source is 6 pixels or smaller, createBitmap throws.
        Bitmap rawImg = Bitmap.createBitmap(src, 0, 0, src.getWidth() - 2*3, src.getHeight() - 2*3);
        Bitmap borderedImg = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cvs = new Canvas(borderedImg);
        Rect r = new Rect();
        r.left = 0;
        r.top = 0;
        r.right = src.getWidth();
        r.bottom = src.getHeight();
        Paint pt = new Paint();
        pt.setColor(rootView.getResources().getColor(R.color.orange));
        // Fills the whole output orange, then draws the crop at offset 3, leaving a 3-pixel orange
        // frame on all four sides.
        cvs.drawRect(r, pt);
        cvs.drawBitmap(rawImg, 3, 3, null);
        cvs.save(Canvas.ALL_SAVE_FLAG);
        cvs.restore();
        return borderedImg;
    }

    void saveBitmap(Bitmap bmp) {
        File file = new File(savePath);
        try {
            // createNewFile returns false without error when the file exists, and FileOutputStream
            // then overwrites it.
            file.createNewFile();
            FileOutputStream outPut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outPut);
            outPut.flush();
            outPut.close();
        } catch (IOException e) {
            // An IOException is only printed, and the media scan below still runs for the path.
            e.printStackTrace();
        }
        if (scannerConnection != null) {
            scannerConnection.disconnect();
        }
        // The connection calls back onMediaScannerConnected, which scans savePath as it stands at
        // that moment.
        scannerConnection = new MediaScannerConnection(activity, this);
        scannerConnection.connect();
    }

    @Override
    public final void initData() { }

    @Override
    public final void onServiceConnected(Service svc) { }

    @Override
    public final void findViews() {
        previewImage = (ImageView) rootView.findViewById(R.id.screenshot_image_preview);
        redoButton = (Button) rootView.findViewById(R.id.screenshot_redo);
        continueButton = (Button) rootView.findViewById(R.id.screenshot_Continue);
        finishButton = (Button) rootView.findViewById(R.id.screenshot_finish);
    }

    @Override
    public final void bindListeners() {
        redoButton.setOnClickListener(new RedoClickListener(this));
        continueButton.setOnClickListener(new ContinueClickListener(this));
        finishButton.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    public final void createView() { }

    @Override
    public final void onVisibilityChanged(boolean readonly) { }

    @Override
    public final void onDestroy() { }

    public final void show() {
        rootView.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        previewImage.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
    }

    public final void resetShotCount() {
        shotCount = 0;
    }

    public final int getShotCount() {
        return shotCount;
    }

    @Override
    public final void onMediaScannerConnected() {
        try {
            scannerConnection.scanFile(getSavePath(), "image/*");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Closes the connection after each scan, so the next saveBitmap starts a new one.
        scannerConnection.disconnect();
    }

    public final void processScreenshot(Bitmap screenImg) {
        // The bar heights are read here on the calling thread; only the crop runs on the new
        // thread.
        int navigationHeight = getNavigationBarHeight();
        int statusHeight = getStatusBarHeight();
        new Thread(new BitmapCropTask(this, screenImg, statusHeight, navigationHeight)).start();
    }
}
