/*
 * Stand-in for com.intel.cmpc.platformid.Platformid, Intel's platform-licence library, which no
 * registry serves. Its licence check refuses: the platform library never loads here.
 */
package com.intel.cmpc.platformid;

public final class Platformid {
    private Platformid() {
    }

    /** Whether the platform licence library loaded: never, so no platform licence is granted. */
    public static boolean loadPlatformLibrary() {
        return false;
    }
}
