package belrenor.ux.whiteboard;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads history page thumbnails from the store on a worker thread and sets them on the grid's
 * image views. While the list scrolls only cached thumbnails are shown; resume loads the rest.
 */
public class HistoryLoader implements Runnable {
    /**
     * Passed on every getThumbnail call, including the constructor's.
     */
    private static final int THUMBNAIL_WIDTH = 160;

    private final WhiteboardHistoryStore store;
    private final HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();
    /** Image view -> page id it must show; the latest request for a view wins. */
    private final LinkedHashMap<ImageView, Integer> pending = new LinkedHashMap<ImageView, Integer>();
    /** Image view -> page id last requested for it, cached or not. */
    private final WeakHashMap<ImageView, Integer> requested = new WeakHashMap<ImageView, Integer>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private Thread worker;
    private boolean running;
    private boolean paused;

    public HistoryLoader(WhiteboardHistoryStore store) {
        this.store = store;
        // Tells the store the thumbnail width (getThumbnail keeps it, even for no page), which it
        // also uses for the thumbnails of pages saved later.
        store.getThumbnail(-1, THUMBNAIL_WIDTH);
    }

    public synchronized void start() {
        // Does nothing while a worker exists. After stop, worker is null, so start makes a new
        // thread.
        if (worker == null) {
            running = true;
            worker = new Thread(this, "wb-history-loader");
            worker.start();
        }
    }

    public synchronized void stop() {
        // Does not join: the worker wakes from notifyAll, sees running false and returns.
        running = false;
        // Cleared so that a later start does not load for the stopped list's views.
        pending.clear();
        worker = null;
        notifyAll();
    }

    /** Loads the thumbnails requested while the list was scrolling. */
    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    /** A thumbnail made elsewhere (a page just saved) replaces the cached one. */
    public synchronized void put(int id, Bitmap bitmap) {
        cache.put(id, bitmap);
    }

    public synchronized void load(int id, ImageView view, boolean scrolling) {
        Bitmap bitmap = cache.get(id);
        // Recorded even on a cache hit, so a late load of an older id for this view is dropped.
        requested.put(view, id);
        if (bitmap != null) {
            pending.remove(view);
            view.setImageBitmap(bitmap);
            return;
        }
        // Cleared at once, so a reused view does not show the previous page's thumbnail while it
        // waits.
        view.setImageBitmap(null);
        pending.put(view, id);
        // Every request resets the pause: one made while scrolling holds the worker until resume,
        // one made otherwise releases it.
        paused = scrolling;
        notifyAll();
    }

    @Override
    public void run() {
        while (true) {
            ImageView view;
            int id;
            synchronized (this) {
                // Sleeps while paused or idle; stop's notifyAll wakes it to exit.
                while (running && (paused || pending.isEmpty())) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!running) {
                    return;
                }
                // Insertion order gives the oldest waiting view first. Re-putting a view keeps its
                // place but updates its id.
                Map.Entry<ImageView, Integer> next = pending.entrySet().iterator().next();
                view = next.getKey();
                id = next.getValue();
                pending.remove(view);
            }
            // The slow store read happens outside the lock, so load and put are not blocked
            // meanwhile.
            final Bitmap bitmap = store.getThumbnail(id, THUMBNAIL_WIDTH);
            synchronized (this) {
                // A null thumbnail is not cached, so the view stays blank and the posted task sets
                // nothing.
                if (bitmap != null) {
                    cache.put(id, bitmap);
                }
                final ImageView target = view;
                final int shown = id;
                // Views may only be changed on the main thread.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (HistoryLoader.this) {
                            // The view was recycled for another page meanwhile.
                            if (!Integer.valueOf(shown).equals(requested.get(target))) {
                                return;
                            }
                        }
                        // Read when the post runs, so a thumbnail put in the meantime wins.
                        Bitmap cached = cache.get(shown);
                        if (cached != null) {
                            target.setImageBitmap(cached);
                        }
                    }
                });
            }
        }
    }
}
