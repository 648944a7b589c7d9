/*
 * Builds the codraw menu and turns item clicks into CodrawItem events on itemListener. createView
 * inflates three items and gives each the ordinal of its CodrawItem as its id. It routes every
 * click signal to slotMenuItemClicked, which maps the id back to the enum and dispatches it. Share
 * and codraw can stay toggled, while draw-individual acts as a plain button. setItemStates lets
 * the caller enable or disable the first two items.
 */
package belrenor.ux.whiteboard;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class CodrawMenu extends BaseController {
    public final EventDispatcher itemListener = new EventDispatcher(CodrawItem.class);
    private menuItemView shareItem = null;
    private menuItemView codrawItem = null;
    private menuItemView drawIndividualItem = null;

    public CodrawMenu(Activity activity) {
        super(activity);
    }

    private boolean isCodrawActive() {
        return this.codrawItem.isChecked();
    }

    @Override // belrenor.liba.BaseController
    public final void createView() {
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.whiteboard_codraw_menu, (ViewGroup) null);
        this.shareItem = (menuItemView) this.rootView.findViewById(R.id.wb_menu_codrawshare);
        this.codrawItem = (menuItemView) this.rootView.findViewById(R.id.wb_menu_codrawcodraw);
        this.drawIndividualItem = (menuItemView) this.rootView.findViewById(R.id.wb_menu_codrawindividual);
        this.shareItem.setItemId(CodrawItem.Codraw_Share.ordinal());
        this.codrawItem.setItemId(CodrawItem.Codraw_Codraw.ordinal());
        this.drawIndividualItem.setItemId(CodrawItem.Codraw_DrawIndividual.ordinal());
        // The handler is named by a string, so it must match slotMenuItemClicked below.
        this.shareItem.clicked.connect(this, "slotMenuItemClicked");
        this.codrawItem.clicked.connect(this, "slotMenuItemClicked");
        this.drawIndividualItem.clicked.connect(this, "slotMenuItemClicked");
        this.shareItem.setToggleable(true);
        this.codrawItem.setToggleable(true);
    }

    @Override // belrenor.liba.BaseController
    public final void onServiceConnected(Service service) {
    }

    @Override // belrenor.liba.BaseController
    public final void onVisibilityChanged(boolean visible) {
    }

    /**
     * Looks the items up again in rootView, so createView must have run. Share is both enabled and
     * checked to match shareState. Codraw is only enabled or disabled and keeps its checked state.
     */
    public final void setItemStates(boolean shareState, boolean codrawState) {
        this.shareItem = (menuItemView) this.rootView.findViewById(R.id.wb_menu_codrawshare);
        this.shareItem.setItemEnabled(shareState);
        this.shareItem.setChecked(shareState);
        this.codrawItem = (menuItemView) this.rootView.findViewById(R.id.wb_menu_codrawcodraw);
        this.codrawItem.setItemEnabled(codrawState);
    }

    @Override // belrenor.liba.BaseController
    public final void findViews() {
    }

    @Override // belrenor.liba.BaseController
    public final void bindListeners() {
    }

    @Override // belrenor.liba.BaseController
    public final void initData() {
    }

    @Override // belrenor.liba.BaseController
    public final void onDestroy() {
    }

    /**
     * Compares the id with each ordinal in turn; for example, 1 dispatches Codraw_Codraw. An id
     * that matches no item dispatches nothing.
     */
    public final void slotMenuItemClicked(Integer itemId) {
        if (itemId.intValue() == CodrawItem.Codraw_Share.ordinal()) {
            this.itemListener.dispatch(new Object[]{CodrawItem.Codraw_Share});
        } else if (itemId.intValue() == CodrawItem.Codraw_Codraw.ordinal()) {
            this.itemListener.dispatch(new Object[]{CodrawItem.Codraw_Codraw});
        } else if (itemId.intValue() == CodrawItem.Codraw_DrawIndividual.ordinal()) {
            this.itemListener.dispatch(new Object[]{CodrawItem.Codraw_DrawIndividual});
        }
    }
}
