/*
 * Lists four native-side events: JNI setup, JNI teardown, and function monitor start and stop.
 */
package belrenor.network;

enum NativeEvent {
    NEV_INITJNI,
    NEV_UNINITJNI,
    NEV_FUNCTION_MONITOR_START,
    NEV_FUNCTION_MONITOR_STOP
}
