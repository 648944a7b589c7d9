/*
 * Builds the insert menu from its layout and turns clicks on its four items into InsertItem values
 * on itemClicked. createView gives each item its enum ordinal as an id and routes each item's
 * clicked event to slotMenuItemClicked. That method maps the ordinal back to the constant. All
 * wiring happens in createView; the other lifecycle hooks are empty.
 */
package belrenor.ux.whiteboard;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class InsertMenu extends BaseController {

	private menuItemView textItem = null;
	private menuItemView imageItem = null;
	private menuItemView bkImageItem = null;
	private menuItemView bkColorItem = null;
	public final EventDispatcher itemClicked = new EventDispatcher(InsertItem.class);

	public InsertMenu(Activity activity) {
		super(activity);
	}

	@Override
	public final void createView() {
		rootView = (ViewGroup) inflater.inflate(R.layout.whiteboard_insert_menu, null);
		textItem = (menuItemView) rootView.findViewById(R.id.wb_menu_inserttext);
		imageItem = (menuItemView) rootView.findViewById(R.id.wb_menu_insertImage);
		bkImageItem = (menuItemView) rootView.findViewById(R.id.wb_menu_insertBkImage);
		bkColorItem = (menuItemView) rootView.findViewById(R.id.wb_menu_insertBkColor);

		// Ordinal ids tie the layout items to the enum order, and slotMenuItemClicked compares
		// against the same ordinals.
		textItem.setItemId(InsertItem.Insert_Text.ordinal());
		imageItem.setItemId(InsertItem.Insert_Image.ordinal());
		bkImageItem.setItemId(InsertItem.Insert_BkImage.ordinal());
		bkColorItem.setItemId(InsertItem.Insert_BkColor.ordinal());

		// The handler is named by a string, so renaming slotMenuItemClicked means changing these
		// four strings too.
		textItem.clicked.connect(this, "slotMenuItemClicked");
		imageItem.clicked.connect(this, "slotMenuItemClicked");
		bkImageItem.clicked.connect(this, "slotMenuItemClicked");
		bkColorItem.clicked.connect(this, "slotMenuItemClicked");
	}

	@Override
	public final void onServiceConnected(Service service) {
	}

	@Override
	public final void findViews() {
	}

	@Override
	public final void bindListeners() {

	}

	@Override
	public final void onVisibilityChanged(boolean i) {

	}

	@Override
	public final void initData() {

	}

	@Override
	public final void onDestroy() {

	}

	public final void slotMenuItemClicked(final Integer item) {
		// item is unboxed for each comparison, so a null throws, and an id outside 0 to 3
		// dispatches nothing. Example: 2 dispatches Insert_BkImage.
		if(item == InsertItem.Insert_Text.ordinal()) {
			itemClicked.dispatch(new Object[] { InsertItem.Insert_Text });
		} else if(item == InsertItem.Insert_Image.ordinal()) {
			itemClicked.dispatch(new Object[] { InsertItem.Insert_Image });
		} else if(item == InsertItem.Insert_BkImage.ordinal()) {
			itemClicked.dispatch(new Object[] { InsertItem.Insert_BkImage });
		} else if(item == InsertItem.Insert_BkColor.ordinal()) {
			itemClicked.dispatch(new Object[] { InsertItem.Insert_BkColor });
		}
	}

}
