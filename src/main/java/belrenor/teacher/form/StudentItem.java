/*
 * Row model pairing a ClientStatus with its checked state; ItemClickListener,
 * SelectAllClickListener and OkClickListener read and write selected directly.
 */
package belrenor.teacher.form;

import belrenor.network.ClientStatus;

public final class StudentItem 
{
    public ClientStatus student;
    public boolean selected;

    private ReceiveStudentsDialog dialog;
    
    public StudentItem(ReceiveStudentsDialog receiveStudentsDialog) 
    {
    }
}
