package belrenor.ux.whiteboard;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Timer;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.ClientStatus;
import belrenor.network.Command;
import belrenor.network.DataBlock;
import belrenor.network.DataPacket2;
import belrenor.network.Flags;
import belrenor.network.NetworkService;
import belrenor.network.TeacherJNIBinder;
import belrenor.network.UserMessageType;
import belrenor.network.WhiteBoardJNIBinder;
import belrenor.ux.whiteboard.graphlib.TextStyle;

/**
 * The whiteboard function: the co-draw board with its toolbar, the history tab, the free-draw and
 * comment views of the students' boards and the camera. The host adds getView() to its content and
 * calls onServiceConnected with the NetworkService; onDestroy when the function ends.
 */
public final class WhiteboardView extends BaseController {
    /** Emits true to go fullscreen, false to leave it. */
    public EventDispatcher fullscreenEvent;

    boolean teachingActive;
    boolean codrawActive;
    /** The native whiteboard state (WhiteBoardState ordinal) read by the poll tasks. */
    int drawType;
    /** Flags.modeOne/modeTwo/modeFour: which boards the state poll redraws. */
    int feedbackCount;

    ViewGroup mainContainer;
    Handler handler;
    WhiteboardCodrawPanel canvasPanel;
    /** The student board shown in free-draw detail, demo and comment. */
    SbCanvas sbCanvas;
    CameraPreview cameraPanel;
    ContainerSlot demoPanel;
    FreeDrawPanel detailPanel;
    FreeDrawPanel stateHelper;
    FreeDrawPanel freeDrawPanel;
    CommentPanel commentPanel;
    DlgCodraw codrawDialog;
    WhiteboardTabPanel tabPanel;
    WhiteboardToolbar toolbar;
    WhiteboardRecorder recorder;
    WhiteboardHistoryStore historyStore;
    int[] drawBuffer;
    ArrayList<CodrawEntry> members;
    Timer secondaryTimer;
    private Timer pollTimer;
    String noStudentMessage;

    private BrushSelector brushSelector;
    private ShapeSelector shapeSelector;
    private WidthSelector widthSelector;
    private ColorSelector colorSelector;
    private ColorSelector backgroundColorSelector;
    private LoadPicForCanvasView backgroundPicker;
    private InsertMenu insertMenu;
    private MoreMenu moreMenu;
    private PopupWindow brushPopup;
    private PopupWindow shapePopup;
    private PopupWindow widthPopup;
    private PopupWindow colorPopup;
    private PopupWindow backgroundColorPopup;
    private PopupWindow insertPopup;
    private PopupWindow morePopup;
    private PopupWindow galleryPopup;
    private TextEditDialog textDialog;
    private ImagePositionDialog positionDialog;
    private DlgPictureBrowser pictureBrowser;
    private int pendingBackground;
    private boolean pictureForBackground;

    private NetworkService service;
    private WhiteBoardJNIBinder binder;
    private TeacherJNIBinder teacher;

    /**
     * Stroke widths on offer. WIDTHS[0] is the default for both the selector and the board, and
     * the picked index goes to the toolbar.
     */
    private static final int[] WIDTHS = {3, 6, 10, 16};

    /** Shows one panel in the main container. */
    final class ContainerSlot {
        final BaseController panel;

        ContainerSlot(BaseController panel) {
            this.panel = panel;
        }

        void show() {
            showPanel(panel);
        }
    }

    public WhiteboardView(Activity activity) {
        super(activity);
    }

