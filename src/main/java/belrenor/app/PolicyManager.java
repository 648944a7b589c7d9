package belrenor.app;

import belrenor.network.ModuleInfo;
import belrenor.network.TeacherJNIBinder;

/**
 * The website policies and their white and black list rules, read on first use once the native
 * layer knows them.
 */
public final class PolicyManager extends PolicyFiles<ModuleInfo> {
    private static final PolicyManager instance = new PolicyManager();

    public static PolicyManager getInstance() {
        // While the native layer returns null, openPolicy stays null, so the next call tries to
        // load again.
        if (instance.openPolicy == null) {
            instance.load(TeacherJNIBinder.getWebPolicyFilePath());
        }
        return instance;
    }

    @Override
    ModuleInfo policy(String name, String path) {
        ModuleInfo policy = new ModuleInfo();
        policy.name = name;
        // The policy file's path is carried in description.
        policy.description = path;
        return policy;
    }
}
