package belrenor.cloud.ux.fragment;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code, as on a device: Robolectric's default TabHost shadow keeps the
 * tabs to itself and never puts their indicators in the TabWidget, which the disk screens read.
 */
@Implements(TabHost.class)
public class DeviceTabHost extends ShadowViewGroup {
}
