/*
 * Four panel kinds that CcvClickListener asks MainWorkPage to show.
 */
package belrenor.teacher.form;

public enum CcvPanelType {
    CCV_MONITOR,
    CCV_REPORT,
    CCV_FILERECEIVE,
    CCV_FUNCTION;
}
