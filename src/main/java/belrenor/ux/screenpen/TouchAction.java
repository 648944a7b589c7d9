/*
 * Four touch states with ordinals 0 to 3, ACTION_NONE last.
 */
package belrenor.ux.screenpen;

public enum TouchAction {
    ACTION_DOWN,
    ACTION_UP,
    ACTION_MOVE,
    ACTION_NONE
}
