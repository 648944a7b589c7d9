/*
 * Holds the title view of one site row, so WebInfoAdapter can skip the lookup when a row is
 * reused.
 */
package belrenor.teacher.form;

import android.widget.TextView;

final class WebInfoHolder {
    TextView titleView;

    private WebInfoHolder(WebInfoAdapter adapterArg) {
    }

    WebInfoHolder(WebInfoAdapter adapterArg, byte b) {
        this(adapterArg);
    }
}
