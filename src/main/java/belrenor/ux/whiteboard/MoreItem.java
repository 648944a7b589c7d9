/*
 * More menu choices; ordinals serve as the menu item ids.
 */
package belrenor.ux.whiteboard;

public enum MoreItem {
	More_Move, More_Select, More_Fill, More_Clear
}
