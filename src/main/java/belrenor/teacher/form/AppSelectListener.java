/*
 * Callback that receives the package name and display label of the application chosen in
 * AppPickerDialog.
 */
package belrenor.teacher.form;

public abstract interface AppSelectListener {
    abstract void onAppSelected(String packageName, String label);
}
