/*
 * Callback for index selection, index removal, refresh and close events.
 */
package belrenor.teacher.form;

interface PolicyFormCallback {
    void onIndexSelected(int index);

    void onIndexRemoved(int index);

    void onRefresh();

    void onClose();
}
