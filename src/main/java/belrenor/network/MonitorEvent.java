package belrenor.network;

/**
 * Monitor event kinds: JNI setup, start and stop, screen updates, membership changes.
 */
enum MonitorEvent
{
    NEV_INITJNI,
    NEV_UNINITJNI,
    NEV_FUNCTION_MONITOR_START,
    NEV_FUNCTION_MONITOR_STOP,
    NEV_UPDATERECT,
    NEV_FULLSCREENREADY,
    NEV_MEMBER_CHANGED
    ;
}
