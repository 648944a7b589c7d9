/*
 * On each flip of the settings layout, hides the soft keyboard and clears settingOpen, so
 * slotSettingClick will open the settings again.
 */
package belrenor.ux.teacher.registerstudent;

import belrenor.cloud.ux.fragment.CloudFragmentHelper;
import belrenor.ui.FlipListener;

final class SettingFlipListener implements FlipListener {
    private RegisterStudentPanel panel;

    SettingFlipListener(RegisterStudentPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onFlip() {
        CloudFragmentHelper.hideSoftInput(this.panel.activity, this.panel.activity.getWindow());
        this.panel.settingOpen = false;
    }
}
