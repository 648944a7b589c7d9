/*
 * Field setup for the password dialog. Labels come from R.array.update_password, both inputs start
 * empty, none is read-only, both block pasting, and each input gets a text watcher.
 */
package belrenor.cloud.ux.common;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.TextChangeWatcher;

final class PasswordEditFields implements RestrictedEditFieldsProvider
{
    final UserMenuClickListener menuClick;

    PasswordEditFields(UserMenuClickListener usermenuclicklistener)
    {
        menuClick = usermenuclicklistener;
    }

    @Override
    public final int getLabelsResId()
    {
        return R.array.update_password;
    }

    @Override
    public final void bindInputField(View view, int i)
    {
        // Each input gets a TextChangeWatcher wrapping a RuleCheckWatcher built from this object
        // and that input.
        final EditText editText = (EditText) view;
        ((EditText) view).addTextChangedListener(new TextChangeWatcher(new RuleCheckWatcher(this, editText)));
    }

    @Override
    public final String[] getInitialValues()
    {
        // Two entries, one per input. EditTextDialog reads entry i for row i, so the label array
        // must have no more than two items.
        return (new String[] { "", "" });
    }

    @Override
    public final List<Integer> getReadOnlyIndexes()
    {
        return null;
    }

    @Override
    public final List<Integer> getNoPasteIndexes()
    {
        List<Integer> list = new ArrayList<Integer>();
        list.add(Integer.valueOf(0));
        list.add(Integer.valueOf(1));
        return list;
    }
}
