package belrenor.app;

import android.app.Activity;

import java.util.List;

import belrenor.network.ServerBanner;
import belrenor.network.TeacherJNIBinder;

/**
 * The three application policies (open, white list, black list) whose files the native layer
 * names, in its order open, white, black, and the white and black list rules kept in those files.
 */
public final class AppPolicyManager {
    private static final AppPolicyManager instance = new AppPolicyManager();

    private ServerBanner openPolicy;
    private ServerBanner whitePolicy;
    private ServerBanner blackPolicy;
    private PolicyRules whiteRules;
    private PolicyRules blackRules;

    public static AppPolicyManager getInstance() {
        return instance;
    }

    public void init(TeacherJNIBinder binder, Activity activity) {
        List<String> paths = TeacherJNIBinder.getAppPolicyFilePath();
        if (paths == null) {
            return;
        }
        openPolicy = policy("Open", paths.get(0));
        whitePolicy = policy("White list", paths.get(1));
        blackPolicy = policy("Black list", paths.get(2));
        whiteRules = new PolicyRules(paths.get(1));
        blackRules = new PolicyRules(paths.get(2));
    }

    private static ServerBanner policy(String title, String path) {
        ServerBanner policy = new ServerBanner();
        policy.title = title;
        policy.payload = path;
        return policy;
    }

    public ServerBanner getOpenPolicy() {
        return openPolicy;
    }

    public ServerBanner getWhitePolicy() {
        return whitePolicy;
    }

    public ServerBanner getBlackPolicy() {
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

    public boolean addWhiteRule(AppRule rule) {
        return whiteRules != null && whiteRules.add(rule.name);
    }

    public boolean addBlackRule(AppRule rule) {
        return blackRules != null && blackRules.add(rule.name);
    }

    public void deleteWhiteRule(int index) {
        whiteRules.remove(index);
    }

    public void deleteBlackRule(int index) {
        blackRules.remove(index);
    }
}
