package belrenor.app;

/** One white- or black-list entry of the application policy: its kind flags and the app's id. */
public final class AppRule {
    public final int flags;
    public final int reserved;
    /**
     * Of the three fields, only this one is kept when the rule is added.
     */
    public final String name;

    public AppRule(int flags, int reserved, String name) {
        this.flags = flags;
        this.reserved = reserved;
        this.name = name;
    }
}
