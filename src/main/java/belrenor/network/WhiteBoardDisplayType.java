package belrenor.network;

/**
 * Whiteboard display modes, including none and thumbnail.
 */
enum WhiteBoardDisplayType {
	WBDT_NONE, 
	WBDT_CODRAW, 
	WBDT_DETAIL, 
	WBDT_THUMBNAIL; 
}
