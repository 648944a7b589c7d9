/*
 * Event kinds for setting up, starting, stopping and updating a broadcast.
 */
package belrenor.network;

enum BroadcastEvent {
	NEV_INITJNI, 
	NEV_UNINITJNI, 
	NEV_FUNCTION_BROADCAST_START, 
	NEV_FUNCTION_BROADCAST_STOP, 
	NEV_PARAMCHANGE, 
	NEV_UPDATERECT, 
	NEV_FULLSCREENREADY; 
}
