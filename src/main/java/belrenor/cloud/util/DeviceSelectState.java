package belrenor.cloud.util;

/**
 * Selection state of a list: nothing chosen, all chosen, all cleared.
 */
public enum DeviceSelectState {
    /**
     * Only AllSelect makes the gallery's select-all button clear instead of select.
     */
    Normal,
    AllSelect,
    AllCancel
}
