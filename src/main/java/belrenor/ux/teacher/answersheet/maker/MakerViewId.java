/*
 * Declares five enum constants naming views, in declaration order.
 */
package belrenor.ux.teacher.answersheet.maker;

enum MakerViewId
{
	View_MainFrame, View_CameraAddPhoto, View_EditHandWritting, View_ClipPage, 
	View_ScreenshotPreView;
}
