/*
 * Positive-button listener that QuestionTestDialog attaches. Its onClick performs no action of its
 * own.
 */
package belrenor.ux.response;

import android.content.DialogInterface;

final class QuestionOkListener implements DialogInterface.OnClickListener
{
    private QuestionTestDialog dialog;

    QuestionOkListener(QuestionTestDialog owner)
    {
    }

    public final void onClick(DialogInterface arg0, int arg1)
    {

    }
    
}
