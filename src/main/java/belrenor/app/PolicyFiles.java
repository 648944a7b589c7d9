package belrenor.app;

import java.util.List;

/**
 * The three policies (open, white list, black list) whose files the native layer names, in its
 * order open, white, black, and the white and black list rules kept in those files.
 */
abstract class PolicyFiles<T> {
    /**
     * Package-private so PolicyManager can check it for null and load on first use.
     */
    T openPolicy;
    private T whitePolicy;
    private T blackPolicy;
    private PolicyRules whiteRules;
    private PolicyRules blackRules;

    abstract T policy(String name, String path);

    final void load(List<String> paths) {
        // A null list changes nothing. If nothing was ever loaded, the counts stay 0.
        if (paths == null) {
            return;
        }
        // Needs at least three paths: 0 is the open policy, 1 the white list, 2 the black list.
        openPolicy = policy("Open", paths.get(0));
        whitePolicy = policy("White list", paths.get(1));
        blackPolicy = policy("Black list", paths.get(2));
        // The white and black policy files are also the files that hold their rule lists.
        whiteRules = new PolicyRules(paths.get(1));
        blackRules = new PolicyRules(paths.get(2));
    }

    public T getOpenPolicy() {
        return openPolicy;
    }

    public T getWhitePolicy() {
        return whitePolicy;
    }

    public T getBlackPolicy() {
        return blackPolicy;
    }

    public int getWhiteRuleCount() {
        return whiteRules == null ? 0 : whiteRules.size();
    }

    public int getBlackRuleCount() {
        return blackRules == null ? 0 : blackRules.size();
    }

    public String getWhiteRule(int index) {
        // Unlike the counts, this needs load to have run. The index must be below
        // getWhiteRuleCount().
        return whiteRules.get(index);
    }

    public String getBlackRule(int index) {
        return blackRules.get(index);
    }

    /** Adds a rule to the white (1) or black (2) list's file; false if it was listed or not saved. */
    public boolean addRule(int mode, String rule) {
        // Any mode other than 1 goes to the black list.
        PolicyRules rules = mode == 1 ? whiteRules : blackRules;
        return rules != null && rules.add(rule);
    }

    /**
     * Any mode other than 1 means the black list. Needs load to have run and an index within
     * range.
     */
    public void deleteRule(int mode, int index) {
        (mode == 1 ? whiteRules : blackRules).remove(index);
    }
}
