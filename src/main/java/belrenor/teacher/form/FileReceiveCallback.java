/*
 * Receives the dialog's data bytes on accept or on deny.
 */
package belrenor.teacher.form;

public abstract interface FileReceiveCallback
{
    public abstract void onAccept(byte[] data);

    public abstract void onDeny(byte[] data);
}
