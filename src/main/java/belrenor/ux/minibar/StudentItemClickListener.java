/*
 * Handles a tap on a student cell by looking up the position in the service's member list. An
 * empty slot, or a student that is not primary, shows a toast. A primary student starts the demo
 * function with that student's status code. Every path past the null-list check ends by refreshing
 * the minibar, and a null list returns with no toast and no refresh.
 */
package belrenor.ux.minibar;

import android.view.View;
import android.widget.AdapterView;

import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;

final class StudentItemClickListener implements AdapterView.OnItemClickListener {
	private StudentDemoBar owner;

	StudentItemClickListener(StudentDemoBar view) {
		owner = view;
	}

	@Override
    public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (owner.networkService.mTeacherJNIBinder.members == null) {
			return;
		} else {
			ClientStatus selectedStudent = owner.networkService.mTeacherJNIBinder.members.get(position);
			if (selectedStudent == null) {
				String toastMessage = owner.resources.getString(R.string.toast_no_student_demo);
				owner.networkService.mTeacherJNIBinder.showToast(toastMessage);
				owner.networkService.refreshMiniBar();
			} else {
				// The toast text is formatted with the demo function's display name.
				if (!selectedStudent.primary) {
					String toastMessage = owner.resources.getString(R.string.toast_no_student_login,
							owner.resources.getString(R.string.frm_function_demo));
					owner.networkService.mTeacherJNIBinder.showToast(toastMessage);
					owner.networkService.refreshMiniBar();
				} else {
					owner.networkService.onMiniBarItemClicked(MinibarFunction.Fun_Demo,
							selectedStudent.statusCode);
					owner.networkService.refreshMiniBar();
				}
			}
		}
	}
}