    @Override
    public void createView() {
        fullscreenEvent = new EventDispatcher(Boolean.class);
        handler = new Handler(Looper.getMainLooper());
        members = new ArrayList<CodrawEntry>();
        drawBuffer = new int[0];
        noStudentMessage = resources.getString(R.string.toast_no_student_login, resources.getString(R.string.frm_whiteboard_title));
        mainContainer = new FrameLayout(activity);
        rootView = mainContainer;

        tabPanel = new WhiteboardTabPanel(activity);
        // One history store for the whole whiteboard: the history panel's, whose page listener
        // takes the thumbnails of pages saved from the board.
        historyStore = tabPanel.getHistoryController().getManager();
        historyStore.loadGroups();
        recorder = new WhiteboardRecorder(this);
        canvasPanel = new WhiteboardCodrawPanel(activity);
        // The panel saves pages into the same store the history tab reads.
        canvasPanel.setCanvasSaver(historyStore);
        canvasPanel.setRecorder(recorder);
        sbCanvas = new SbCanvas(activity);
        // The student board only takes touches while a comment is on (slotComment).
        sbCanvas.setCanvasEnabled(false);
        freeDrawPanel = new FreeDrawPanel(activity);
        // The detail, demo and state roles all use the one free-draw panel.
        detailPanel = freeDrawPanel;
        stateHelper = freeDrawPanel;
        demoPanel = new ContainerSlot(freeDrawPanel);
        commentPanel = new CommentPanel(activity);
        cameraPanel = new CameraPreview(activity);
        codrawDialog = new DlgCodraw(activity);
        // The dialog gets the members list itself, and refreshMembers hands it over again after
        // every change.
        codrawDialog.setEntries(members);
        codrawDialog.setOnDismissListener(new DialogDismissCloseListener(this));

        toolbar = new WhiteboardToolbar(activity);
        brushSelector = (BrushSelector) inflater.inflate(R.layout.whiteboard_brushselector, null);
        shapeSelector = (ShapeSelector) inflater.inflate(R.layout.whiteboard_shapeselector, null);
        DrawTypeSetter setter = new DrawTypeSetter(this);
        brushSelector.setListener(setter);
        shapeSelector.setListener(setter);
        toolbar.setBrushSelector(brushSelector);
        toolbar.setShapeSelector(shapeSelector);
        toolbar.attachToolbar(canvasPanel.getBottomBar());

        widthSelector = (WidthSelector) inflater.inflate(R.layout.whiteboard_widthselector, null);
        widthSelector.bindListener(new WidthListener(this));
        widthSelector.applyWidths(WIDTHS, WIDTHS[0]);
        colorSelector = (ColorSelector) inflater.inflate(R.layout.whiteboard_colorselector, null);
        colorSelector.attachTo(activity);
        backgroundColorSelector = (ColorSelector) inflater.inflate(R.layout.whiteboard_colorselector, null);
        backgroundColorSelector.attachTo(activity);
        backgroundPicker = (LoadPicForCanvasView) inflater.inflate(R.layout.whiteboard_loadpic_for_canvas, null);
        backgroundPicker.attach(activity);
        insertMenu = new InsertMenu(activity);
        moreMenu = new MoreMenu(activity);

        brushPopup = popup(brushSelector);
        shapePopup = popup(shapeSelector);
        widthPopup = popup(widthSelector);
        colorPopup = popup(colorSelector);
        backgroundColorPopup = popup(backgroundColorSelector);
        insertPopup = popup(insertMenu.getView());
        morePopup = popup(moreMenu.getView());
        galleryPopup = popup(backgroundPicker);
        canvasPanel.setGalleryPopup(galleryPopup);

        textDialog = TextEditDialog.create(activity);
        positionDialog = ImagePositionDialog.create(activity);

        showPanel(canvasPanel);
        // The board defaults match the selectors' first entries: red, WIDTHS[0] and the normal
        // pen.
        getBoard().setStrokeColor(android.graphics.Color.RED);
        getBoard().setStrokeWidth(WIDTHS[0]);
        getBoard().setDrawType(DrawType.DT_NORMALPEN);
    }

