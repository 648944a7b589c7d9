/*
 * Mutable record tying a ClientStatus owner to its ModuleInfo connection and its MemberPolicyData.
 * The connection and the data can be replaced through public setters, while the owner can only be
 * changed through a private setter.
 */
package belrenor.teacher.form;

import belrenor.app.MemberPolicyData;
import belrenor.network.ClientStatus;
import belrenor.network.ModuleInfo;

final class MemberEntry {
    private ClientStatus owner;
    private ModuleInfo connection;

    public ClientStatus getOwner() {
        return owner;
    }

    private void setOwner(ClientStatus owner) {
        this.owner = owner;
    }

    private MemberPolicyData info;

    /**
     * All three values are stored exactly as given, with no null checks.
     */
    public MemberEntry(ClientStatus owner, ModuleInfo connection, MemberPolicyData info) {
        this.owner = owner;
        this.connection = connection;
        this.info = info;
    }

    public void setInfo(MemberPolicyData info) {
        this.info = info;
    }

    public void setConnection(ModuleInfo connection) {
        this.connection = connection;
    }

    public MemberPolicyData getInfo() {
        return info;
    }

    public ModuleInfo getConnection() {
        return connection;
    }

}
