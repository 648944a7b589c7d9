package belrenor.ux.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.Semaphore;

import belrenor.app.DensityUtil;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.network.DataPacket2;
import belrenor.network.DrawCommand;
import belrenor.network.InsertPicture;
import belrenor.network.IntValue;
import belrenor.network.PacketHeader;
import belrenor.network.StepValue;
import belrenor.network.WhiteBoardJNIBinder;
import belrenor.ux.whiteboard.graphlib.GraphShape;
import belrenor.ux.whiteboard.graphlib.ShFloodFill;

/**
 * The whiteboard's drawing surface. Every graph on the board, the teacher's own strokes as well as
 * the students' co-draw strokes, is a GraphItem fed with DataPacket2 packets: a touch builds the
 * packets (begin, one step per move, finish), hands them to the local GraphItem and, while the
 * board is shared, sends them to the students. The board keeps the layers that the shapes' drawAll
 * takes: the background (colour or image), the drawing, the base (background and drawing) and the
 * screen (the base with the graphs still in progress). A finished graph is drawn once into the
 * drawing and the base; they are drawn anew, in order, when a finished graph changes (move).
 */
public class SbCanvas extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Emitted when the board is ready to be looked at: the first graph after a reset has come in,
     * or a one-shot tool (colour pick) is done and the previous tool is back.
     */
    public final EventDispatcher toolChangeSender = new EventDispatcher();
    /** Emits a colour picked from the board with DT_PICK_COLOR. */
    public final EventDispatcher colorPickedSender = new EventDispatcher(Integer.class);

    final Handler uiHandler = new Handler(Looper.getMainLooper());
    GraphShape graphTool;
    DrawType currentTool = DrawType.DT_NORMALPEN;
    /**
     * Starts with no permits. update releases one per queued redraw and surfaceDestroyed one more,
     * so a thread blocked in acquire wakes for each.
     */
    final Semaphore drawSemaphore = new Semaphore(0);
    /**
     * Written in the surface callbacks and read in refreshSurface by the drawing thread, hence
     * volatile.
     */
    volatile boolean surfaceReady = false;
    /**
     * Guarded by synchronizing on itself; update widens it to the whole board before it releases a
     * permit.
     */
    final Rect pendingRefreshRect = new Rect();
    final Rect refreshRect = new Rect();
    Timer refreshTimer;
    private Timer sprayTimer;
    private Thread drawThread;

    private final SortedElementList items = new SortedElementList();
    private GraphItem localItem;
    private int localSequence;
    private final Point2 lastPoint = new Point2();
    private int nextGraphId = 1;
    private int layer = 0;

    private Bitmap drawingBitmap;
    private Canvas drawingCanvas;
    private Bitmap backgroundBitmap;
    private Bitmap baseBitmap;
    private Canvas baseCanvas;
    private Bitmap screenBitmap;
    private Canvas screenCanvas;
    /** The finished graphs drawn into the drawing and the base, in order. */
    private final ArrayList<GraphItem> baked = new ArrayList<GraphItem>();
    /**
     * True at start, so the first paintDrawing clears the drawing and lays the background into the
     * base before baking anything.
     */
    private boolean rebake = true;
    /** What a fill put on the board: a fill's drawAll works once, so a redraw stamps this. */
    private final HashMap<GraphItem, Bitmap> fills = new HashMap<GraphItem, Bitmap>();
    private Bitmap lastPageDrawing;
    private Bitmap lastPageBackground;
    private int backgroundColor = Color.WHITE;
    private Bitmap backgroundImage;
    private BackgroundMode backgroundMode = BackgroundMode.BM_NONE;

    private int strokeColor = Color.RED;
    private int strokeWidth = 3;
    private int canvasId;
    private String textContent = "";
    private boolean canvasEnabled = true;

    public SbCanvas(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public SbCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    // ---- state the panels set ----

    public void setTextContent(String text) {
        textContent = text;
    }

    public void setCanvasId(int id) {
        canvasId = id;
    }

    public int getCanvasId() {
        return canvasId;
    }

    public void setCanvasEnabled(boolean enabled) {
        canvasEnabled = enabled;
    }

    public boolean isCanvasEnabled() {
        return canvasEnabled;
    }

    /** While the board is shared (the native whiteboard runs), what is drawn goes to the students. */
    public boolean isSharing() {
        return WhiteBoardJNIBinder.JNIJTCGetState() != WhiteBoardState.WTBD_NONE.ordinal();
    }

    public void setDrawType(DrawType type) {
        currentTool = type;
    }

    public DrawType getDrawType() {
        return currentTool;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /** Number of graphs on the board. */
    public int getItemCount() {
        return items.size();
    }

    // ---- layers ----

    private void ensureBitmaps() {
        // Before layout the view is 0 by 0, so the screen size stands in. If that is unknown too,
        // 800 by 600 is used, since Bitmap.createBitmap rejects a zero width or height.
        int w = getWidth() > 0 ? getWidth() : DensityUtil.ScreenMetrics.widthPixels;
        int h = getHeight() > 0 ? getHeight() : DensityUtil.ScreenMetrics.heightPixels;
        if (w <= 0 || h <= 0) {
            w = 800;
            h = 600;
        }
        // All layers share one size and are made together, so paintDrawing can copy one onto
        // another at (0, 0). They are only remade when the size changes.
        if (drawingBitmap == null || drawingBitmap.getWidth() != w || drawingBitmap.getHeight() != h) {
            drawingBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawingCanvas = new Canvas(drawingBitmap);
            backgroundBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            baseBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            baseCanvas = new Canvas(baseBitmap);
            screenBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            screenCanvas = new Canvas(screenBitmap);
            // The graphs get the new size before paintBackground sets rebake, so paintDrawing
            // draws every finished graph again into the fresh bitmaps.
            items.applyToAll(new Point2(w, h));
            paintBackground();
            paintDrawing();
        }
    }

    public Bitmap getDrawingBitmap() {
        ensureBitmaps();
        return drawingBitmap;
    }

    public Bitmap getBackgroundBitmap() {
        ensureBitmaps();
        return backgroundBitmap;
    }

    /** The board as the user sees it: the drawing over the background. */
    public Bitmap getMergedBitmap() {
        ensureBitmaps();
        return WhiteboardHistoryStore.overlayBitmaps(drawingBitmap, backgroundBitmap);
    }

    public void setBoardBackgroundColor(int color) {
        backgroundColor = color;
        backgroundImage = null;
        backgroundMode = BackgroundMode.BM_NONE;
        paintBackground();
        update();
    }

    public void setBackgroundImage(Bitmap image, BackgroundMode mode) {
        backgroundImage = image;
        backgroundMode = mode;
        paintBackground();
        update();
    }

    /**
     * Does nothing before the first ensureBitmaps. rebake is set because the base holds the
     * background under the baked graphs, so all of them must be drawn again.
     */
    private void paintBackground() {
        if (backgroundBitmap == null) {
            return;
        }
        rebake = true;
        Canvas c = new Canvas(backgroundBitmap);
        c.drawColor(backgroundColor);
        if (backgroundImage == null) {
            return;
        }
        int w = backgroundBitmap.getWidth();
        int h = backgroundBitmap.getHeight();
        int iw = backgroundImage.getWidth();
        int ih = backgroundImage.getHeight();
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (backgroundMode == BackgroundMode.BM_TILE) {
            // Tiles start at the top left, and the bitmap cuts off the last row and column. A
            // 300-pixel image on an 800-pixel board lands at x 0, 300 and 600.
            for (int y = 0; y < h; y += ih) {
                for (int x = 0; x < w; x += iw) {
                    c.drawBitmap(backgroundImage, x, y, paint);
                }
            }
        } else if (backgroundMode == BackgroundMode.BM_STRETCH) {
            c.drawBitmap(backgroundImage, null, new Rect(0, 0, w, h), paint);
        } else {
            // An image larger than the board gets a negative offset and is cropped evenly. For
            // example, 1000 wide on 800 is drawn at x = -100.
            c.drawBitmap(backgroundImage, (w - iw) / 2, (h - ih) / 2, paint);
        }
    }

    private void paintDrawing() {
        if (drawingCanvas == null) {
            return;
        }
        Rect all = new Rect(0, 0, drawingBitmap.getWidth(), drawingBitmap.getHeight());
        synchronized (items) {
            ArrayList<GraphItem> finished = new ArrayList<GraphItem>();
            for (int i = 0; i < items.size(); i++) {
                GraphItem item = items.get(i);
                // Graphs whose isEditing() is true count as finished and are baked; the others are
                // drawn on the screen layer on every pass.
                if (item.graph != null && !item.isDeleted() && item.graph.isEditing()) {
                    finished.add(item);
                }
            }
            // Baking is incremental only while the baked list is a prefix of the finished ones.
            // Baked [A, B] with finished [A, B, C] draws C alone. [A, C] (B gone) erases the
            // drawing, resets the base to the background and bakes everything again.
            if (rebake || baked.size() > finished.size() || !finished.subList(0, baked.size()).equals(baked)) {
                rebake = false;
                baked.clear();
                // Stored fills of graphs no longer finished are dropped. The rest stay, so the
                // rebake stamps them instead of filling again.
                fills.keySet().retainAll(finished);
                drawingBitmap.eraseColor(Color.TRANSPARENT);
                baseCanvas.drawBitmap(backgroundBitmap, 0, 0, null);
            }
            for (int i = baked.size(); i < finished.size(); i++) {
                bake(finished.get(i), all);
            }
            // The screen is rebuilt from the base on each pass, so graphs in progress never reach
            // the base or the drawing.
            screenCanvas.drawBitmap(baseBitmap, 0, 0, null);
            for (int i = 0; i < items.size(); i++) {
                GraphItem item = items.get(i);
                if (item.graph != null && !item.isDeleted() && !item.graph.isEditing()) {
                    drawAll(item, screenCanvas, all);
                }
                item.clearDirty();
            }
        }
    }

    /** Draws a finished graph into the drawing and the base. */
    private void bake(GraphItem item, Rect all) {
        // A fill is rendered once into its own bitmap, with that bitmap as its screen layer. On
        // later rebakes the stored bitmap is stamped onto the base and the drawing.
        Bitmap fill = fills.get(item);
        if (fill != null) {
            baseCanvas.drawBitmap(fill, 0, 0, null);
            drawingCanvas.drawBitmap(fill, 0, 0, null);
        } else if (item.graph instanceof ShFloodFill) {
            fill = Bitmap.createBitmap(drawingBitmap.getWidth(), drawingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            drawAll(item, new Canvas(fill), all);
            fills.put(item, fill);
        } else {
            // The screen layer given here is overwritten from the base right after baking, so only
            // what drawAll puts into the base and the drawing stays.
            drawAll(item, screenCanvas, all);
        }
        baked.add(item);
    }

    /** The shapes' drawAll on the board's layers, with screen as the layer of what is in progress. */
    private void drawAll(GraphItem item, Canvas screen, Rect all) {
        item.graph.drawAll(baseBitmap, backgroundBitmap, drawingBitmap, drawingBitmap, baseCanvas, drawingCanvas, screen, all);
    }

    /** Shows a saved page: its background and drawing layers replace the board. */
    public void loadBitmaps(Bitmap background, Bitmap drawing) {
        // resetCanvas also resends the board while sharing. It leaves BM_NONE, which is replaced
        // with stretch here.
        resetCanvas();
        ensureBitmaps();
        Rect dest = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        backgroundImage = background;
        backgroundMode = BackgroundMode.BM_STRETCH;
        paintBackground();
        if (drawing != null) {
            // The drawing is scaled to the board and added as a picture graph at (0, 0), so it is
            // sent to the students as packets like any other graph.
            insertBitmap(Bitmap.createScaledBitmap(drawing, dest.width(), dest.height(), true), 0, 0, "");
        }
        update();
    }

    // ---- redraw ----

    /** Redraws the graphs and queues the whole board for the surface. */
    public void update() {
        ensureBitmaps();
        paintDrawing();
        synchronized (pendingRefreshRect) {
            pendingRefreshRect.union(0, 0, drawingBitmap.getWidth(), drawingBitmap.getHeight());
        }
        drawSemaphore.release();
        postInvalidate();
    }

    public void refresh() {
        update();
    }

    /** Puts the composed layers on the surface; called by the drawing thread. */
    void refreshSurface(Rect rect) {
        if (!surfaceReady || drawingBitmap == null) {
            return;
        }
        SurfaceHolder holder = getHolder();
        Canvas c = null;
        try {
            // A copy is passed because lockCanvas may widen the dirty rect it is given. An empty
            // rect locks the whole surface (null).
            c = holder.lockCanvas(rect.isEmpty() ? null : new Rect(rect));
            if (c != null) {
                c.drawBitmap(screenBitmap, 0, 0, null);
            }
        } catch (RuntimeException e) {
            // the surface went away meanwhile
        } finally {
            if (c != null) {
                holder.unlockCanvasAndPost(c);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // A new drawing thread starts for each surface; surfaceDestroyed releases the one from a
        // destroyed surface.
        drawThread = new Thread(new QueueWorker(this), "wb-canvas");
        drawThread.start();
        update();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        update();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The extra permit wakes a drawing thread blocked on the semaphore, so it sees
        // surfaceReady false.
        drawSemaphore.release();
        drawThread = null;
    }

    // ---- packets ----

    private DataPacket2 newPacket(GraphItem item, int type) {
        DataPacket2 packet = new DataPacket2();
        packet.type = PacketType.PT_GRAPH.ordinal();
        // The header fields carry the graph: x is the graph id, width is the packet's sequence
        // within the graph (0 for the first packet after newLocalItem), and height is the item's
        // key.
        packet.id = canvasId;
        packet.x = item.getId();
        packet.width = localSequence++;
        packet.height = item.getKey();
        packet.graph = new DrawCommand();
        packet.graph.type = type;
        return packet;
    }

    /** Feeds a packet to the local graph and, while sharing, sends it to the students. */
    private void emit(GraphItem item, DataPacket2 packet) {
        // A packet to a graph already baked (a move) changes what it draws, so the next
        // paintDrawing rebuilds the drawing from scratch.
        rebake |= baked.contains(item);
        item.addPacket(packet);
        if (isSharing()) {
            send(packet);
        }
    }

    private static void send(DataPacket2 packet) {
        // Leaves 64 KiB of room for the packet fields, plus the picture bytes if there are any.
        ByteBuffer buffer = ByteBuffer.allocate(64 * 1024 + sizeOf(packet));
        packet.write(buffer);
        // size and length are only known after write, so they are patched at byte offsets 8 and
        // 12. Only the first length bytes count.
        packet.length = buffer.position();
        packet.size = packet.length;
        buffer.putInt(8, packet.size);
        buffer.putInt(12, packet.length);
        byte[] bytes = buffer.array();
        WhiteBoardJNIBinder.JNIJTCSendWhiteBoardData(bytes, packet.length);
    }

    private static int sizeOf(DataPacket2 packet) {
        if (packet.graph != null && packet.graph.picture != null && packet.graph.picture.data != null) {
            return packet.graph.picture.data.length;
        }
        return 0;
    }

    private GraphItem newLocalItem() {
        ensureBitmaps();
        GraphItem item = new GraphItem(getContext(), textContent, nextGraphId++, -1, canvasId);
        item.apply(new Point2(drawingBitmap.getWidth(), drawingBitmap.getHeight()));
        // Each new graph gets the next layer, so later graphs sit above earlier ones. The sequence
        // restarts at 0 for it.
        item.setLayer(layer++);
        localSequence = 0;
        synchronized (items) {
            // Taken under the items lock, which paintDrawing and pickItem also hold while walking
            // the list.
            items.insertSorted(item);
        }
        return item;
    }

    private static int toBgr(int color) {
        // Swaps red and blue and makes the colour opaque: 0x80FF0000 becomes 0xFF0000FF.
        return Color.rgb(Color.blue(color), Color.green(color), Color.red(color));
    }

    private void beginStroke(int x, int y) {
        localItem = newLocalItem();
        DataPacket2 packet = newPacket(localItem, DataType.DATA_BEGIN.ordinal());
        PacketHeader header = new PacketHeader();
        // The begin header's fields carry the tool ordinal, the mouse action, the stroke width and
        // the colour in BGR order.
        header.sessionId = currentTool.ordinal();
        header.sequence = MouseAction.MS_LBTNDOWN.ordinal();
        header.flags = strokeWidth;
        header.dataLength = toBgr(strokeColor);
        header.origin.posX = x;
        header.origin.posY = y;
        header.name = textContent;
        packet.graph.begin = header;
        emit(localItem, packet);
        graphTool = localItem.graph;
        // Kept for sprayDots, which repeats the last point while the finger rests.
        lastPoint.x = x;
        lastPoint.y = y;
    }

    private void stepStroke(MouseAction action, int x, int y) {
        // Without a current graph (after finish, or a move that hit nothing), steps are dropped.
        if (localItem == null) {
            return;
        }
        DataPacket2 packet = newPacket(localItem, DataType.DATA_MIDDLE.ordinal());
        StepValue step = new StepValue();
        step.position.posX = x;
        step.position.posY = y;
        step.value = action.ordinal();
        packet.graph.middle = step;
        emit(localItem, packet);
        lastPoint.x = x;
        lastPoint.y = y;
    }

    private void finishStroke() {
        if (localItem == null) {
            return;
        }
        DataPacket2 packet = newPacket(localItem, DataType.DATA_FINISH.ordinal());
        packet.graph.finish = new IntValue();
        emit(localItem, packet);
        // Later steps are dropped until the next begin or pick.
        localItem = null;
        graphTool = null;
    }

    /** Called by the spray timer: one more burst of dots where the finger rests. */
    static void sprayDots(SbCanvas c) {
        c.stepStroke(MouseAction.MS_LBTNMOUSE, c.lastPoint.x, c.lastPoint.y);
        c.update();
    }

    /** A packet from a student's board (co-draw) or a page being restored. */
    public void addPacket(DataPacket2 packet) {
        if (packet.type != PacketType.PT_GRAPH.ordinal() || packet.graph == null) {
            return;
        }
        ensureBitmaps();
        GraphItem item;
        // Read before the lock. True means the board was empty, and toolChangeSender fires once
        // this first graph is drawn.
        boolean first = items.size() == 0;
        synchronized (items) {
            item = items.findById(packet.x);
            if (item == null) {
                // An unknown graph id starts a new item on the canvas id the packet carries.
                item = new GraphItem(getContext(), "", packet.x, -1, packet.id);
                item.apply(new Point2(drawingBitmap.getWidth(), drawingBitmap.getHeight()));
                items.insertSorted(item);
            }
        }
        rebake |= baked.contains(item);
        item.addPacket(packet);
        update();
        if (first) {
            toolChangeSender.dispatch();
        }
    }

    /** Puts a picture on the board at (x, y) as an inserted-picture graph. */
    public void insertBitmap(Bitmap bitmap, int x, int y, String name) {
        GraphItem item = newLocalItem();
        DataPacket2 packet = newPacket(item, DataType.DATA_INSERTPIC.ordinal());
        InsertPicture picture = new InsertPicture();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG ignores the quality value. Both sizes are the PNG length, as no other compression is
        // applied.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        picture.data = png.toByteArray();
        picture.rawSize = picture.data.length;
        picture.compressedSize = picture.data.length;
        picture.position.posX = x;
        picture.position.posY = y;
        picture.name = name;
        packet.graph.picture = picture;
        emit(item, packet);
        // A finish packet follows at once, so the picture counts as finished and the update bakes
        // it.
        packet = newPacket(item, DataType.DATA_FINISH.ordinal());
        packet.graph.finish = new IntValue();
        emit(item, packet);
        update();
    }

    /** Puts text on the board, rendered with the current colour, centred. */
    public void insertText(String text, android.graphics.Typeface typeface, float size, boolean underline) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(strokeColor);
        paint.setTextSize(size);
        paint.setTypeface(typeface);
        paint.setUnderlineText(underline);
        String[] lines = text.split("\n");
        float lineHeight = paint.getFontSpacing();
        // Starts at 1, so a text of empty lines still gets a bitmap at least 3 pixels wide.
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        // One pixel of margin on each side. With ascent -30 and spacing 38, two lines give a
        // 78-pixel-high bitmap with baselines at 31 and 69.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width) + 2, (int) Math.ceil(lineHeight * lines.length) + 2, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            c.drawText(lines[i], 1, 1 - paint.ascent() + i * lineHeight, paint);
        }
        ensureBitmaps();
        // Centred on the board: a 202-pixel-wide text on an 800-pixel board goes at x = 299.
        insertBitmap(bitmap, (drawingBitmap.getWidth() - bitmap.getWidth()) / 2, (drawingBitmap.getHeight() - bitmap.getHeight()) / 2, text);
    }

    /**
     * New board: keeps a copy of the page being left (getLastPageDrawing/Background), if anything
     * is drawn on it, and clears the board.
     */
    public void rebuildCanvas() {
        ensureBitmaps();
        // Copied before resetCanvas erases the layers. An untouched white board leaves both copies
        // null, and saveCurrentPage then saves nothing.
        if (items.size() > 0 || backgroundImage != null || backgroundColor != Color.WHITE) {
            lastPageDrawing = drawingBitmap.copy(Bitmap.Config.ARGB_8888, false);
            lastPageBackground = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, false);
        } else {
            lastPageDrawing = null;
            lastPageBackground = null;
        }
        resetCanvas();
    }

    public Bitmap getLastPageDrawing() {
        return lastPageDrawing;
    }

    public Bitmap getLastPageBackground() {
        return lastPageBackground;
    }

    /** Clears every graph and the background. */
    public void resetCanvas() {
        synchronized (items) {
            items.clearItems();
        }
        localItem = null;
        graphTool = null;
        // The background returns to plain white, which rebuildCanvas treats as untouched.
        backgroundColor = Color.WHITE;
        backgroundImage = null;
        backgroundMode = BackgroundMode.BM_NONE;
        paintBackground();
        update();
        if (isSharing()) {
            sendCanvasFile(true);
        }
    }

    /** Removes every graph, keeping the background. */
    public void clearAll() {
        synchronized (items) {
            items.clearItems();
        }
        update();
        if (isSharing()) {
            sendCanvasFile(true);
        }
    }

    /** The students stop drawing on this board; the teacher's own tools stay. */
    public void leaveCodraw() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /** Sends the current board to the students as one picture (after a reset or on sharing). */
    void sendCanvasFile(boolean now) {
        if (!isSharing()) {
            return;
        }
        flushPackets();
    }

    /** Lets the native side resend what it holds for this board. */
    void flushPackets() {
        WhiteBoardJNIBinder.JNIJTCResetPacketNo();
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go on to views below while the board is off.
        if (!canvasEnabled || currentTool == DrawType.DT_NONE) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (currentTool == DrawType.DT_PICK_COLOR) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Bitmap merged = getMergedBitmap();
                // A touch ending outside the board picks nothing but still ends the tool. The
                // picked pixel is made opaque.
                if (x >= 0 && y >= 0 && x < merged.getWidth() && y < merged.getHeight()) {
                    strokeColor = merged.getPixel(x, y) | 0xff000000;
                    colorPickedSender.dispatch(strokeColor);
                }
                toolChangeSender.dispatch();
            }
            return true;
        }
        // Relies on DrawType's order: tools after DT_BRUSH_PEN, except DT_MOVE, draw nothing.
        // Reordering the enum changes which tools draw.
        if (currentTool != DrawType.DT_MOVE && currentTool.ordinal() > DrawType.DT_BRUSH_PEN.ordinal()) {
            // The menu actions draw nothing on the board.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (currentTool == DrawType.DT_MOVE) {
                    // The graph under the finger takes the steps: it moves (or is resized or
                    // turned at its handles) as its shape class does.
                    pickItem(x, y);
                    // No begin packet is sent for a move. The step goes to the picked graph and
                    // continues its packet sequence; if nothing was picked, it is dropped.
                    stepStroke(MouseAction.MS_LBTNDOWN, x, y);
                    break;
                }
                beginStroke(x, y);
                if (currentTool == DrawType.DT_SPRAYGUN) {
                    sprayTimer = new Timer();
                    // The first burst comes after 100 ms, then every 100 ms until the finger
                    // lifts.
                    sprayTimer.schedule(new CanvasPostTask(this), 100, 100);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                stepStroke(MouseAction.MS_LBTNMOUSE, x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The timer stops before the final step, so no spray step follows the finish
                // packet.
                if (sprayTimer != null) {
                    sprayTimer.cancel();
                    sprayTimer = null;
                }
                stepStroke(MouseAction.MS_LBTNUP, x, y);
                finishStroke();
                break;
            default:
                return true;
        }
        update();
        return true;
    }

    /** The topmost finished graph whose bounds hold (x, y) becomes the one that steps go to. */
    private void pickItem(int x, int y) {
        localItem = null;
        synchronized (items) {
            // Walks from the end of the sorted list, so the topmost graph wins.
            for (int i = items.size() - 1; i >= 0 && localItem == null; i--) {
                GraphItem item = items.get(i);
                if (item.graph != null && !item.isDeleted() && item.graph.isEditing() && item.graph.getBounds().contains(x, y)) {
                    localItem = item;
                    localSequence = item.getPacketSeq();
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            ensureBitmaps();
            update();
        }
    }
}
