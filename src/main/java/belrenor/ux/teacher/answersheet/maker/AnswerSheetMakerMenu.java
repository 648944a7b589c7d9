/*
 * Builds the answer-sheet maker's menu as a MenuListView with six rows, one per
 * AnswerSheetMakerItem, and passes its signals on as EventDispatcher events. A tapped row index is
 * turned back into its enum value and sent through menuItemClickedEvent, and a touch slip is
 * passed on as a Boolean through hideMenuTextEvent. Row state is addressed by enum ordinal, so the
 * order of the addItem calls must match the enum's declaration order. While a NetworkService is
 * connected, the teacher binder's functionExecSignal redraws the menu; unbindService disconnects
 * that slot and drops the service.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.ui.MenuListView;

public final class AnswerSheetMakerMenu
        extends BaseController
{
    /**
     * Row list that findViews looks up in rootView; the constructor and the public methods all go
     * through it.
     */
    private MenuListView menuListView;
    /**
     * Kept from onServiceConnected until unbindService so the functionExecSignal slot can be
     * disconnected again.
     */
    private NetworkService networkService;
    /**
     * Row captions loaded by initData from string resources and passed to addItem in the
     * constructor.
     */
    private String newLabel;
    private String openLabel;
    private String saveAsLabel;
    private String undoLabel;
    private String redoLabel;
    private String settingLabel;
    
    /**
     * Fires with the AnswerSheetMakerItem of the tapped row as its single argument.
     */
    public final EventDispatcher menuItemClickedEvent;
    public final EventDispatcher hideMenuTextEvent;
    
    /**
     * Adds the six rows in the enum's declaration order because row state is later looked up by
     * ordinal. A row added out of order would make setEnabled, setMenuItemChecked and
     * isItemEnabled act on a different row. Both slots are bound by method-name strings, so
     * renaming a slot method means changing its string too.
     */
    public AnswerSheetMakerMenu(final Activity activity) {
        super(activity);
        this.menuItemClickedEvent = new EventDispatcher(AnswerSheetMakerItem.class);
        this.hideMenuTextEvent = new EventDispatcher(Boolean.class);
        
        //===== 监听菜单项点击事件
        this.menuListView.itemClickSignal.connect(this, "slotMenuItemClicked");
        //===== 设置菜单栏字体颜色
        this.menuListView.setTextColors(this.context.getColor(R.color.classroomMenuTextOff), this.context.getColor(R.color.classroomMenuTextOff), this.context.getColor(R.color.gray));
        //===== 设置菜单栏的各项目
        this.menuListView.addItem(AnswerSheetMakerItem.AS_Maker_New, R.drawable.answer_sheet_new, R.drawable.answer_sheet_new, 0, this.newLabel, false);
        this.menuListView.addItem(AnswerSheetMakerItem.AS_Maker_Open, R.drawable.answer_sheet_open, R.drawable.answer_sheet_open, 0, this.openLabel, false);
        this.menuListView.addItem(AnswerSheetMakerItem.AS_Maker_Save_as, R.drawable.answer_sheet_saveas, R.drawable.answer_sheet_saveas, 0, this.saveAsLabel, false);
        this.menuListView.addItem(AnswerSheetMakerItem.AS_Maker_Undo, R.drawable.answer_sheet_undo, R.drawable.answer_sheet_undo, 0, this.undoLabel, false);
        this.menuListView.addItem(AnswerSheetMakerItem.AS_Maker_Redo, R.drawable.answer_sheet_redo, R.drawable.answer_sheet_redo, 0, this.redoLabel, false);
        this.menuListView.addItem(AnswerSheetMakerItem.AS_Maker_Setting, R.drawable.answer_sheet_setting, R.drawable.answer_sheet_setting, 0, this.settingLabel, false);
        
        //===== 监听触屏滑动事件
        this.menuListView.touchSlipSignal.connect(this, "slotTouchSlipHideMenuText");
    }
    
    private boolean isItemEnabled(final AnswerSheetMakerItem answerSheetMakerItem) {
        return this.menuListView.isItemEnabled(answerSheetMakerItem.ordinal());
    }
    
    @Override
    public final void createView() {
        // Inflated with no parent; findViews looks menuListView up in this rootView, so it relies
        // on this step having run first.
        this.rootView = (ViewGroup)this.inflater.inflate(R.layout.frm_setting_menu, (ViewGroup)null);
    }
    
    @Override
    public final void onServiceConnected(final Service service) {
        this.networkService = (NetworkService)service;
        this.networkService.mTeacherJNIBinder.functionExecSignal.connect(this, "slotFunctionExec");
    }
    
    /**
     * The enum's ordinal is the row index, so AS_Maker_Undo maps to row 3.
     */
    public final void setEnabled(final AnswerSheetMakerItem answerSheetMakerItem, final boolean enabled) {
        this.menuListView.setItemEnabled(answerSheetMakerItem.ordinal(), enabled);
    }

    public final void setMenuItemChecked(final AnswerSheetMakerItem answerSheetMakerItem, final boolean itemCheckable) {
        this.menuListView.setItemChecked(answerSheetMakerItem.ordinal(), itemCheckable);
    }
    
    
    @Override
    public final void onVisibilityChanged(final boolean visible) {
        // Redraws whether the menu is being shown or hidden; the flag is not read.
        this.menuListView.refresh();
    }
    
    @Override
    public final void findViews() {
        this.menuListView = (MenuListView) this.rootView.findViewById(R.id.menuListView);
    }
    
    @Override
    public final void bindListeners() {
    
    }
    
    @Override
    public final void initData() {
        this.newLabel = this.context.getString(R.string.btn_new);
        this.openLabel = this.context.getString(R.string.btn_open_file);
        this.saveAsLabel = this.context.getString(R.string.btn_save_as);
        this.undoLabel = this.context.getString(R.string.answersheet_maker_menu_undo);
        this.redoLabel = this.context.getString(R.string.answersheet_maker_menu_redo);
        this.settingLabel = this.context.getString(R.string.btn_setting);
    }
    
    @Override
    public final void unbindService() {
        // Guards an unbind that comes before any service has connected; clearing the field
        // afterwards makes a second call do nothing.
        if (this.networkService != null) {
            this.networkService.mTeacherJNIBinder.functionExecSignal.disconnect(this);
        }
        this.networkService = null;
    }
    
    //===== 菜单项数量
    public final int getItemCount() {
        return this.menuListView.getItemCount();
    }
    
    //===== 菜单项点击事件槽函数
    public final void slotMenuItemClicked(final Integer n) {
        // The clicked index is mapped back to the key object given to addItem, which here is
        // always an AnswerSheetMakerItem.
        final AnswerSheetMakerItem answerSheetMakerItem = (AnswerSheetMakerItem)this.menuListView.getItem((int) n);
        this.menuItemClickedEvent.dispatch(new Object[]{answerSheetMakerItem});
    }
    
    //===== A classroom function started or ended: the menu is redrawn with its current state
    public final void slotFunctionExec(final boolean running, final int function) {
        // Neither argument is read, so any start or stop refreshes every row.
        this.menuListView.refresh();
    }

    //===== 滑动槽函数
    public final void slotTouchSlipHideMenuText(final Boolean b) {
        this.hideMenuTextEvent.dispatch(new Object[]{b});
    }
}
