package belrenor.cloud.util;

import android.app.Fragment;

/**
 * Shows a cloud screen in the container over the current one, which is hidden (onHiddenChanged)
 * and kept with its state; on the back stack, so Back shows it again.
 */
public class FragmentUtil {

    public static void showFragment(Fragment current, int containerId, Fragment next, String tag) {
        // hide rather than replace keeps current's views and state. commit runs later on the main
        // thread, so next is not attached when this returns.
        current.getFragmentManager().beginTransaction()
                .hide(current)
                .add(containerId, next, tag)
                .addToBackStack(tag)
                .commit();
    }
}
