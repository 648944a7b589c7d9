/*
 * Handles the title bar's top-left button by popping the latest fragment back-stack entry.
 * popBackStack is asynchronous, so the previous fragment shows once the pop runs.
 */
package belrenor.cloud.ux;

import android.view.View;

import belrenor.cloud.ux.common.ThrottledClickListener;

final class PopBackClickListener extends ThrottledClickListener {
    private CloudActivity activity;

    PopBackClickListener(CloudActivity cloudactivity) {
        this.activity = cloudactivity;
    }

    @Override
    public final void onThrottledClick(View view) {
        //popBackstack将fragment从后台堆栈移除, 官方描述是执行出栈显示下层Fragment
        this.activity.getFragmentManager().popBackStack();
    }
}
