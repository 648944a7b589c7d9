/*
 * Plain mutable holder for one channel: an enabled flag, three text fields, a channel type, and
 * the lists of items and target members.
 */
package belrenor.network;

import java.util.ArrayList;

public final class ChannelConfig {
    public boolean enabled = true;
    public String label = "";
    public String description = "";
    public String code = "";
    /**
     * Has no default, so it stays null until a type is assigned.
     */
    public ChannelType channelType;

    // define items contained in this channel
    public ArrayList<ClientStatus> items = new ArrayList<ClientStatus>();

    public ArrayList<ChannelMember> targets = new ArrayList<ChannelMember>();
}
