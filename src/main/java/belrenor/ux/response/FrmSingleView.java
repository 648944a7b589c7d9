/*
 * Shows student response states as a grid of fixed-size cells and tracks which students are
 * checked. The mode decides the behaviour. In check mode, toggleChecked and setAllChecked update
 * checkedStates, and getCheckedStudents builds its result from that map. In any other mode those
 * setters do nothing and the whole student list is returned. Each change to what the cells show
 * ends with notifyDataSetChanged, so the adapter rebinds the visible cells.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class FrmSingleView extends BaseController
{
	private GridView gridView;
	/**
	 * Cell sizes are in density-independent units, and the adapter multiplies them by density, so
	 * 96 at density 2 gives a 192-pixel cell.
	 */
	public int cellWidth = 96;
	public int cellHeight = 96;
	private int cellPadding = 8;
	float density = resources.getDisplayMetrics().density;
	StudentAdapter adapter = new StudentAdapter(this);

	protected ResponseState memberListener;
	protected ArrayList<ResponseStatus> students;
	private ArrayList<ResponseStatus> checkedStudents;

	protected int pageIndex;

	EventDispatcher studentEvent;
	EventDispatcher studentClickEvent;
	/**
	 * A missing key counts as unchecked. setStudents does not clear this map, so a reused student
	 * object keeps its checked state.
	 */
	HashMap<ResponseStatus,Boolean> checkedStates;
	EventDispatcher modeEvent;
	EventDispatcher selectionEvent;

	SingleViewMode mode;
	protected ResponseStatus selectedStudent;

	public FrmSingleView(Activity activity)
	{
		super(activity);

		// gridView is assigned only in findViews, so findViews must have run before this point.
		gridView.setAdapter(adapter);
		gridView.setSelector(R.drawable.list_selector);
		// Padding is applied as raw pixels, while the spacing and column width below are scaled by
		// density.
		gridView.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setVerticalSpacing((int)(cellPadding * density));
		gridView.setHorizontalSpacing((int)(cellPadding * density));
		// Each column is one padding wider than a cell. At density 2 that is (8 + 96) * 2 = 208
		// pixels with 16 pixels of spacing, and AUTO_FIT places as many columns as fit.
		gridView.setColumnWidth((int)((cellPadding + cellWidth) * density));
		gridView.setNumColumns(GridView.AUTO_FIT);




		mode = SingleViewMode.SINGLE_VIEW_NORMAL;
		studentEvent = new EventDispatcher(ResponseStatus.class);
		studentClickEvent = new EventDispatcher(ResponseStatus.class);
		checkedStates = new HashMap<ResponseStatus,Boolean>();
		checkedStudents = new ArrayList<ResponseStatus>();
		modeEvent = new EventDispatcher();
		selectionEvent = new EventDispatcher();

		gridView.setOnItemLongClickListener(new SingleViewItemLongClickListener(this));
		gridView.setOnItemClickListener(new SingleViewItemClickListener(this));
	}

	@Override
	public final void createView() {
		rootView = (ViewGroup) inflater.inflate(R.layout.response_single_view, null);
	}

	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public final void onServiceConnected(Service service) {}

	public final void setStudents(ArrayList<ResponseStatus> students) {
		this.students = students;
	}

	public final void setMemberListener(ResponseState memberListener) {
		this.memberListener = memberListener;
	}

	public final void setSelectedStudent(ResponseStatus selectedStudent) {
		this.selectedStudent = selectedStudent;
	}

	public final void setMode(SingleViewMode mode) {
		this.mode = mode;
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onVisibilityChanged(boolean active) {
	}

	@Override
	public final void findViews() {
		this.gridView = (GridView) this.rootView.findViewById(R.id.response_members);
	}

	public final void toggleChecked(ResponseStatus responseStatus)
	{
		if (mode == SingleViewMode.SINGLE_VIEW_CHECK) {
			// A student seen for the first time is seeded as unchecked, so the flip below makes it
			// checked.
			if (!checkedStates.containsKey(responseStatus)) {
				checkedStates.put(responseStatus, false);
			}

			checkedStates.put(responseStatus, !checkedStates.get(responseStatus));
			adapter.notifyDataSetChanged();
		}
	}

	public final void setAllChecked(boolean newState) {
		if (mode == SingleViewMode.SINGLE_VIEW_CHECK) {
			// Only students currently in the list are set, and map entries for other students keep
			// their old value.
			for (int i = 0; i < students.size(); ++i)
				checkedStates.put(students.get(i), newState);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void bindListeners() {
	}

	@Override
	public final void initData() {
	}

	@Override
	public final void onDestroy() {
	}

	public final SingleViewMode getMode() {
		return this.mode;
	}

	public final void refresh() {
		this.adapter.notifyDataSetChanged();
	}

	public final ArrayList<ResponseStatus> getCheckedStudents() {
		// Outside check mode every student counts as checked, and the caller receives the students
		// list object itself.
		if (mode != SingleViewMode.SINGLE_VIEW_CHECK) {
			return students;
		}
		// The same list object is cleared and refilled on each call, so a list returned earlier
		// changes too. Its order follows HashMap iteration, not grid order.
		checkedStudents.clear();
		for (ResponseStatus student : checkedStates.keySet()) {
			if (checkedStates.get(student)) {
				checkedStudents.add(student);
			}
		}
		return checkedStudents;
	}

	public class StudentAdapter extends BaseAdapter {
		final FrmSingleView owner;

		protected StudentAdapter(FrmSingleView owner) {
			this.owner = owner;
		}

		@Override
		public int getCount() {
			return this.owner.students == null ? 0 : this.owner.students.size();
		}
		@Override
		public Object getItem(int position) {
			return this.owner.students.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ResponseStatus item = this.owner.students.get(position);
			SingleViewItem view;

			// A new cell takes its pixel size from the density-scaled cell dimensions. A recycled
			// cell is rebound only when it holds a different state object, compared by identity.
			if (convertView == null) {
				view = new SingleViewItem(owner, this.owner.context);
				view.setLayoutParams(new AbsListView.LayoutParams((int)(this.owner.cellWidth*this.owner.density), (int)(this.owner.cellHeight*this.owner.density)));
				view.setState(item);
			} else {
				view = (SingleViewItem) convertView;
				if (view.getState() != item) {
					view.setState(item);
				}
			}

			view.refresh();
			return view;
		}
	}
}
