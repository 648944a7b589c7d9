/*
 * Caches a wait-connect row's name, address and checkbox views; WaitConnectAdapter stores it as
 * the row view's tag.
 */
package belrenor.teacher.form;

import android.widget.CheckBox;
import android.widget.TextView;

final class WaitConnectHolder {
    TextView nameView;
    TextView ipView;
	CheckBox checkBox;

    private WaitConnectHolder(WaitConnectAdapter adapterArg) {
    }

    WaitConnectHolder(WaitConnectAdapter adapterArg, byte b) {
        this(adapterArg);
    }
}
