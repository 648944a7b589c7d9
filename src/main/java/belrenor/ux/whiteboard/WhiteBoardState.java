/*
 * Whiteboard modes whose ordinals, from 0 for WTBD_NONE to 10 for WTBD_COMMENT, are compared with
 * the native state value, so reordering them changes that mapping.
 */
package belrenor.ux.whiteboard;

enum WhiteBoardState {
   WTBD_NONE,
   WTBD_CODRAW,
   WTBD_FREEDRAW_THUMBNAIL,
   WTBD_FREEDRAW_DETAIL,
   WTBD_FREEDRAW_DEMO,
   WTBD_GROUPDRAW_THUMBNAIL,
   WTBD_GROUPDRAW_DETAIL,
   WTBD_GROUPDRAW_DEMO,
   WTBD_COMMENT_THUMBNAIL,
   WTBD_COMMENT_DETAIL,
   WTBD_COMMENT;
}
