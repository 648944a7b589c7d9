/*
 * Inflates the More menu and reports which of its four items was tapped as a MoreItem on
 * itemClicked. In createView each menuItemView gets its constant's ordinal as an id. Its clicked
 * event is connected by name to slotMenuItemClicked, which turns the ordinal back into the
 * constant. No setup happens outside createView.
 */
package belrenor.ux.whiteboard;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class MoreMenu extends BaseController {

	private menuItemView moveItem = null;
	private menuItemView selectItem = null;
	private menuItemView fillItem = null;
	private menuItemView clearItem = null;

	public final EventDispatcher itemClicked = new EventDispatcher(MoreItem.class);

	public MoreMenu(Activity activity) {
		super(activity);
	}

	@Override
	public final void createView() {
		rootView = (ViewGroup) inflater.inflate(R.layout.whiteboard_menu_more, null);
		moveItem = (menuItemView) rootView.findViewById(R.id.wb_menu_moremove);
		selectItem = (menuItemView) rootView.findViewById(R.id.wb_menu_moreselect);
		fillItem = (menuItemView) rootView.findViewById(R.id.wb_menu_morefill);
		clearItem = (menuItemView) rootView.findViewById(R.id.wb_menu_moreclear);

		// Ids come from ordinals, so reordering MoreItem changes the id each item reports, and the
		// mapping below follows along.
		moveItem.setItemId(MoreItem.More_Move.ordinal());
		selectItem.setItemId(MoreItem.More_Select.ordinal());
		fillItem.setItemId(MoreItem.More_Fill.ordinal());
		clearItem.setItemId(MoreItem.More_Clear.ordinal());

		// The handler is named by a string; renaming slotMenuItemClicked means updating these
		// calls.
		moveItem.clicked.connect(this, "slotMenuItemClicked");
		selectItem.clicked.connect(this, "slotMenuItemClicked");
		fillItem.clicked.connect(this, "slotMenuItemClicked");
		clearItem.clicked.connect(this, "slotMenuItemClicked");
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
		// A null item throws on unboxing, and unknown ids are ignored. Example: id 3 dispatches
		// More_Clear.
		if(item == MoreItem.More_Move.ordinal()) {
			itemClicked.dispatch(new Object[] { MoreItem.More_Move });
		} else if(item == MoreItem.More_Select.ordinal()) {
			itemClicked.dispatch(new Object[] { MoreItem.More_Select });
		} else if(item == MoreItem.More_Fill.ordinal()) {
			itemClicked.dispatch(new Object[] { MoreItem.More_Fill });
		} else if(item == MoreItem.More_Clear.ordinal()) {
			itemClicked.dispatch(new Object[] { MoreItem.More_Clear });
		}
	}

}
