/*
 * Pairs a site id with a client; WebsiteGroup.removeOwner compares both fields.
 */
package belrenor.teacher.form;

import belrenor.network.ClientStatus;

public final class WebsiteOwner {
    int siteId;
    ClientStatus owner;

    public WebsiteOwner(int siteId, ClientStatus owner) {
        this.siteId = siteId;
        this.owner = owner;
    }
}
