/*
 * Walks the user through choosing how to form groups, showing one of three sub-controllers at a
 * time inside its own root view. Choosing a group mode either ends the flow through groupRequest
 * or, for automatic grouping, moves to the automatic-type step. That step then moves to the number
 * step, whose next button also fires groupRequest. Listeners of groupRequest read the choices back
 * through the getters, and any visibility change returns to the first step.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class GroupTypeView extends BaseController
{
    private ResponseGroupTypes groupTypeSelector;
    private AutoGroupView autoGroupSelector;
    private AutoGroupNumberView autoGroupNumberView;

    public EventDispatcher groupRequest;

    public GroupTypeView( Activity activity )
    {
        super(activity);

        groupTypeSelector = new ResponseGroupTypes(activity);
        // The slot is named by this string, so it must stay in step with the public method of that
        // name below.
        groupTypeSelector.groupModeSignal.connect( this, "slotOnGroupType" );

        autoGroupSelector = new AutoGroupView(activity);
        autoGroupSelector.groupTypeEvent.connect( this, "slotOnAutoGroupType" );

        autoGroupNumberView = new AutoGroupNumberView(activity);
        // Starts the number step with the group-count label until an automatic type is chosen.
        autoGroupNumberView.setGroupType( EditGroupAutoMode.EDIT_GROUP_AUTO_BY_GROUP );
        autoGroupNumberView.confirmRequest.connect( this, "slotOnNumber" );

        groupRequest = new EventDispatcher( new Class[0] );

        switchView( groupTypeSelector );
    }

    private void switchView( BaseController view )
    {
        // Removing the old child first keeps exactly one step on screen; rootView must already be
        // inflated.
        rootView.removeAllViews();
        rootView.addView( view.getView() );
    }

    @Override
    public final void createView()
    {
        rootView = (ViewGroup) inflater.inflate( R.layout.response_select_group_type, null );
    }

    @Override
    public final void findViews()
    {
    }

    @Override
    public final void initData()
    {
    }

    @Override
    public final void bindListeners()
    {
    }

    @Override
    public final void onDestroy()
    {
    }

    @Override
    public final void onVisibilityChanged(boolean show)
    {
        switchView( groupTypeSelector );
    }

    public final void setUseLastVisible(boolean useLastField)
    {
        groupTypeSelector.setUseLastVisible( useLastField );
    }

    @Override
    public final void onServiceConnected( Service service )
    {
    }

    public final GroupEditMode getGroupType()
    {
        return groupTypeSelector.getGroupMode();
    }

    public final EditGroupAutoMode getAutoGroupType()
    {
        return autoGroupSelector.getGroupType();
    }

    public final int getAutoGroupNumber()
    {
        // The same value that AutoGroupNumberView.getNumber returns.
        return autoGroupNumberView.numberPicker.getValue();
    }

    public final void slotOnAutoGroupType()
    {
        // Relabels the number step for the chosen automatic type before showing it.
        autoGroupNumberView.setGroupType( autoGroupSelector.getGroupType() );

        switchView( autoGroupNumberView );
    }

    public final void slotOnGroupType()
    {
        if ( groupTypeSelector.getGroupMode() == GroupEditMode.EDIT_GROUP_AUTO )
            switchView( autoGroupSelector );
        else
            groupRequest.dispatch( new Object[0] );
    }

    public final void slotOnNumber()
    {
        groupRequest.dispatch( new Object[0] );
    }
}
