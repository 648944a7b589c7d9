/*
 * Event kinds for whiteboard draw flushes, parameter setting and commands.
 */
package belrenor.network;

enum WhiteBoardEvent {
	NEV_WHITEBOARD_FLUSH_DRAW, 
	NEV_FUNCTION_SET_WHITEBOARD_PARAMS, 
	NEV_WHITEBOARD_CMD; 
}
