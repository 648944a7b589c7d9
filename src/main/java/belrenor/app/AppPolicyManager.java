package belrenor.app;

import android.app.Activity;

import belrenor.network.ServerBanner;
import belrenor.network.TeacherJNIBinder;

/** The application policies and their white and black list rules. */
public final class AppPolicyManager extends PolicyFiles<ServerBanner> {
    private static final AppPolicyManager instance = new AppPolicyManager();

    public static AppPolicyManager getInstance() {
        return instance;
    }

    /**
     * A null path list leaves every policy and rule unset, and the rule counts stay 0.
     */
    public void init(TeacherJNIBinder binder, Activity activity) {
        load(TeacherJNIBinder.getAppPolicyFilePath());
    }

    @Override
    ServerBanner policy(String title, String path) {
        ServerBanner policy = new ServerBanner();
        policy.title = title;
        policy.payload = path;
        return policy;
    }

    /**
     * Mode 1 is the white list and 2 the black list. Only the rule's name is written to the file.
     */
    public boolean addWhiteRule(AppRule rule) {
        return addRule(1, rule.name);
    }

    public boolean addBlackRule(AppRule rule) {
        return addRule(2, rule.name);
    }

    public void deleteWhiteRule(int index) {
        deleteRule(1, index);
    }

    public void deleteBlackRule(int index) {
        deleteRule(2, index);
    }
}
