package belrenor.ux.whiteboard;

/** Place-holder type of the codraw panel's (unused) history guide bar field. */
final class HistoryGuideBar {
}
