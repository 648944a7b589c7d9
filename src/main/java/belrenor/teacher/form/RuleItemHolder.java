/*
 * Keeps one rule row's name text, delete button and add hint, which PolicyRuleListAdapter fills
 * once when it inflates the row.
 */
package belrenor.teacher.form;

import android.widget.Button;
import android.widget.TextView;

final class RuleItemHolder {
   private RuleItemHolder(PolicyRuleListAdapter adapter) {
   }

   RuleItemHolder(PolicyRuleListAdapter adapter, byte unused) {
      this(adapter);
   }

   public TextView nameText;
   public Button deleteButton;
   public TextView addHintText;
   private PolicyRuleListAdapter adapter;
}
