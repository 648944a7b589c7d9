/*
 * Single-method callback that receives a chosen string value.
 */
package belrenor.teacher.form;

public interface StringCallback {
    void onValueChosen(String value);
}
