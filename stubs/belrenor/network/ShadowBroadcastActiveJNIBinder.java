package belrenor.network;

import org.robolectric.annotation.Implements;

/**
 * Stand-in for the sending side of the screen library libDesk behind
 * belrenor.network.BroadcastActiveJNIBinder (the teacher's screen broadcast). The class has no
 * native methods; registering this shadow has Robolectric load it without libDesk. The broadcast
 * starts and stops with the teacher frame's broadcast function: ShadowTeacherJNIBinder reports
 * MONITOR_START and MONITOR_STOP to it.
 */
@Implements(className = "belrenor.network.BroadcastActiveJNIBinder")
public class ShadowBroadcastActiveJNIBinder {
}
