/*
 * Caches the rule text, delete button and add-row text of one rule row; the byte constructor
 * ignores its argument.
 */
package belrenor.teacher.form;

import android.widget.Button;
import android.widget.TextView;

final class RuleViewHolder {
    public TextView appNameText;
    public Button deleteButton;
    public TextView touchToAddText;
    private RuleListAdapter adapter;

    private RuleViewHolder(RuleListAdapter adapter) {

    }

    RuleViewHolder(RuleListAdapter adapter, byte b) {
        this(adapter);
    }
}
