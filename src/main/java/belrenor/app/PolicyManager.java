package belrenor.app;

import java.util.List;

import belrenor.network.ModuleInfo;
import belrenor.network.TeacherJNIBinder;

/**
 * The three website policies (open, white list, black list) whose files the native layer names,
 * in its order open, white, black, and the white and black list rules kept in those files. They
 * are read on first use once the native layer knows them.
 */
public final class PolicyManager {
    private static final PolicyManager instance = new PolicyManager();

    private ModuleInfo openPolicy;
    private ModuleInfo whitePolicy;
    private ModuleInfo blackPolicy;
    private PolicyRules whiteRules;
    private PolicyRules blackRules;

    public static PolicyManager getInstance() {
        if (instance.openPolicy == null) {
            instance.load();
        }
        return instance;
    }

    private void load() {
        List<String> paths = TeacherJNIBinder.getWebPolicyFilePath();
        if (paths == null) {
            return;
        }
        openPolicy = policy("Open", paths.get(0));
        whitePolicy = policy("White list", paths.get(1));
        blackPolicy = policy("Black list", paths.get(2));
        whiteRules = new PolicyRules(paths.get(1));
        blackRules = new PolicyRules(paths.get(2));
    }

    private static ModuleInfo policy(String name, String path) {
        ModuleInfo policy = new ModuleInfo();
        policy.name = name;
        policy.description = path;
        return policy;
    }

    public ModuleInfo getOpenPolicy() {
        return openPolicy;
    }

    public ModuleInfo getWhiteListPolicy() {
        return whitePolicy;
    }

    public ModuleInfo getBlackListPolicy() {
        return blackPolicy;
    }

    public int getWhiteRuleCount() {
        return whiteRules == null ? 0 : whiteRules.size();
    }

    public int getBlackRuleCount() {
        return blackRules == null ? 0 : blackRules.size();
    }

    public String getWhiteRule(int index) {
        return whiteRules.get(index);
    }

    public String getBlackRule(int index) {
        return blackRules.get(index);
    }

    /** Adds a rule to the white (1) or black (2) list's file; false if it was listed or not saved. */
    public boolean addRule(int mode, String rule) {
        PolicyRules rules = mode == 1 ? whiteRules : blackRules;
        return rules != null && rules.add(rule);
    }

    public void deleteRule(int mode, int index) {
        (mode == 1 ? whiteRules : blackRules).remove(index);
    }
}
