/*
 * Handles the next-round button: it either stops the response or, when some member qualifies,
 * starts a new round in the native layer and refreshes the panel.
 */
package belrenor.ux.response;

import android.view.View;

import belrenor.classroom.teacher.R;
import belrenor.app.FunctionType;
import belrenor.network.ResponseJNIBinder;

final class NextRoundClickListener implements View.OnClickListener
{
    private ResponseController panel;

    NextRoundClickListener(ResponseController panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view)
    {
        boolean finished = false;

        // One logged-in member still in the response (enabled false) is enough to start another
        // round.
        for ( int i = 0; i < panel.members.size(); i++ )
        {
            final ResponseStatus state = panel.members.get( i );
            if ( state.response.primary && !state.enabled )
            {
                finished = true;

                break;
            }
        }

        // With no such member, the response is stopped.
        if ( !finished )
            panel.stopResponse();
        else
        {
            panel.resetSelection();
            // The incremented selectedIndex is the round number formatted into the button label.
            ++panel.selectedIndex;
            panel.btnNextRound.setText( String.format( panel.activity.getResources().getString( R.string.frm_response_next_round ), panel.selectedIndex ) );
            ResponseJNIBinder.JNIJTCNextRound();
            // The native state number is used as an ordinal: 3 maps to RESP_SELECTING, and a value
            // outside 0 to 5 throws ArrayIndexOutOfBoundsException.
            panel.setResponseState( ResponseState.values()[ ResponseJNIBinder.JNIJTCGetResponseState() ] );
            panel.questionController.show();
        }
    }
}
