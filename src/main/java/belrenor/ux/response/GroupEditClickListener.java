/*
 * Group button handler whose effect depends on the panel's current view mode.
 */
package belrenor.ux.response;

import android.view.View;

import belrenor.classroom.teacher.R;

final class GroupEditClickListener implements View.OnClickListener
{
    final ResponseController panel;

    GroupEditClickListener( ResponseController panel )
    {
        this.panel = panel;
    }

	@Override
	public final void onClick(View v)
	{
		switch ( panel.viewMode )
		{
		// From the single view, start editing with an empty group list.
		case VIEW_SINGLE:
            panel.groups.clear();
            panel.setViewMode( ViewMode.VIEW_EDIT_GROUP );

			break;

		// While editing, start over: drop the groups, set each member's index to -1 and reset the
		// editor.
		case VIEW_EDIT_GROUP:
			panel.groups.clear();

			for ( int i = 0; i < panel.members.size(); i++ )
				panel.members.get( i ).index = -1;

			panel.groupEditContent.reset();

			break;

		// With groups shown, ask first; CancelGroupConfirmCallback does the cancelling if the user
		// confirms.
		case VIEW_GROUP:
		{
		    ConfirmDialog.show( panel.activity, R.string.app_name, R.string.frm_response_cancel_group, 3, new CancelGroupConfirmCallback(this) );

			break;
		}

		default:
			break;
		}
	}
}
