/*
 * Stand-in for the obfuscated outside type com.a.a.b_2, the progress listener of the (unused)
 * firmware updater in belrenor.http; no registry serves it. Called members only.
 */
package com.a.a;

public interface b_2 {
    void onProgress(int percent, int state);
}
