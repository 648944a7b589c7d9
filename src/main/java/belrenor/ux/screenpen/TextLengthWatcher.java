/*
 * Watches the text editor and, on each change, formats its current length against the
 * 1024-character cap; the other two callbacks do nothing.
 */
package belrenor.ux.screenpen;

import android.text.Editable;
import android.text.TextWatcher;

final class TextLengthWatcher implements TextWatcher 
{
    private TextEditDialog dialog;      
    TextLengthWatcher(TextEditDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void afterTextChanged(Editable s) {}
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {            
    	// Example: with 17 characters in the editor, the formatted string is "17 / 1024".
    	String.format("%d / %d",new Object[] { Integer.valueOf(this.dialog.textEdit.getText().length()), Integer.valueOf(1024) });
    }
    
}
