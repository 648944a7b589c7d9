/*
 * Plain mutable record for one channel member, with a selection flag.
 */
package belrenor.network;

public final class ChannelMember {
    public String id;
    public String name;
    public String address;
    public boolean selected;
}
