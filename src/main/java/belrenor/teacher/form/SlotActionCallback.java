/*
 * Declares accept and reject notifications with an int, plus close and refresh.
 */
package belrenor.teacher.form;

abstract interface SlotActionCallback
{
    public void onAccepted(int param);

    public void onRejected(int param);

    public void onClosed();

    public void onRefresh();
}
