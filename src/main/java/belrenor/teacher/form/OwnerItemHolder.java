package belrenor.teacher.form;

import android.widget.TextView;

final class OwnerItemHolder {
    TextView title;
    private ScreenPenManager owner;

    OwnerItemHolder(ScreenPenManager owner) {
    }
}
