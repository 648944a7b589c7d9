package belrenor.cloud.nt;

/**
 * Access point events from the native discovery; ordinals are the native numbering.
 */
public enum CloudEvent {
    /**
     * Keep this order: CloudJNIBinder maps the native number to an event by index into values().
     */
    UI_REQUEST_AP_INFO,
    UI_KNOWN_AP,
    UI_UNKNOWN_AP,
    UI_NEED_CONNECTED,
    UI_CURRENT_AP_CHANGED,
    UI_REMOVE_AP
}
