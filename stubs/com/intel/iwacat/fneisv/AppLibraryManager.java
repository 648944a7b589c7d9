/*
 * Stand-in for com.intel.iwacat.fneisv.AppLibraryManager, which loads the native runtime of
 * Intel's licence client; no registry serves it. The native runtime is absent here, so loading
 * fails and the libraries never verify: the licence check refuses.
 */
package com.intel.iwacat.fneisv;

final class AppLibraryManager {
    private AppLibraryManager() {
    }

    static void loadAppLibraries() {
        throw new UnsatisfiedLinkError("licence client runtime not available");
    }

    static boolean verifyAppLibraries() {
        return false;
    }
}
