/*
 * Runnable that works through the paths starting at the view's loadSingle index. For each path it
 * decodes the image, rotates it by the value from readExifRotation, fits it to the view's page
 * size, saves it as a new PNG under the image directory and appends a PageItem to pageList. When
 * all paths are done it sends pageList to the handler as the message object.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.List;
import java.util.UUID;

import belrenor.ux.minibar.FrmMinibarRemoteCommand;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;

final class ImageProcessTask implements Runnable {

    private QuizPaperView view;
    private List paths;
    private Handler handler;

    ImageProcessTask(QuizPaperView view, List paths, Handler handler) {
        this.view = view;
        this.paths = paths;
        this.handler = handler;
    }

    @Override
    public final void run() {
        while (view.loadSingle < paths.size()) {
            String path = (String) paths.get(view.loadSingle);
            int rotation = QuizPaperView.readExifRotation(path);
            Bitmap bitmap = QuizPaperView.rotateBitmap(BitmapFactory.decodeFile(path), rotation);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            PageItem page = new PageItem(view);
            // Each page gets a random UUID file name, so importing the same path twice writes two
            // separate files.
            String pagePath = AnswerSheetUtils.imageDir + "/" + UUID.randomUUID().toString() + ".png";
            File dir = new File(AnswerSheetUtils.imageDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            page.pageLabel = pagePath;
            // An image at exactly the page size is saved as is, and one no larger in either
            // dimension is padded to the page size. Any other image is scaled and then padded. For
            // example, a 900x300 image on an 800x600 page is scaled because its width is too
            // large.
            if (!(width > view.pageWidth) && !(height > view.pageHeight)) {
                if (width == view.pageWidth && height == view.pageHeight) {
                    FrmMinibarRemoteCommand.saveBitmap(bitmap, pagePath);
                    page.pageImage = bitmap;
                } else {
                    Bitmap padded = FrmMinibarRemoteCommand.padBitmapCentered(bitmap, (int) view.pageWidth, (int) view.pageHeight);
                    FrmMinibarRemoteCommand.saveBitmap(padded, pagePath);
                    page.pageImage = padded;
                }
            } else {
                // larger than the page: scale down first, then pad to the page size
                Bitmap padded = FrmMinibarRemoteCommand.padBitmapCentered(
                        FrmMinibarRemoteCommand.scaleBitmap(bitmap, (int) view.pageWidth, (int) view.pageHeight),
                        (int) view.pageWidth, (int) view.pageHeight);
                FrmMinibarRemoteCommand.saveBitmap(padded, pagePath);
                page.pageImage = padded;
            }

            view.pageList.add(page);
            // Advanced only after the page is appended, so loadSingle matches the pages this loop
            // has added.
            ++view.loadSingle;
        }

        Message message = handler.obtainMessage();
        message.obj = view.pageList;
        handler.sendMessage(message);
    }
}
