/*
 * Event kinds for think and answer timeouts and times, answering progress, sync and full-screen
 * frame requests.
 */
package belrenor.network;

enum ResponseEvent {
	NEV_RESPONSE_THINK_TIMEOUT, 
	NEV_RESPONSE_ANSWER_TIMEOUT, 
	NEV_RESPONSE_THINK_TIME, 
	NEV_RESPONSE_ANSWER_TIME, 
	NEV_RESPONSE_ANSWERING, 
	NEV_RESPONSE_ANSWERED, 
	NEV_RESPONSE_CMD_SYNC, 
	NEV_RESPONSE_CMD_REQUEST_FULLSCREEN_FRAME; 
}
