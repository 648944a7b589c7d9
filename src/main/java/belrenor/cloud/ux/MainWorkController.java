/*
 * Supplies the root view that CloudActivity places in its content frame, and on construction puts
 * a LoginFragment into layoutCenterFrame as a back-stack entry. Service connect and unbind events
 * are passed on to that fragment.
 */
package belrenor.cloud.ux;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Service;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.fragment.LoginFragment;
import belrenor.liba.BaseController;

public final class MainWorkController extends BaseController {

    /**
     * Used both as the back-stack name and as the fragment tag; CloudActivity and the logout
     * callbacks pop to or past an entry by this same string.
     */
    private static String loginTag = "login_fragment";
    private static String homeTag;
    private static String settingsTag;

    // Fragment-Login
    private LoginFragment loginFragment;

    public MainWorkController(Activity activity) {
        super(activity);

        // 加载Fragment.
        this.loginFragment = new LoginFragment();
        FragmentManager fragmentManager = activity.getFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setTransition(4097);

        fragmentTransaction.add(R.id.layoutCenterFrame, loginFragment, loginTag);

        // Naming the entry lets popBackStack("login_fragment", 0) return here and lets the
        // inclusive pop in CloudActivity.onCreate remove it.
        fragmentTransaction.addToBackStack(loginTag);

        fragmentTransaction.show(loginFragment);
        // Commits even after the activity state was saved, where commit() would throw
        // IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void createView() {
        // Inflated without a parent; CloudActivity adds it to frameCenterContent.
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.cloud_frm_mainwork, null);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void onServiceConnected(Service service) {
        this.loginFragment.onServiceConnected(service);
    }


    @Override
    public void unbindService() {
        this.loginFragment.unbindService();
    }

}
