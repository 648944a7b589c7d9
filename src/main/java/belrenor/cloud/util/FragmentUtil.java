package belrenor.cloud.util;

import android.app.Fragment;

/**
 * Puts a cloud screen in the container in place of the current one, on the back stack, so Back
 * returns to it.
 */
public class FragmentUtil {

    public static void showFragment(Fragment current, int containerId, Fragment next, String tag) {
        current.getFragmentManager().beginTransaction()
                .replace(containerId, next, tag)
                .addToBackStack(tag)
                .commit();
    }
}