    private PopupWindow popup(View content) {
        // Focusable, with a background and outside touches on, so a touch outside the popup closes
        // it.
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.wb_menu_background));
        window.setOutsideTouchable(true);
        return window;
    }

    @Override
    public void bindListeners() {
        // Slots are connected by method name, so renaming a slot method needs the string renamed
        // too.
        toolbar.clickSignal.connect(this, "slotToolbarClicked");
        toolbar.toolSignal.connect(this, "handleDrawTypeChanged");
        colorSelector.colorEvent.connect(this, "slotColorSelected");
        backgroundColorSelector.colorEvent.connect(this, "slotBackgroundColorSelected");
        backgroundPicker.intSignal.connect(this, "slotBackgroundPictureSelected");
        backgroundPicker.emptySignal.connect(this, "slotMoreBackgroundPictures");
        insertMenu.itemClicked.connect(this, "slotInsertItem");
        moreMenu.itemClicked.connect(this, "slotMoreItem");
        textDialog.callback.connect(this, "slotTextEntered");
        positionDialog.callback.connect(this, "slotBackgroundPosition");
        // A colour picked from the board goes through the same slot as the colour popup.
        getBoard().colorPickedSender.connect(this, "slotColorSelected");
        getBoard().toolChangeSender.connect(this, "slotToolFinished");

        canvasPanel.historyEvent.connect(this, "slotShowHistory");
        canvasPanel.drawIndividualEvent.connect(this, "slotDrawIndividual");
        canvasPanel.newBoardEvent.connect(this, "slotNewBoard");
        canvasPanel.loadPhotoEvent.connect(this, "slotLoadPhoto");
        canvasPanel.codrawToggledEvent.connect(this, "slotCodrawToggled");
        canvasPanel.canvasHistoryIndexEvent.connect(this, "slotShowHistoryPage");
        canvasPanel.onServiceConnected(null);

        HistoryPanel history = tabPanel.getHistoryController();
        history.shareCommand.connect(this, "slotShareHistoryPage");
        history.refreshCommand.connect(this, "slotHideHistory");

        freeDrawPanel.stopCommand.connect(this, "slotStopFreeDraw");
        freeDrawPanel.detailCommand.connect(this, "slotFreeDrawDetail");
        freeDrawPanel.demoCommand.connect(this, "slotDemo");
        freeDrawPanel.attachCanvas(sbCanvas);
        commentPanel.querySignal.connect(this, "slotComment");

        cameraPanel.photoListener.connect(this, "slotPhotoTaken");
        cameraPanel.dismissListener.connect(this, "slotCameraClosed");

        codrawDialog.colorEvent.connect(this, "slotStartCodraw");
        codrawDialog.emptyEvent.connect(this, "slotStopCodraw");

        WhiteboardConstants.reflectionCache.connect(this, "slotFullscreen");
    }

    /** The board the teacher draws on. */
    public SbCanvas getBoard() {
        // The teacher's board is the panel's, not sbCanvas, which shows a student's board.
        return canvasPanel.getBoard();
    }

    public WhiteboardCodrawPanel getCanvasPanel() {
        return canvasPanel;
    }

    public WhiteboardHistoryStore getHistoryStore() {
        return historyStore;
    }

    private void showPanel(BaseController panel) {
        mainContainer.removeAllViews();
        View view = panel.getView();
        // A view still held by another parent cannot be added, so it is taken out first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mainContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- service ----

    @Override
    public void onServiceConnected(Service svc) {
        service = (NetworkService) svc;
        teacher = service.mTeacherJNIBinder;
        binder = teacher.mWhiteboardJNIBinder;
        binder.codrawEvent.connect(this, "slotCodrawFrame");
        binder.detailEvent.connect(this, "slotDetailFrame");
        binder.thumbnailEvent.connect(this, "slotThumbnailFrame");
        binder.commandEvent.connect(this, "slotCommand");
        binder.addSelfEvent.connect(this, "slotSelfPacket");
        teacher.memberEvent.connect(this, "slotMemberEvent");
        codrawDialog.setNetworkService(service);
        // The list is rebuilt from the service's members, and each one is also registered with the
        // native side.
        members.clear();
        for (ClientStatus member : teacher.members) {
            members.add(new CodrawEntry(member));
            WhiteBoardJNIBinder.JNIJTCAddMember(member.statusCode);
        }
        refreshMembers();
        pollTimer = new Timer();
        // Polls the native whiteboard state every second, starting one second after connecting.
        pollTimer.schedule(new WhiteBoardModePollTask(this, (byte) 0), 1000L, 1000L);
    }

    @Override
    public void unbindService() {
        // The null checks allow onDestroy before any service was connected.
        if (binder != null) {
            binder.codrawEvent.disconnect(this);
            binder.detailEvent.disconnect(this);
            binder.thumbnailEvent.disconnect(this);
            binder.commandEvent.disconnect(this);
            binder.addSelfEvent.disconnect(this);
        }
        if (teacher != null) {
            teacher.memberEvent.disconnect(this);
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        // The recorder is only stopped if teaching was started.
        if (teachingActive) {
            recorder.stop();
        }
        unbindService();
        WhiteboardConstants.reflectionCache.disconnect(this);
        canvasPanel.onDestroy();
        dismissPopups();
    }

    private void refreshMembers() {
        codrawDialog.setEntries(members);
        freeDrawPanel.setItems(members);
        freeDrawPanel.refresh();
        commentPanel.setComments(members);
    }

    public void slotMemberEvent(UserMessageType type, ClientStatus member) {
        switch (type) {
            case UMTYPE_MEMBER_ADD:
                members.add(new CodrawEntry(member));
                WhiteBoardJNIBinder.JNIJTCAddMember(member.statusCode);
                break;
            case UMTYPE_MEMBER_REMOVED:
                for (int i = 0; i < members.size(); i++) {
                    // Matched by identity of the ClientStatus, and only the first match is
                    // removed.
                    if (members.get(i).status == member) {
                        members.remove(i);
                        break;
                    }
                }
                freeDrawPanel.removeItem(member);
                commentPanel.removeComment(member);
                WhiteBoardJNIBinder.JNIJTCRemoveMember(member.statusCode);
                break;
            case UMTYPE_MEMBER_LOGIN:
            case UMTYPE_MEMBER_RELOGIN:
                // Login and relogin only change the native connection state; the list keeps its
                // entries.
                WhiteBoardJNIBinder.JNIJTCMemberConnected(member.statusCode, true);
                break;
            case UMTYPE_MEMBER_LOGOUT:
                WhiteBoardJNIBinder.JNIJTCMemberConnected(member.statusCode, false);
                break;
            default:
                // Other types leave the panels unrefreshed.
                return;
        }
        refreshMembers();
    }

    // ---- frames from the native side ----

    private static ArrayList<DataPacket2> parse(DataBlock block) {
        ArrayList<DataPacket2> packets = new ArrayList<DataPacket2>();
        // wrap puts the position at block.offset and the limit at offset + length, so positions
        // here are absolute in block.bytes.
        ByteBuffer buffer = ByteBuffer.wrap(block.bytes, block.offset, block.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int end = block.offset + block.length;
        // A packet is read only while a whole header is left, so a shorter tail is ignored.
        while (end - buffer.position() >= DataPacket2.getSize()) {
            int start = buffer.position();
            DataPacket2 packet = new DataPacket2();
            packet.read(buffer);
            packets.add(packet);
            // A length shorter than the header would not move past this packet and could loop
            // forever, so parsing stops here.
            if (packet.length < DataPacket2.getSize()) {
                break;
            }
            // Clamped to the block's end, since a position past the limit throws, so an overlong
            // length ends the loop. With offset 16 and length 200, the end is 216.
            buffer.position(Math.min(end, start + packet.length));
        }
        return packets;
    }

    /** A student's stroke on the shared board. */
    public void slotCodrawFrame(DataBlock block) {
        final ArrayList<DataPacket2> packets = parse(block);
        // Parsed at once; the board is only fed on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DataPacket2 packet : packets) {
                    getBoard().addPacket(packet);
                }
            }
        });
    }

    /** What the student shown in detail (free draw, demo, comment) draws. */
    public void slotDetailFrame(DataBlock block) {
        final ArrayList<DataPacket2> packets = parse(block);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DataPacket2 packet : packets) {
                    sbCanvas.addPacket(packet);
                }
            }
        });
    }

    /** A student's board in small, for the free-draw and comment grids. */
    public void slotThumbnailFrame(DataBlock block) {
        final ArrayList<DataPacket2> packets = parse(block);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DataPacket2 packet : packets) {
                    // Packets without thumbnail data, and data that does not decode, are skipped.
                    if (packet.thumbnail == null || packet.thumbnail.data == null) {
                        continue;
                    }
                    Bitmap bitmap = BitmapFactory.decodeByteArray(packet.thumbnail.data, 0, packet.thumbnail.length);
                    if (bitmap != null) {
                        freeDrawPanel.putThumbnail(packet.id, bitmap);
                        // The comment panel shows the free-draw panel's thumbnail cache.
                        commentPanel.setThumbnails(freeDrawPanel.getThumbnailCache());
                    }
                }
            }
        });
    }

    /** The teacher's own packet handed back by the native side (a page restored). */
    public void slotSelfPacket(DataPacket2 packet) {
        final DataPacket2 p = packet;
        handler.post(new Runnable() {
            @Override
            public void run() {
                getBoard().addPacket(p);
            }
        });
    }

    public void slotCommand(Command command) {
        int type = command.commandType;
        if (type == CommandType.CMD_NEED_FEEDBACK.ordinal()) {
            // Adds modeOne to the boards the state poll redraws; nothing here takes flags away.
            access$3200(this, feedbackCount | Flags.modeOne);
        } else if (type == CommandType.CMD_REQIEST_RESET_GRAPH.ordinal()) {
            WhiteBoardJNIBinder.JNIJTCResetStuPacketHanlder(command.param);
        }
    }

    // ---- tools ----

    public void handleDrawTypeChanged(DrawType type) {
        applyDrawType(this, type);
    }

    /** Selects a tool on the board (from the selectors, the toolbar or a menu). */
    static void applyDrawType(WhiteboardView view, DrawType type) {
        // Popups close first, so a tool chosen in one leaves none open.
        view.dismissPopups();
        view.getBoard().setDrawType(type);
        if (type == DrawType.DT_CLEAR_ALL) {
            // Clear-all acts at once, and then the toolbar returns to the tool used before.
            view.getBoard().clearAll();
            view.toolbar.selectTool(type);
            view.toolbar.restoreAfterPicker();
        } else if (ShapeSelector.buttonIdFor(type) != 0) {
            view.toolbar.selectShapeTool(type);
        } else if (view.brushSelector.buttonIdFor(type) != 0) {
            view.toolbar.selectBrushTool(type);
        } else if (type == DrawType.DT_ERASER) {
            view.toolbar.selectEraser();
        } else {
            view.toolbar.selectTool(type);
        }
    }

    private void showAbove(PopupWindow window) {
        View anchor = canvasPanel.getBottomBar();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // With BOTTOM gravity, y counts up from the bottom, so the popup sits just above a bar of
        // that height at the bottom.
        window.showAtLocation(anchor, android.view.Gravity.LEFT | android.view.Gravity.BOTTOM, location[0], anchor.getHeight());
    }

    public void slotToolbarClicked(Integer id) {
        int viewId = id.intValue();
        // Any open popup closes, so at most one shows.
        dismissPopups();
        if (viewId == R.id.wb_btn_brush) {
            showAbove(brushPopup);
        } else if (viewId == R.id.wb_btn_shapes) {
            showAbove(shapePopup);
        } else if (viewId == R.id.wb_btn_width) {
            showAbove(widthPopup);
        } else if (viewId == R.id.wb_btn_color) {
            showAbove(colorPopup);
        } else if (viewId == R.id.wb_btn_erase) {
            applyDrawType(this, DrawType.DT_ERASER);
        } else if (viewId == R.id.wb_btn_insert) {
            showAbove(insertPopup);
        } else if (viewId == R.id.wb_btn_more) {
            showAbove(morePopup);
        }
    }

    public void slotColorSelected(Integer color) {
        getBoard().setStrokeColor(color.intValue());
        toolbar.setColor(color.intValue());
        // Also reached from the board's colour pick, when this popup is not showing.
        colorPopup.dismiss();
    }

    public void onWidthSelected(int width, int index) {
        getBoard().setStrokeWidth(width);
        toolbar.setWidthValue(index);
        widthPopup.dismiss();
    }

    /** After a one-shot tool (colour pick) the toolbar goes back to the tool in use. */
    public void slotToolFinished() {
        toolbar.restoreAfterPicker();
    }

    public void slotInsertItem(InsertItem item) {
        insertPopup.dismiss();
        switch (item) {
            case Insert_Text:
                // The text dialog starts empty, in the board's current colour.
                textDialog.setContent("", getBoard().getStrokeColor());
                textDialog.show();
                break;
            case Insert_Image:
                // The browser's choice goes onto the board, not the background.
                pictureForBackground = false;
                showPictureBrowser();
                break;
            case Insert_BkImage:
                // The toolbar shows the background tool until a position is chosen
                // (restoreAfterPicker).
                toolbar.selectTool(DrawType.DT_CHANGE_BKIMAGE);
                galleryPopup.showAtLocation(canvasPanel.getBoard(), android.view.Gravity.CENTER, 0, 0);
                break;
            case Insert_BkColor:
                toolbar.selectTool(DrawType.DT_CHANGE_BKCOLOR);
                showAbove(backgroundColorPopup);
                break;
        }
    }

    public void slotMoreItem(MoreItem item) {
        morePopup.dismiss();
        switch (item) {
            case More_Move:
                applyDrawType(this, DrawType.DT_MOVE);
                break;
            case More_Select:
                applyDrawType(this, DrawType.DT_RGNSELECT);
                break;
            case More_Fill:
                applyDrawType(this, DrawType.DT_FLOODFILL);
                break;
            case More_Clear:
                applyDrawType(this, DrawType.DT_CLEAR_ALL);
                break;
        }
    }

    public void slotTextEntered(String text, TextStyle style) {
        if (text == null || text.length() == 0) {
            return;
        }
        Typeface typeface = style.typeface != null ? style.typeface : Typeface.DEFAULT;
        // Bold and italic combine into one style, so both give Typeface.BOLD_ITALIC.
        int flags = (style.bold ? Typeface.BOLD : 0) | (style.italic ? Typeface.ITALIC : 0);
        // Uses 32 when the style gives no positive size.
        float size = style.size > 0 ? style.size : 32;
        getBoard().insertText(text, Typeface.create(typeface, flags), size, style.underline);
    }

    private void showPictureBrowser() {
        // Made and connected once, so the slot is never connected twice.
        if (pictureBrowser == null) {
            pictureBrowser = new DlgPictureBrowser(activity);
            pictureBrowser.selectEvent.connect(this, "slotPictureSelected");
        }
        pictureBrowser.browse();
    }

    /** A picture chosen in the browser: put on the board, or (new board) as its background. */
    public void slotPictureSelected(String path) {
        pictureBrowser.dismiss();
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        if (pictureForBackground) {
            // The order matters. rebuildCanvas copies and clears the page being left,
            // saveCurrentPage stores that copy, and only then does the new background go on.
            getBoard().rebuildCanvas();
            saveCurrentPage();
            getBoard().setBackgroundImage(bitmap, BackgroundMode.BM_CENTER);
        } else {
            // Inserted at the top left, named by its file path.
            getBoard().insertBitmap(bitmap, 0, 0, path);
        }
    }

    public void slotBackgroundColorSelected(Integer color) {
        backgroundColorPopup.dismiss();
        getBoard().setBoardBackgroundColor(color.intValue());
        toolbar.restoreAfterPicker();
    }

    public void slotBackgroundPictureSelected(Integer resId) {
        galleryPopup.dismiss();
        pendingBackground = resId.intValue();
        positionDialog.show();
    }

    public void slotMoreBackgroundPictures() {
        galleryPopup.dismiss();
        pictureForBackground = true;
        showPictureBrowser();
    }

    public void slotBackgroundPosition(BackgroundMode mode) {
        // 0 means no picture is waiting. It is cleared so a second position choice applies
        // nothing.
        if (pendingBackground != 0) {
            getBoard().setBackgroundImage(BitmapFactory.decodeResource(resources, pendingBackground), mode);
            pendingBackground = 0;
        }
        toolbar.restoreAfterPicker();
    }

    // ---- board pages ----

    /** New board: the current page goes into the history, then the board starts empty. */
    public void slotNewBoard() {
        saveCurrentPage();
        // A new board is not a history page: forward leads to the newest page.
        getBoard().setCanvasId(-1);
        canvasPanel.slotUpdateCanvasChangeButton();
    }

    /** Saves the page the board just left (SbCanvas.rebuildCanvas) as a history page. */
    public boolean saveCurrentPage() {
        Bitmap drawing = getBoard().getLastPageDrawing();
        Bitmap background = getBoard().getLastPageBackground();
        // rebuildCanvas sets both copies or neither, so a drawing means a background too. No
        // drawing means the page left was empty, and nothing is saved.
        if (drawing == null) {
            return false;
        }
        return historyStore.saveBitmaps(-1, drawing, background);
    }

    public void slotLoadPhoto() {
        showPanel(cameraPanel);
        cameraPanel.showPreview();
    }

    public void slotPhotoTaken(String path) {
        // The board panel is back before the photo is put on it.
        slotCameraClosed();
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            getBoard().rebuildCanvas();
            saveCurrentPage();
            getBoard().setBackgroundImage(bitmap, BackgroundMode.BM_STRETCH);
        }
    }

    public void slotCameraClosed() {
        cameraPanel.hidePreview();
        showPanel(canvasPanel);
    }

    public void slotShowHistory() {
        dismissPopups();
        tabPanel.getHistoryController().slotLoadHistory();
        showPanel(tabPanel);
    }

    public void slotHideHistory() {
        showPanel(canvasPanel);
        canvasPanel.slotUpdateCanvasChangeButton();
    }

    /** A history page shared back onto the board. */
    public void slotShareHistoryPage(int id) {
        showHistoryPage(id);
        showPanel(canvasPanel);
    }

    /** Back and forward through the history pages. */
    public void slotShowHistoryPage(int id) {
        showHistoryPage(id);
    }

    private void showHistoryPage(int id) {
        // -1 is the id of a new board, which has no history page.
        if (id == -1) {
            return;
        }
        BitmapPair pair = historyStore.getRecordBitmaps(id);
        if (pair == null) {
            return;
        }
        // loadBitmaps takes the background first: secondary is the background and primary the
        // drawing.
        getBoard().loadBitmaps(pair.secondary, pair.primary);
        getBoard().setCanvasId(id);
        canvasPanel.slotUpdateCanvasChangeButton();
    }

    // ---- sharing, co-draw, free draw, demo, comment ----

    static void setSharing(WhiteboardView view, boolean sharing) {
        // The share icon shows only while co-draw runs too, and ending sharing ends co-draw.
        view.canvasPanel.updateShareIcon(sharing && view.codrawActive);
        if (!sharing) {
            view.codrawActive = false;
        }
    }

    static void onSharingStopped(WhiteboardView view) {
        view.canvasPanel.resetShareButton();
        for (CodrawEntry entry : view.members) {
            entry.checked = false;
        }
        view.codrawDialog.refreshState();
    }

    public void slotCodrawToggled(Boolean on) {
        // The dialog opens only when teaching is on or the recorder starts.
        if (!teachingActive && !recorder.start()) {
            return;
        }
        codrawDialog.setEntries(members);
        codrawDialog.show();
        codrawDialog.refreshState();
    }

    /** The co-draw dialog's OK: the ticked students draw on the shared board. */
    public void slotStartCodraw() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (CodrawEntry entry : members) {
            if (entry.checked) {
                ids.add(entry.status.statusCode);
            }
        }
        int[] users = new int[ids.size()];
        for (int i = 0; i < users.length; i++) {
            users[i] = ids.get(i);
        }
        // Nobody ticked counts as stopping co-draw.
        if (users.length == 0) {
            slotStopCodraw();
            return;
        }
        // Both native calls take the same ticked ids and their count.
        WhiteBoardJNIBinder.JNIJTCStartCodraw(users, users.length);
        WhiteBoardJNIBinder.JNIJTCSetStusCodraw(users, users.length, true);
        codrawActive = true;
        setSharing(this, true);
    }

    /** The co-draw dialog's stop-all. */
    public void slotStopCodraw() {
        WhiteBoardJNIBinder.JNIJTCStopCodraw();
        for (CodrawEntry entry : members) {
            entry.checked = false;
        }
        codrawActive = false;
        // Sharing stays on while teaching is active.
        setSharing(this, teachingActive);
        codrawDialog.refreshState();
    }

    public void slotDrawIndividual() {
        // A session already running is stopped before teachingActive is set again.
        if (teachingActive) {
            teachingActive = false;
            WhiteBoardJNIBinder.JNIJTCStopWhiteBoard();
        }
        teachingActive = true;
        // Posted to run after the current work on the main thread.
        handler.post(new ViewSwitchRunnable(this));
    }

    /** Fills the free-draw grid with the logged-in students before free drawing starts. */
    static void access$5500(WhiteboardView view) {
        view.freeDrawPanel.setItems(view.members);
        view.freeDrawPanel.refresh();
    }

    static void access$3200(WhiteboardView view, int flags) {
        view.feedbackCount = flags;
    }

    public void slotStopFreeDraw() {
        // The native free draw stops before the student board is cleared and the normal pen is
        // selected again.
        WhiteBoardJNIBinder.JNIJTCStopFreeDraw();
        teachingActive = false;
        freeDrawPanel.reset();
        sbCanvas.resetCanvas();
        showPanel(canvasPanel);
        applyDrawType(this, DrawType.DT_NORMALPEN);
    }

    public void slotFreeDrawDetail(CommentDetailState state) {
        WhiteBoardJNIBinder.JNIJTCSetStuDetail(state.clientId, state.active);
        if (state.active) {
            // A newly shown student starts on a clear board, not on the previous one's strokes.
            sbCanvas.resetCanvas();
        }
        handler.post(new UpdateBoardRunnable(this));
    }

    public void slotDemo(DemoState state) {
        if (state.active) {
            WhiteBoardJNIBinder.JNIJTCStartDemo(state.id);
        } else {
            WhiteBoardJNIBinder.JNIJTCStopDemo(state.id);
        }
    }

    public void slotComment(CommentRequest request) {
        sbCanvas.setCanvasEnabled(request.enabled);
        if (request.enabled) {
            WhiteBoardJNIBinder.JNIJTCStartComment(request.clientId);
        } else {
            WhiteBoardJNIBinder.JNIJTCStopComment(request.clientId);
        }
    }

    // ---- fullscreen, popups ----

    public void slotFullscreen() {
        // debugMode holds the fullscreen state. The panels' icons and fullscreenEvent all read the
        // toggled value.
        WhiteboardConstants.debugMode = !WhiteboardConstants.debugMode;
        canvasPanel.updateFullscreenIcon();
        freeDrawPanel.updateFullscreenIcon();
        commentPanel.updateFullscreenIcons();
        fullscreenEvent.dispatch(Boolean.valueOf(WhiteboardConstants.debugMode));
    }

    public void dismissPopups() {
        PopupWindow[] windows = {brushPopup, shapePopup, widthPopup, colorPopup, backgroundColorPopup, insertPopup, morePopup, galleryPopup};
        for (PopupWindow window : windows) {
            // A popup not yet created is null, and a hidden one needs no dismiss.
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        }
    }

    /** Width popup's listener. */
    static final class WidthListener implements ScoreSelectedListener {
        private final WhiteboardView view;

        WidthListener(WhiteboardView view) {
            this.view = view;
        }

        @Override
        public void onWidthSelected(int width, int index) {
            // Forwards to the view, which sets the board's width and the toolbar's index.
            view.onWidthSelected(width, index);
        }
    }
}
