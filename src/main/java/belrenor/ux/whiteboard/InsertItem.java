/*
 * Insert menu choices; each ordinal doubles as a menu item id.
 */
package belrenor.ux.whiteboard;

public enum InsertItem {
	Insert_Text,
	Insert_Image,
	Insert_BkImage,
	Insert_BkColor
}
