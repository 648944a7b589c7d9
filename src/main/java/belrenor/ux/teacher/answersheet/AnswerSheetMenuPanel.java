/*
 * Builds a three-row menu for the answer-sheet actions and turns row clicks into AnswerSheetAction
 * events on menuItemSignal. Touch-slip state from the menu list is passed on, unchanged, through
 * touchSignal. While a network service is bound, the panel listens to its function-exec signal,
 * and unbindService detaches it. Rows are addressed by AnswerSheetAction ordinal, so the order of
 * the addItem calls is part of the contract.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.ui.MenuListView;

public final class AnswerSheetMenuPanel extends BaseController {
    /**
     * Carries one AnswerSheetAction per menu click to listeners outside this panel.
     */
    public final EventDispatcher menuItemSignal = new EventDispatcher(AnswerSheetAction.class);
    private MenuListView menuList;
    private NetworkService networkService;
    private String newLabel;
    private String openLabel;
    private String saveAsLabel;
    /**
     * Re-dispatches the menu list's touch-slip Boolean without changing it.
     */
    private EventDispatcher touchSignal = new EventDispatcher(Boolean.class);

    public AnswerSheetMenuPanel(Activity activity) {
        super(activity);
        // Requires menuList from findViews and the labels from initData. Slots are connected by
        // method name, so the slot methods must keep these names.
        this.menuList.itemClickSignal.connect(this, "slotMenuItemClicked");
        this.menuList.setTextColors(this.resources.getColor(R.color.classroomMenuTextOff), this.resources.getColor(R.color.classroomMenuTextOff), this.resources.getColor(R.color.gray));
        // Rows are added in ordinal order (AS_NEW 0, AS_OPEN 1, AS_SAVE_AS 2); isItemEnabled and
        // setItemChecked pass item.ordinal() as the row index, so reordering these calls or the
        // enum would address the wrong row.
        this.menuList.addItem(AnswerSheetAction.AS_NEW, R.drawable.answer_sheet_new, R.drawable.answer_sheet_new, 0, this.newLabel, false);
        this.menuList.addItem(AnswerSheetAction.AS_OPEN, R.drawable.answer_sheet_open, R.drawable.answer_sheet_open, 0, this.openLabel, false);
        this.menuList.addItem(AnswerSheetAction.AS_SAVE_AS, R.drawable.answer_sheet_saveas, R.drawable.answer_sheet_saveas, 0, this.saveAsLabel, false);
        this.menuList.touchSlipSignal.connect(this, "slotTouchSlipHideMenuText");
    }

    private boolean isItemEnabled(AnswerSheetAction item) {
        return this.menuList.isItemEnabled(item.ordinal());
    }

    @Override
    public final void onServiceConnected(Service service) {
        this.networkService = (NetworkService) service;
        // Connected by name. unbindService disconnects it.
        this.networkService.mTeacherJNIBinder.functionExecSignal.connect(this, "slotFunctionExec");
    }

    public final void setItemChecked(AnswerSheetAction item, boolean value) {
        this.menuList.setItemChecked(item.ordinal(), value);
    }

    @Override
    public final void onVisibilityChanged(boolean destroy) {
        // Resets the menu on every visibility change, whatever the flag says.
        this.menuList.resetState();
    }

    @Override
    public final void bindListeners() {
    }

    @Override
    public final void createView() {
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.frm_setting_menu, null);
    }

    @Override
    public final void findViews() {
        this.menuList = (MenuListView) this.rootView.findViewById(R.id.menuListView);
    }

    @Override
    public final void unbindService() {
        // Covers an unbind before any service connected; the field is cleared in either case so a
        // later unbind does nothing.
        if (this.networkService != null) {
            this.networkService.mTeacherJNIBinder.functionExecSignal.disconnect(this);
        }
        this.networkService = null;
    }

    public final int getSelectedItemIndex() {
        return this.menuList.getSelectedIndex();
    }

    @Override
    public final void initData() {
        this.newLabel = this.resources.getString(R.string.btn_new);
        this.openLabel = this.resources.getString(R.string.btn_open_file);
        this.saveAsLabel = this.resources.getString(R.string.btn_save_as);
    }

    // Invoked by name through the menu list's item click signal.
    public final void slotMenuItemClicked(Integer index) {
        // The cast expects getItem to return the action object given to addItem as the row's key.
        AnswerSheetAction action = (AnswerSheetAction) this.menuList.getItem(index.intValue());
        this.menuItemSignal.dispatch(new Object[]{action});
    }

    // Invoked by name through the menu list's touch slip signal.
    public final void slotTouchSlipHideMenuText(Boolean state) {
        this.touchSignal.dispatch(new Object[]{state});
    }
}
