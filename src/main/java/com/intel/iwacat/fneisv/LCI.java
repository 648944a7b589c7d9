package com.intel.iwacat.fneisv;

/** Result of a licence check: sc is an LCERR_* status, vs the vendor string, tdl the count. */
public final class LCI {
    /**
     * These are plain fields with no defaults beyond Java's 0 and null until a check fills them.
     */
    public int sc;
    public String vs;
    public int tdl;
}
