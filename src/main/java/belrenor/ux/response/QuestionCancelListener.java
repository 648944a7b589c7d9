/*
 * Negative-button listener that QuestionTestDialog attaches. Its onClick performs no action of its
 * own.
 */
package belrenor.ux.response;

import android.content.DialogInterface;

final class QuestionCancelListener implements DialogInterface.OnClickListener
{
    private QuestionTestDialog dialog;

    QuestionCancelListener(QuestionTestDialog owner)
    {
    }

    public final void onClick(DialogInterface arg0, int arg1)
    {

    }
}
