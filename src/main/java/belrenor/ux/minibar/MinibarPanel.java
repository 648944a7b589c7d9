/*
 * Builds and drives a slide-in minibar settings panel for either the left or the right screen
 * edge. The constructor inflates that side's layout, hides items whose FunctionSettings flag is 0,
 * tags each item with its MinibarFunction and wires the listener classes, which hold this panel
 * and work directly on its package-private fields. setSelectedFunctions loads a list of function
 * ordinals into the item checks, selectedFunctions and panelContent, then slides the panel in.
 * Item clicks keep selectedFunctions and panelContent in step, and the left and right buttons
 * dispatch a side through sender. Closing either animates a slide-out or, when the flip listeners
 * call it with false, notifies the SelectionCallback.
 */
package belrenor.ux.minibar;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import static belrenor.app.DensityUtil.FunctionSettings;

/**
 * Holds the views and the selection state shared with FunctionItemClickListener,
 * PanelClickListener and ResetClickListener, which read and write the package-private fields
 * directly.
 */
public class MinibarPanel {
    private Context context;
    /**
     * Fixed at construction; it picks the layout, the flip layout class, which side button starts
     * ticked, and the side value handed to the callback.
     */
    private boolean rightSide = false;
    /**
     * Top of the inflated layout; the listeners also look up viewSplit through it by id.
     */
    ViewGroup root;
    View outsideLayout;
    /**
     * Holds the function ids that getSelectedFunctions returns; FunctionItemClickListener adds and
     * removes ids here alongside selectedFunctions.
     */
    MinibarPanelContent panelContent;
    private View flipLayout;
    View background;
    View settingView;
    View panel;
    private MinibarCustomItem broadcastItem;
    private MinibarCustomItem demoItem;
    private MinibarCustomItem monitorItem;
    private MinibarCustomItem whiteboardItem;
    private MinibarCustomItem quizItem;
    private MinibarCustomItem surveyItem;
    private MinibarCustomItem responseItem;
    private MinibarCustomItem registerStudentItem;
    private MinibarCustomItem fileSendItem;
    private MinibarCustomItem fileCollectItem;
    private MinibarCustomItem silentItem;
    private MinibarCustomItem messageItem;
    ImageView settingButton;
    TextView leftButton;
    TextView rightButton;
    private TextView resetButton;
    /**
     * Tick icons for leftButton and rightButton; whichever button carries checkOnDrawable marks
     * the chosen side, and PanelClickListener swaps them between the two.
     */
    Drawable checkOnDrawable;
    Drawable checkOffDrawable;
    /**
     * Read once in the constructor; only widthPixels is used, as the argument to slideIn.
     */
    private DisplayMetrics metrics;
    /**
     * Ordinals of the checked function items: applySelection rebuilds it, and
     * FunctionItemClickListener adds or removes one id per click. Whether it is empty decides
     * whether viewSplit is shown.
     */
    public ArrayList<Integer> selectedFunctions;

    /**
     * Created for boolean events; PanelClickListener dispatches a single value through it, false
     * when the left button is clicked and true for the right.
     */
    public EventDispatcher sender;
    /**
     * Null until setCallback is called; while it is null, closePanel(false) sends no notification.
     */
    private SelectionCallback callback;

    /**
     * Leaves every field at its default, so the view and selection methods, which dereference
     * fields set by the two-argument constructor, cannot be used on an instance built this way.
     */
    public MinibarPanel() {
    }

