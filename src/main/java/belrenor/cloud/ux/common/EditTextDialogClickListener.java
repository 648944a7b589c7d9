/*
 * Handles the edit dialog's buttons. OK gathers the text of every input in label order and passes
 * the list to the callback; cancel dismisses the dialog.
 */
package belrenor.cloud.ux.common;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;

final class EditTextDialogClickListener extends ThrottledClickListener
{
    private EditTextDialog dialog;

    EditTextDialogClickListener(EditTextDialog edittextdialog)
    {
        dialog = edittextdialog;
    }

    @Override
    public final void onThrottledClick(View view)
    {
        switch (view.getId())
        {
        default:
            break;

        case R.id.ok:
            List<String> list = new ArrayList<String>();
            // Without a provider no inputs exist, so the callback gets an empty list.
            if (dialog.fieldsProvider != null)
            {
                for (int i = 0; i < dialog.labels.length; i++)
                {
                    list.add(((EditText) dialog.container.findViewById(i + 2000)).getText().toString());
                }
            }
            // Exceptions from the callback are printed and swallowed. OK never dismisses the
            // dialog itself.
            try
            {
                dialog.callback.onConfirm(list);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            break;

        case R.id.cancel:
            dialog.dismiss();
            break;
        }
    }
}
