/*
 * Three kinds of channel target: all members, a single member, or a group.
 */
package belrenor.network;

public enum ChannelType {
    CHANNEL_TYPE_ALLMEMBERS, CHANNEL_TYPE_MEMBER, CHANNEL_TYPE_GROUP
}
