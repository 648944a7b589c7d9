package belrenor.app;

/** A website open on a student's machine. */
public final class WebSite {
    /**
     * The id that MemberPolicyData.findWeb matches.
     */
    public int siteId;
    public String name;
    public String url;
}
