/*
 * The three codraw menu choices; CodrawMenu uses their ordinals as item ids.
 */
package belrenor.ux.whiteboard;

public enum CodrawItem {
    Codraw_Share,
    Codraw_Codraw,
    Codraw_DrawIndividual
}
