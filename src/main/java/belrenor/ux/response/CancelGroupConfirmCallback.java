/*
 * Confirming drops all groups: it empties the group list, resets each member's index to -1, which
 * hides the group badge, and returns to the single view; cancelling does nothing.
 */
package belrenor.ux.response;

final class CancelGroupConfirmCallback implements DialogCallback
{
    private GroupEditClickListener parent;

    CancelGroupConfirmCallback( GroupEditClickListener parent )
    {
        this.parent = parent;
    }

    @Override
    public final void onConfirm()
    {
        parent.panel.groups.clear();

        for ( int i = 0; i < parent.panel.members.size(); i++ )
            parent.panel.members.get( i ).index = -1;

        parent.panel.setViewMode( ViewMode.VIEW_SINGLE );
    }

    @Override
    public final void onCancel()
    {
    }
}