    /**
     * Builds the whole panel for one side; context must be non-null because its resources and
     * inflater are used at once.
     */
    public MinibarPanel(Context context, boolean rightSide) {
        selectedFunctions = new ArrayList<Integer>();
        sender = new EventDispatcher(boolean.class);
        this.context = context;
        this.rightSide = rightSide;
        metrics = this.context.getResources().getDisplayMetrics();
        // Inflated with no parent, so the tree stays unattached until the caller adds getRoot() to
        // a view hierarchy.
        root = (ViewGroup) LayoutInflater.from(this.context).inflate(this.rightSide ? R.layout.frm_minibar_setting_right : R.layout.frm_minibar_setting_left, null);

        // 绑定各种UI控件
        outsideLayout = root.findViewById(R.id.layoutOutside);
        // Both side layouts must hold a MinibarPanelContent under this id, or the cast throws
        // ClassCastException.
        panelContent = (MinibarPanelContent) root.findViewById(R.id.minibarPanelContent);
        flipLayout = root.findViewById(R.id.viewFlipLayout);
        background = root.findViewById(R.id.viewRelativeBackground);
        settingView = root.findViewById(R.id.viewSetting);
        panel = root.findViewById(R.id.miniBarPanel);
        // Every function id looked up here must be a MinibarCustomItem in both side layouts, since
        // each result is cast.
        broadcastItem = (MinibarCustomItem) root.findViewById(R.id.btnBroadcast);
        demoItem = (MinibarCustomItem) root.findViewById(R.id.btnDemo);
        monitorItem = (MinibarCustomItem) root.findViewById(R.id.btnMonitor);
        whiteboardItem = (MinibarCustomItem) root.findViewById(R.id.btnWhiteboard);
        quizItem = (MinibarCustomItem) root.findViewById(R.id.btnQuiz);
        surveyItem = (MinibarCustomItem) root.findViewById(R.id.btnSurvey);
        responseItem = (MinibarCustomItem) root.findViewById(R.id.btnResponse);
        registerStudentItem = (MinibarCustomItem) root.findViewById(R.id.btnRegisterStudent);
        fileSendItem = (MinibarCustomItem) root.findViewById(R.id.btnFileSend);
        fileCollectItem = (MinibarCustomItem) root.findViewById(R.id.btnFileCollect);
        silentItem = (MinibarCustomItem) root.findViewById(R.id.btnSilent);
        messageItem = (MinibarCustomItem) root.findViewById(R.id.btnMessage);
        settingButton = (ImageView) root.findViewById(R.id.btnSetting);

        // 不支持的功能项隐藏掉
        if (FunctionSettings.screenCast == 0)
            broadcastItem.setVisibility(View.GONE);

        // An item is hidden only when its flag is exactly 0; hidden items still get their tag,
        // listener and icon below, and applySelection can still check them.
        if (FunctionSettings.demo == 0)
            demoItem.setVisibility(View.GONE);

        if (FunctionSettings.monitor == 0)
            monitorItem.setVisibility(View.GONE);

        if (FunctionSettings.whiteboard == 0)
            whiteboardItem.setVisibility(View.GONE);

        if (FunctionSettings.quiz == 0)
            quizItem.setVisibility(View.GONE);

        if (FunctionSettings.survey == 0)
            surveyItem.setVisibility(View.GONE);

        if (FunctionSettings.response == 0)
            responseItem.setVisibility(View.GONE);

        if (FunctionSettings.registerStudent == 0)
            registerStudentItem.setVisibility(View.GONE);

        if (FunctionSettings.fileSend == 0)
            fileSendItem.setVisibility(View.GONE);

        if (FunctionSettings.fileCollect == 0)
            fileCollectItem.setVisibility(View.GONE);

        if (FunctionSettings.silent == 0)
            silentItem.setVisibility(View.GONE);

        if (FunctionSettings.message == 0)
            messageItem.setVisibility(View.GONE);

        // OnClickListener 里通过tag来区分功能。
        broadcastItem.setTag(MinibarFunction.Fun_ScreenCast);
        // Every function item needs a tag before it is clicked, because FunctionItemClickListener
        // casts getTag() to MinibarFunction and uses its ordinal as the id stored in
        // selectedFunctions and panelContent.
        demoItem.setTag(MinibarFunction.Fun_Demo);
        monitorItem.setTag(MinibarFunction.Fun_Monitor);
        quizItem.setTag(MinibarFunction.Fun_Quiz);
        surveyItem.setTag(MinibarFunction.Fun_Survey);
        fileSendItem.setTag(MinibarFunction.Fun_FileSend);
        fileCollectItem.setTag(MinibarFunction.Fun_FileCollect);
        registerStudentItem.setTag(MinibarFunction.Fun_RegisterStudent);
        silentItem.setTag(MinibarFunction.Fun_Silent);
        messageItem.setTag(MinibarFunction.Fun_Message);
        responseItem.setTag(MinibarFunction.Fun_Response);
        whiteboardItem.setTag(MinibarFunction.Fun_Whiteboard);

        // 左侧、右侧按钮
        leftButton = (TextView) root.findViewById(R.id.btnLeft);
        rightButton = (TextView) root.findViewById(R.id.btnRight);

        resetButton = (TextView) root.findViewById(R.id.btnReset);
        // 选中/未选中两种状态的对钩图标
        checkOnDrawable = this.context.getResources().getDrawable(R.drawable.minibar_radio_check_on);
        checkOffDrawable = this.context.getResources().getDrawable(R.drawable.minibar_radio_check_off);

        // The layout for each side must hold the matching flip class under viewFlipLayout;
        // otherwise this cast, and the later ones on flipLayout, throw ClassCastException.
        if (this.rightSide) {
            ((MinibarRightFlipLayout) flipLayout).setLocked(true);
        } else {
            ((MinibarLeftFlipLayout) flipLayout).setLocked(true);
        }

        // 各种监听函数绑定。
        FunctionItemClickListener functionListener = new FunctionItemClickListener(this);
        // One listener instance serves all twelve function items and tells them apart only by
        // their tags.
        broadcastItem.setOnClickListener(functionListener);
        demoItem.setOnClickListener(functionListener);
        monitorItem.setOnClickListener(functionListener);
        quizItem.setOnClickListener(functionListener);
        surveyItem.setOnClickListener(functionListener);
        fileSendItem.setOnClickListener(functionListener);
        fileCollectItem.setOnClickListener(functionListener);
        registerStudentItem.setOnClickListener(functionListener);
        silentItem.setOnClickListener(functionListener);
        messageItem.setOnClickListener(functionListener);
        responseItem.setOnClickListener(functionListener);
        whiteboardItem.setOnClickListener(functionListener);

        // All seven views share one PanelClickListener, which branches by comparing the clicked
        // view with these same fields, so the fields must already hold these views.
        PanelClickListener panelListener = new PanelClickListener(this);
        leftButton.setOnClickListener(panelListener);
        rightButton.setOnClickListener(panelListener);
        outsideLayout.setOnClickListener(panelListener);
        settingButton.setOnClickListener(panelListener);
        background.setOnClickListener(panelListener);
        panel.setOnClickListener(panelListener);
        settingView.setOnClickListener(panelListener);

        // 面板收起后通知回调
        if (this.rightSide) {
            ((MinibarRightFlipLayout) flipLayout).setFlipListener(new RightPanelHideListener(this));
            ((MinibarRightFlipLayout) flipLayout).setStateListener(new RightPanelStateListener(this));
        } else {
            ((MinibarLeftFlipLayout) flipLayout).setFlipListener(new LeftPanelHideListener(this));
            ((MinibarLeftFlipLayout) flipLayout).setStateListener(new LeftPanelStateListener(this));
        }
        // Reset rebuilds the selection from FunctionSettings through collectEnabledFunctions, so
        // it can only produce the four functions that method knows.
        resetButton.setOnClickListener(new ResetClickListener(this));

        // 各种UI贴图
        broadcastItem.setIconAndText(R.drawable.function_broadcast_w, R.string.frm_function_screencast);
        demoItem.setIconAndText(R.drawable.function_demo_w, R.string.frm_function_demo);
        monitorItem.setIconAndText(R.drawable.function_monitor_w, R.string.frm_function_monitor);
        quizItem.setIconAndText(R.drawable.function_quiz_w, R.string.frm_function_quiz);
        surveyItem.setIconAndText(R.drawable.function_survey_w, R.string.frm_function_survey);
        fileSendItem.setIconAndText(R.drawable.function_filesend_w, R.string.frm_function_filesend);
        fileCollectItem.setIconAndText(R.drawable.function_filecollect_w, R.string.frm_function_filecollect);
        registerStudentItem.setIconAndText(R.drawable.function_registerstudent_w, R.string.frm_function_registerstudent);
        silentItem.setIconAndText(R.drawable.minibar_silent_32w, R.string.toast_silence);
        messageItem.setIconAndText(R.drawable.minibar_message_32w, R.string.minibar_setting_item_message);
        responseItem.setIconAndText(R.drawable.function_response_w, R.string.frm_response);
        whiteboardItem.setIconAndText(R.drawable.function_whiteboard_w, R.string.frm_whiteboard_title);

        // The tick starts on the button for this panel's side: a left panel shows left ticked and
        // right unticked. PanelClickListener may move it, and setSelectedFunctions puts it back.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(
                !this.rightSide ? checkOnDrawable : checkOffDrawable,
                null, null, null);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(
                this.rightSide ? checkOnDrawable : checkOffDrawable,
                null, null, null);

    }

    /**
     * Uses the one-argument builder below API 11 and otherwise passes the theme argument 3,
     * because the AlertDialog.Builder constructor that takes a theme only exists from API 11.
     */
    public static AlertDialog.Builder createDialogBuilder(Context context) {
        if (Build.VERSION.SDK_INT < 11)
            return new AlertDialog.Builder(context);
        else
            return new AlertDialog.Builder(context, 3);
    }

    /**
     * Appends, without clearing first, the ordinals of Fun_ScreenCast, Fun_Demo, Fun_Silent and
     * Fun_Message, in that order, for each flag equal to exactly 1; no other function is added
     * here. For example, screenCast 1, demo 0, silent 1 and message 1 append ScreenCast, then
     * Silent, then Message. A null list throws NullPointerException as soon as any of these flags
     * is 1.
     */
    public static void collectEnabledFunctions(ArrayList<Integer> functions) {
        if (FunctionSettings.screenCast == 1)
            functions.add(MinibarFunction.Fun_ScreenCast.ordinal());

        if (FunctionSettings.demo == 1)
            functions.add(MinibarFunction.Fun_Demo.ordinal());

        if (FunctionSettings.silent == 1)
            functions.add(MinibarFunction.Fun_Silent.ordinal());

        if (FunctionSettings.message == 1)
            functions.add(MinibarFunction.Fun_Message.ordinal());
    }

    private static ProgressDialog createProgressDialog(Context context) {
        if (Build.VERSION.SDK_INT < 11)
            return new ProgressDialog(context);
        else
            return new ProgressDialog(context, 3);
    }

    private void showAnimation(boolean rightSide) {
        if (rightSide) {
            ((MinibarRightFlipLayout) flipLayout).slideIn(metrics.widthPixels);
            Log.e("test","mMetrics.widthPixels:"+metrics.widthPixels);
        } else {
            Log.e("test", "MinibarLeftFlipLayout ProcessShowAnimation");
            ((MinibarLeftFlipLayout) flipLayout).slideIn(metrics.widthPixels);
        }
    }

    private void inflateRoot() {
        root = (ViewGroup) LayoutInflater.from(context).inflate(rightSide ? R.layout.frm_minibar_setting_right : R.layout.frm_minibar_setting_left, null);
    }

    /**
     * Resets the check state of all twelve items and the contents of selectedFunctions to the
     * given ordinals. A null list leaves every item unchecked and selectedFunctions empty. Each id
     * must be a valid MinibarFunction ordinal, or values()[i] throws
     * ArrayIndexOutOfBoundsException. A duplicate id is stored twice but checks its item only
     * once. Neither panelContent nor viewSplit is touched, so callers update those themselves.
     */
    void applySelection(ArrayList<Integer> functions) {
        // Clearing first keeps stale ids out of selectedFunctions, whose size
        // FunctionItemClickListener uses to show or hide viewSplit.
        selectedFunctions.clear();
        broadcastItem.setChecked(false);
        demoItem.setChecked(false);
        monitorItem.setChecked(false);
        quizItem.setChecked(false);
        surveyItem.setChecked(false);
        fileSendItem.setChecked(false);
        fileCollectItem.setChecked(false);
        registerStudentItem.setChecked(false);
        silentItem.setChecked(false);
        messageItem.setChecked(false);
        responseItem.setChecked(false);
        whiteboardItem.setChecked(false);
        if (functions != null) {
            Iterator it = functions.iterator();
            while (it.hasNext()) {
                Integer i = (Integer) it.next();
                // Ids are copied one at a time, so selectedFunctions stays a separate list from
                // the one passed in, such as the list ResetClickListener takes from panelContent.
                selectedFunctions.add(i);
                // Maps the ordinal back to its enum constant, so the switch checks only the item
                // tagged with it; for example, the ordinal of Fun_Quiz checks quizItem.
                MinibarFunction mf = MinibarFunction.values()[i];
                switch (mf) {
                    case Fun_ScreenCast:
                        broadcastItem.setChecked(true);
                        break;
                    case Fun_Demo:
                        demoItem.setChecked(true);
                        break;
                    case Fun_Monitor:
                        monitorItem.setChecked(true);
                        break;
                    case Fun_Quiz:
                        quizItem.setChecked(true);
                        break;
                    case Fun_Survey:
                        surveyItem.setChecked(true);
                        break;
                    case Fun_FileSend:
                        fileSendItem.setChecked(true);
                        break;
                    case Fun_FileCollect:
                        fileCollectItem.setChecked(true);
                        break;
                    case Fun_RegisterStudent:
                        registerStudentItem.setChecked(true);
                        break;
                    case Fun_Silent:
                        silentItem.setChecked(true);
                        break;
                    case Fun_Message:
                        messageItem.setChecked(true);
                        break;
                    case Fun_Response:
                        responseItem.setChecked(true);
                        break;
                    case Fun_Whiteboard:
                        whiteboardItem.setChecked(true);
                        break;
                }
            }
        }
    }

    private void hideAnimation(boolean rightSide) {
        if (rightSide) {
            ((MinibarRightFlipLayout) flipLayout).slideOut();
        } else {
            ((MinibarLeftFlipLayout) flipLayout).slideOut();
        }
    }

    private void bindViews() {
        // 绑定各种UI控件
        outsideLayout = root.findViewById(R.id.layoutOutside);
        panelContent = (MinibarPanelContent) root.findViewById(R.id.minibarPanelContent);
        flipLayout = root.findViewById(R.id.viewFlipLayout);
        background = root.findViewById(R.id.viewRelativeBackground);
        settingView = root.findViewById(R.id.viewSetting);
        panel = root.findViewById(R.id.miniBarPanel);
        broadcastItem = (MinibarCustomItem) root.findViewById(R.id.btnBroadcast);
        demoItem = (MinibarCustomItem) root.findViewById(R.id.btnDemo);
        monitorItem = (MinibarCustomItem) root.findViewById(R.id.btnMonitor);
        whiteboardItem = (MinibarCustomItem) root.findViewById(R.id.btnWhiteboard);
        quizItem = (MinibarCustomItem) root.findViewById(R.id.btnQuiz);
        surveyItem = (MinibarCustomItem) root.findViewById(R.id.btnSurvey);
        responseItem = (MinibarCustomItem) root.findViewById(R.id.btnResponse);
        registerStudentItem = (MinibarCustomItem) root.findViewById(R.id.btnRegisterStudent);
        fileSendItem = (MinibarCustomItem) root.findViewById(R.id.btnFileSend);
        fileCollectItem = (MinibarCustomItem) root.findViewById(R.id.btnFileCollect);
        silentItem = (MinibarCustomItem) root.findViewById(R.id.btnSilent);
        messageItem = (MinibarCustomItem) root.findViewById(R.id.btnMessage);
        settingButton = (ImageView) root.findViewById(R.id.btnSetting);
        // 不支持的功能项隐藏掉
        if (FunctionSettings.screenCast == 0)
            broadcastItem.setVisibility(View.GONE);

        if (FunctionSettings.demo == 0)
            demoItem.setVisibility(View.GONE);

        if (FunctionSettings.monitor == 0)
            monitorItem.setVisibility(View.GONE);

        if (FunctionSettings.whiteboard == 0)
            whiteboardItem.setVisibility(View.GONE);

        if (FunctionSettings.quiz == 0)
            quizItem.setVisibility(View.GONE);

        if (FunctionSettings.survey == 0)
            surveyItem.setVisibility(View.GONE);

        if (FunctionSettings.response == 0)
            responseItem.setVisibility(View.GONE);

        if (FunctionSettings.registerStudent == 0)
            registerStudentItem.setVisibility(View.GONE);

        if (FunctionSettings.fileSend == 0)
            fileSendItem.setVisibility(View.GONE);

        if (FunctionSettings.fileCollect == 0)
            fileCollectItem.setVisibility(View.GONE);

        if (FunctionSettings.silent == 0)
            silentItem.setVisibility(View.GONE);
        if (FunctionSettings.message == 0)
            messageItem.setVisibility(View.GONE);

        // OnClickListener 里通过tag来区分功能。
        broadcastItem.setTag(MinibarFunction.Fun_ScreenCast);
        demoItem.setTag(MinibarFunction.Fun_Demo);
        monitorItem.setTag(MinibarFunction.Fun_Monitor);
        quizItem.setTag(MinibarFunction.Fun_Quiz);
        surveyItem.setTag(MinibarFunction.Fun_Survey);
        fileSendItem.setTag(MinibarFunction.Fun_FileSend);
        fileCollectItem.setTag(MinibarFunction.Fun_FileCollect);
        registerStudentItem.setTag(MinibarFunction.Fun_RegisterStudent);
        silentItem.setTag(MinibarFunction.Fun_Silent);
        messageItem.setTag(MinibarFunction.Fun_Message);
        responseItem.setTag(MinibarFunction.Fun_Response);
        whiteboardItem.setTag(MinibarFunction.Fun_Whiteboard);
        // 左侧、右侧按钮
        leftButton = (TextView) root.findViewById(R.id.btnLeft);
        rightButton = (TextView) root.findViewById(R.id.btnRight);

        resetButton = (TextView) root.findViewById(R.id.btnReset);
        // 选中/未选中两种状态的对钩图标
        checkOnDrawable = context.getResources().getDrawable(R.drawable.minibar_radio_check_on);
        checkOffDrawable = context.getResources().getDrawable(R.drawable.minibar_radio_check_off);

        if (rightSide) {
            ((MinibarRightFlipLayout) flipLayout).setLocked(true);
        } else {
            ((MinibarLeftFlipLayout) flipLayout).setLocked(true);
        }
    }

    private void bindListeners() {
        // 各种监听函数绑定。
        FunctionItemClickListener functionListener = new FunctionItemClickListener(this);
        broadcastItem.setOnClickListener(functionListener);
        demoItem.setOnClickListener(functionListener);
        monitorItem.setOnClickListener(functionListener);
        quizItem.setOnClickListener(functionListener);
        surveyItem.setOnClickListener(functionListener);
        fileSendItem.setOnClickListener(functionListener);
        fileCollectItem.setOnClickListener(functionListener);
        registerStudentItem.setOnClickListener(functionListener);
        silentItem.setOnClickListener(functionListener);
        messageItem.setOnClickListener(functionListener);
        responseItem.setOnClickListener(functionListener);
        whiteboardItem.setOnClickListener(functionListener);

        PanelClickListener panelListener = new PanelClickListener(this);
        leftButton.setOnClickListener(panelListener);
        rightButton.setOnClickListener(panelListener);
        outsideLayout.setOnClickListener(panelListener);
        settingButton.setOnClickListener(panelListener);
        background.setOnClickListener(panelListener);
        panel.setOnClickListener(panelListener);
        settingView.setOnClickListener(panelListener);

        // 面板收起后通知回调
        if (rightSide) {
            ((MinibarRightFlipLayout) flipLayout).setFlipListener(new RightPanelHideListener(this));
            ((MinibarRightFlipLayout) flipLayout).setStateListener(new RightPanelStateListener(this));
        } else {
            ((MinibarLeftFlipLayout) flipLayout).setFlipListener(new LeftPanelHideListener(this));
            ((MinibarLeftFlipLayout) flipLayout).setStateListener(new LeftPanelStateListener(this));
        }

        resetButton.setOnClickListener(new ResetClickListener(this));
    }

    private void setItemIcons() {
        // 各种UI贴图
        broadcastItem.setIconAndText(R.drawable.function_broadcast_w, R.string.frm_function_screencast);
        demoItem.setIconAndText(R.drawable.function_demo_w, R.string.frm_function_demo);
        monitorItem.setIconAndText(R.drawable.function_monitor_w, R.string.frm_function_monitor);
        quizItem.setIconAndText(R.drawable.function_quiz_w, R.string.frm_function_quiz);
        surveyItem.setIconAndText(R.drawable.function_survey_w, R.string.frm_function_survey);
        fileSendItem.setIconAndText(R.drawable.function_filesend_w, R.string.frm_function_filesend);
        fileCollectItem.setIconAndText(R.drawable.function_filecollect_w, R.string.frm_function_filecollect);
        registerStudentItem.setIconAndText(R.drawable.function_registerstudent_w, R.string.frm_function_registerstudent);
        silentItem.setIconAndText(R.drawable.minibar_silent_32w, R.string.toast_silence);
        messageItem.setIconAndText(R.drawable.minibar_message_32w, R.string.minibar_setting_item_message);
        responseItem.setIconAndText(R.drawable.function_response_w, R.string.frm_response);
        whiteboardItem.setIconAndText(R.drawable.function_whiteboard_w, R.string.frm_whiteboard_title);
    }

    private void setItemIconsAlt() {
        // 各种UI贴图
        broadcastItem.setIconAndText(R.drawable.function_broadcast_w, R.string.frm_function_screencast);
        demoItem.setIconAndText(R.drawable.function_demo_w, R.string.frm_function_demo);
        monitorItem.setIconAndText(R.drawable.function_monitor_w, R.string.frm_function_monitor);
        quizItem.setIconAndText(R.drawable.function_quiz_w, R.string.frm_function_quiz);
        surveyItem.setIconAndText(R.drawable.function_survey_w, R.string.frm_function_survey);
        fileSendItem.setIconAndText(R.drawable.function_filesend_w, R.string.frm_function_filesend);
        fileCollectItem.setIconAndText(R.drawable.function_filecollect_w, R.string.frm_function_filecollect);
        registerStudentItem.setIconAndText(R.drawable.function_registerstudent_w, R.string.frm_function_registerstudent);
        silentItem.setIconAndText(R.drawable.minibar_silent_32w, R.string.toast_silence);
        messageItem.setIconAndText(R.drawable.minibar_message_32w, R.string.minibar_setting_item_message);
        responseItem.setIconAndText(R.drawable.function_response_w, R.string.frm_response);
        whiteboardItem.setIconAndText(R.drawable.function_whiteboard_w, R.string.frm_whiteboard_title);
    }

    /**
     * Returns the view tree inflated in the constructor, which has no parent until the caller adds
     * it to one.
     */
    public final ViewGroup getRoot() {
        return root;
    }

    /**
     * Stores the listener that closePanel(false) notifies; passing null turns the notification
     * off.
     */
    public final void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    /**
     * With animate true, only starts the flip layout's slide-out and does not notify the callback.
     * With false, passes this panel and its side to the callback if one is set. PanelClickListener
     * uses true for clicks on the outside area, setting button and background, and the hide and
     * state listeners use false.
     */
    public final void closePanel(boolean animate) {
        if (animate) {
            if (rightSide)
                ((MinibarRightFlipLayout) flipLayout).slideOut();
            else
                ((MinibarLeftFlipLayout) flipLayout).slideOut();
        } else {
            if (callback != null) {
                callback.onSelectionChanged(this, rightSide);
            }
        }
    }

    /**
     * Reads the ids from panelContent rather than from the selectedFunctions field, so the result
     * is whatever list the content holds.
     */
    public final ArrayList<Integer> getSelectedFunctions() {
        return panelContent.getFunctionIds();
    }

    /**
     * Loads a selection and opens the panel. It shows viewSplit only for a non-empty list, checks
     * the matching items through applySelection, puts the tick back on this panel's side, passes
     * the list to panelContent and slides the flip layout in. A null list leaves viewSplit's
     * visibility as it was and leaves every item unchecked. Example: a right panel given the
     * ordinal of Fun_Demo shows viewSplit, checks only demoItem, ticks rightButton and calls
     * slideIn with metrics.widthPixels.
     */
    public final void setSelectedFunctions(ArrayList<Integer> functions){
        if(functions!=null){
            if(functions.size()==0)
                root.findViewById(R.id.viewSplit).setVisibility(View.GONE);
            else
                root.findViewById(R.id.viewSplit).setVisibility(View.VISIBLE);
        }

        applySelection(functions);
        // Puts the ticks back on this panel's side, undoing a left or right click from an earlier
        // opening, since those clicks never change rightSide.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(
                !rightSide ? checkOnDrawable : checkOffDrawable,
                null, null, null);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(
                rightSide ? checkOnDrawable : checkOffDrawable,
                null, null, null);
        panelContent.setFunctions(functions, true);
        if (rightSide){
            ((MinibarRightFlipLayout) flipLayout).slideIn(metrics.widthPixels);
            Log.e("test","mMetrics.widthPixels:"+metrics.widthPixels);
        }
        else {
            Log.e("test", "MinibarLeftFlipLayout ProcessShowAnimation");
            ((MinibarLeftFlipLayout) flipLayout).slideIn(metrics.widthPixels);
        }
    }
}
