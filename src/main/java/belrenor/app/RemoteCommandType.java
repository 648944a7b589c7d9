package belrenor.app;

/** Remote commands; the ordinal is the command index sent to the native layer. */
public enum RemoteCommandType {
    /**
     * Ordinal 0. Reordering changes which command the native layer runs.
     */
    RCT_HALT,
    RCT_REBOOT,
    RCT_CLOSE_APPS
}
