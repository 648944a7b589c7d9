/*
 * Lets the user pick a number from 1 to 99, starting at 2, for automatic grouping, with a label
 * saying whether it counts groups or members. createView inflates the layout and findViews looks
 * up its parts. Tapping the next button fires confirmRequest through NumberNextClickListener,
 * after which a listener reads the value through getNumber or the package-visible numberPicker.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.ui.NumberPicker;

public final class AutoGroupNumberView extends BaseController
{
    /**
     * Fired with no arguments when the next button is tapped; listeners then read the picked
     * number themselves.
     */
    public EventDispatcher confirmRequest;

    NumberPicker numberPicker;
    private TextView groupTypeLabel;

    private EditGroupAutoMode groupType;

    public AutoGroupNumberView( Activity activity )
    {
        super(activity);

        // Declared with no argument types, matching the empty argument array that
        // NumberNextClickListener dispatches.
        confirmRequest = new EventDispatcher( new Class[0] );

        // numberPicker is assigned only in findViews, so that must have run before these calls.
        numberPicker.setMaxValue( 99 );
        numberPicker.setMinValue( 1 );
        numberPicker.setValue( 2 );
    }

    @Override
    public final void createView()
    {
        rootView = (ViewGroup) inflater.inflate( R.layout.response_set_auto_group_number, null );
    }

    @Override
    public final void findViews()
    {
        numberPicker = (NumberPicker) rootView.findViewById( R.id.number_picker );
        groupTypeLabel = (TextView) rootView.findViewById( R.id.text_group_type );
        rootView.findViewById( R.id.btn_next ).setOnClickListener( new NumberNextClickListener(this) );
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
    }

    @Override
    public final void onServiceConnected( Service service )
    {
    }

    public final void setGroupType( EditGroupAutoMode type )
    {
        groupType = type;
        // The group-count label is the default for every mode; only EDIT_GROUP_AUTO_BY_MEMBER
        // replaces it with the member-count label.
        groupTypeLabel.setText( activity.getResources().getString( R.string.frm_response_group_count ) );

        if ( groupType == EditGroupAutoMode.EDIT_GROUP_AUTO_BY_MEMBER )
            groupTypeLabel.setText( activity.getResources().getString( R.string.frm_response_member_count ) );
    }

    public final int getNumber()
    {
        return numberPicker.getValue();
    }
}
