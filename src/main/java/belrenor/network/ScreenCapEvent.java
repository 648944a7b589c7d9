/*
 * Event kinds for screen capture setup, start, stop and rotation locking.
 */
package belrenor.network;

enum ScreenCapEvent {
	NEV_INITJNI, NEV_UNINITJNI, 
	NEV_FUNCTION_SCREENCAP_START, NEV_FUNCTION_SCREENCAP_STOP, 
	NEV_FUNCTION_LOCK_SCREENROTATION;
}
