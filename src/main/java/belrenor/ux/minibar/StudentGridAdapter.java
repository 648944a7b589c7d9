/*
 * Feeds the demo bar's grid from a list of ClientStatus entries, building or reusing one cell per
 * position. Each cell's views are found once and cached in a StudentItemHolder stored as the
 * view's tag. Every bind resizes the background to the owner's density-scaled cell size. It then
 * fills name, thumbnail and function icon from the service's cloud settings. A null list means
 * zero items.
 */
package belrenor.ux.minibar;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;

final class StudentGridAdapter extends BaseAdapter {
	private StudentDemoBar owner;
	private HashMap<ClientStatus, Boolean> checkedStates;
	/**
	 * Stored by reference and null until setStudents is called, which getCount treats as empty.
	 */
	private ArrayList<ClientStatus> students;

	public StudentGridAdapter(StudentDemoBar view) {
		owner = view;
	}

	private void updateCheckedStates(HashMap<ClientStatus, Boolean> booleanHashMap) {
	}

	// 10.setStudents
	public final void setStudents(ArrayList<ClientStatus> students) {
		this.students = students;
	}

	@Override
    public final int getCount() {
		// A null list reports 0 items, so the grid asks for no views.
		if (students == null) {
			return 0;
		} else {
			return students.size();
		}
	}

	@Override
    public final Object getItem(int position) {
		if (students == null) {
			return null;
		} else {
			return this.students.get(position);
		}
	}

	@Override
    public final long getItemId(int position) {
		// The position itself serves as the id.
		if (students == null) {
			return 0;
		} else {
			return position;
		}
	}

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		StudentItemHolder studentItemHolder;
		Log.d("belrenor", "FrmClassModelMonitorView, getView() :" + position);
		if (students == null) {
			itemView = null;
		} else {
			// A new cell is inflated with no parent, its views are cached in a holder set as its
			// tag, and its name text color is set to -1, which as an ARGB int is opaque white.
			if (convertView == null) {
				itemView = LayoutInflater.from(owner.networkService).inflate(
						R.layout.groupmember_grid_item, null);
				studentItemHolder = new StudentItemHolder(owner, (byte) 0);
				studentItemHolder.backgroundLayout = (RelativeLayout) itemView
						.findViewById(R.id.backgroundLayout);
				studentItemHolder.thumbnailView = (ImageView) itemView
						.findViewById(R.id.thumbnailView);
				studentItemHolder.functionView = (ImageView) itemView
						.findViewById(R.id.functionView);
				studentItemHolder.nameView = (TextView) itemView
						.findViewById(R.id.nameView);
				studentItemHolder.nameView.setTextColor(-1);
				itemView.findViewById(R.id.imageViewCheckMark);
				itemView.findViewById(R.id.imageViewBatteryIcon);
				itemView.setTag(studentItemHolder);
				// 按密度计算单元格尺寸
				int newWidth = owner.cellPadding.left
						+ owner.cellPadding.right
						+ (int) (owner.cellWidthDp * owner.density)
						+ (int) (6 * owner.density);
				// Width is padding left plus right + (int)(80*density) + (int)(6*density); height
				// is padding top plus bottom + (int)(60*density). At density 1.5 with 4 px padding
				// on every side, that gives 8 + 120 + 9 = 137 by 8 + 90 = 98.
				int newHeight = owner.cellPadding.top
						+ owner.cellPadding.bottom
						+ (int) (owner.cellHeightDp * owner.density);
				ViewGroup.LayoutParams layoutParams = studentItemHolder.backgroundLayout
						.getLayoutParams();
				// Layout params are set only when the size differs, because setLayoutParams
				// requests a new layout.
				if ((layoutParams.width != newWidth)
						|| (layoutParams.height != newHeight)) {
					layoutParams.width = newWidth;
					layoutParams.height = newHeight;
					studentItemHolder.backgroundLayout
							.setLayoutParams(layoutParams);
				}
			} else {
				// A recycled cell reuses the holder from its tag and is checked against the same
				// computed size.
				itemView = convertView;
				studentItemHolder = (StudentItemHolder) itemView.getTag();
				int newWidth = owner.cellPadding.left+ owner.cellPadding.right
						+ (int) (owner.cellWidthDp * owner.density)
						+ (int) (owner.density * 6);
				int height = (int) (owner.cellHeightDp * owner.density)
						+ owner.cellPadding.top + owner.cellPadding.bottom;
				ViewGroup.LayoutParams backgroundLayoutParams = studentItemHolder.backgroundLayout
						.getLayoutParams();
				if ((backgroundLayoutParams.width != newWidth)
						|| (backgroundLayoutParams.height != height)) {
					backgroundLayoutParams.width = newWidth;
					backgroundLayoutParams.height = height;
					studentItemHolder.backgroundLayout
							.setLayoutParams(backgroundLayoutParams);
				}
			}
			ClientStatus clientStatus = students.get(position);
			// A null entry skips binding, so a recycled cell keeps the previous student's name and
			// images.
			if (clientStatus != null) {
				studentItemHolder.nameView.setText(clientStatus.displayName);
				studentItemHolder.thumbnailView
						.setImageBitmap(owner.networkService.cloudSettings
								.getThumbnail(clientStatus));
				studentItemHolder.functionView
						.setImageBitmap(owner.networkService.cloudSettings
								.getFunctionIcon(clientStatus));
			}
		}
		// Null when the list is null.
		return itemView;
	}
}
