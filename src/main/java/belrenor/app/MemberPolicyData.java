package belrenor.app;

import java.util.ArrayList;
import java.util.List;

/** The websites one student has open. */
public final class MemberPolicyData {
    private final List<WebSite> webs = new ArrayList<>();

    public List<WebSite> getWebList() {
        // This is the live list, so changes made through it change this member's data.
        return webs;
    }

    public WebSite getWeb(int index) {
        return webs.get(index);
    }

    /** The name of the site opened last, or null when none is open. */
    public String getCurrentWebsite() {
        return webs.isEmpty() ? null : webs.get(webs.size() - 1).name;
    }

    /**
     * Returns the first site with a matching id, or null if there is none.
     */
    public WebSite findWeb(int siteId) {
        for (WebSite web : webs) {
            if (web.siteId == siteId) {
                return web;
            }
        }
        return null;
    }

    /** The names of the open sites, comma separated. */
    public String getWebsiteNames(android.content.Context context) {
        StringBuilder names = new StringBuilder();
        for (WebSite web : webs) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(web.name);
        }
        return names.toString();
    }

    /** The rule key of a URL: its host without scheme, port, path or a leading "www.". */
    public static String urlToKey(String url) {
        String key = url.trim();
        int scheme = key.indexOf("://");
        if (scheme >= 0) {
            key = key.substring(scheme + 3);
        }
        int end = key.length();
        // Cuts at the earliest of these characters, whichever comes first.
        for (char c : new char[]{'/', ':', '?', '#'}) {
            int i = key.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        key = key.substring(0, end);
        return key.startsWith("www.") ? key.substring(4) : key;
    }
}
