/*
 * Click listener set on the demo bar's root view; onClick does nothing, and registering it makes
 * the root clickable.
 */
package belrenor.ux.minibar;

import android.view.View;

final class StudentPanelClickListener implements View.OnClickListener {
	private StudentDemoBar owner;

	StudentPanelClickListener(StudentDemoBar view) {
	}

	@Override
    public final void onClick(View v) {
	}
}
