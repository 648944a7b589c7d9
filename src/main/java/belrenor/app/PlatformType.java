package belrenor.app;

/** A student's operating system, as reported in ClientStatus.colorSpace (the ordinal). */
public enum PlatformType {
    /**
     * Ordinal 0. CloudSettings indexes its platform icons by this ordinal.
     */
    PLATFORM_UNKNOWN,
    PLATFORM_WINDOWS,
    PLATFORM_UBUNTU,
    PLATFORM_ANDROID,
    PLATFORM_DEBIAN
}
