package belrenor.app;

/** The policy view shown by the students' base view; the ordinal goes to the native layer. */
public enum BvtMode {
    /**
     * Ordinal 0. Keep the order, because the native layer reads the ordinal.
     */
    BVT_APPCONTROL,
    BVT_WEBCONTROL
}
