package belrenor.cloud.ux.common;

import android.view.View;

/**
 * Used for fetching the input fields from the edit-text dialog which to be
 * bound.
 */
public interface EditFieldsBinder extends EditFieldsProvider
{
    /**
     * Binds extra behaviour to the input field at the given index.
     */
    public void bindInputField(View view, int i);
}
