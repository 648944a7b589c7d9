/*
 * Callbacks for adding, removing, kicking and changing the policy of a member, and for adding,
 * removing, allowing and blocking a website. Members are passed as ClientStatus, websites as
 * strings and the policy as an int.
 */
package belrenor.teacher.form;

import belrenor.network.ClientStatus;

public abstract interface MemberActionListener {
    abstract void onMemberAdded(ClientStatus member);

    abstract void onWebsiteAdded(String website);

    abstract void onMemberRemoved(ClientStatus member);

    abstract void onWebsiteRemoved(String website);

    abstract void onMemberKicked(ClientStatus member);

    abstract void onWebsiteAllowed(String website);

    abstract void onMemberPolicyChanged(ClientStatus member, int policy);

    abstract void onWebsiteBlocked(String website);
}
