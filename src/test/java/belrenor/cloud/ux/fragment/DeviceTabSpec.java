package belrenor.cloud.ux.fragment;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Lets a tab's spec keep its indicator and content, as on a device (see {@link DeviceTabHost}).
 */
@Implements(TabHost.TabSpec.class)
public class DeviceTabSpec {
}
