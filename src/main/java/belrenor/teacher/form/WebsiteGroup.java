/*
 * One website name with the list of site-id and client owners filed under it. Owners keep the
 * order in which they were added, and the same pair can appear more than once.
 */
package belrenor.teacher.form;

import java.util.ArrayList;
import java.util.List;

import belrenor.network.ClientStatus;

final class WebsiteGroup {
    private String name;
    private List<WebsiteOwner> owners = new ArrayList<WebsiteOwner>();

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addOwner(WebsiteOwner owner) {
        owners.add(owner);
    }

    /**
     * Returns the live list, so changes made by the caller alter the group itself.
     */
    public List<WebsiteOwner> getOwners() {
        return owners;
    }

    /**
     * Matches the client by reference and the site id by value, and removes only the first match;
     * with no match the list is left unchanged.
     */
    public void removeOwner(int siteId, ClientStatus owner) {
        for (int i = 0; i < owners.size(); i++) {
            if (owners.get(i).owner == owner && owners.get(i).siteId == siteId) {
                owners.remove(i);
               break;
            }
        }
    }

}
