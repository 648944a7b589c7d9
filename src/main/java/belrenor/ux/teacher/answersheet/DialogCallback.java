/*
 * Declares one no-argument callback method, onDone, which returns nothing.
 */
package belrenor.ux.teacher.answersheet;

public interface DialogCallback {
    void onDone();
}
