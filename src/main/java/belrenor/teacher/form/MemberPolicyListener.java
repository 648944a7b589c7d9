/*
 * Callbacks that the member policy dialog's buttons invoke: per-member mode changes keyed by
 * ClientStatus, and list additions keyed by URL string.
 */
package belrenor.teacher.form;

import belrenor.network.ClientStatus;

public interface MemberPolicyListener {

    void setWebPolicy(ClientStatus client, int controlMode);

    void allowWeb(ClientStatus client);

    void blockWeb(ClientStatus client);

    void removeWeb(ClientStatus client);

    void addToWhiteList(String url);

    void addToBlackList(String url);
}
