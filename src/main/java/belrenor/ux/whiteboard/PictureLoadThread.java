/*
 * Scans for pictures on a low-priority worker thread and posts the list to the browser's load
 * handler as message 1001, so the views are touched only on the handler's thread.
 */
package belrenor.ux.whiteboard;

import android.os.Message;

import java.util.List;

public final class PictureLoadThread implements Runnable {
    private PictureLoadHandler handler;
    private DlgPictureBrowser browser;

    public PictureLoadThread(DlgPictureBrowser browser) {
        this.browser = browser;
        // The handler is read here, so the browser's loadHandler must already exist when this
        // object is built.
        this.handler = browser.loadHandler;
    }

    public final void startLoading() {
        Thread thread = new Thread((ThreadGroup) null, this, "findImage");
        thread.setPriority(1);
        thread.start();
    }

    @Override
    public final void run() {
        List<PictureItem> list = this.browser.loadPictures(this.browser.context);
        Message message = new Message();
        message.what = 1001;
        message.obj = list;
        this.handler.sendMessage(message);
    }
}
