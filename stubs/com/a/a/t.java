/*
 * Stand-in for the obfuscated outside class com.a.a.t (a licence helper NetworkService declares
 * but never assigns); no registry serves it. Called members only, and its licence check refuses:
 * never valid, always expired.
 */
package com.a.a;

public class t {
    /** Whether the licence is valid. */
    public boolean d() {
        return false;
    }

    /** Whether the licence has expired. */
    public boolean e() {
        return true;
    }
}
