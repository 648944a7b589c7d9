package belrenor.cloud.ux.common;

import java.util.List;

/**
 * Used for fetching the input fields from the edit-text dialog which do not
 * allow to paste text.
 */
public interface RestrictedEditFieldsProvider extends EditFieldsBinder
{
    /**
     * Gets the indexes of the inputs that do not allow pasting text.
     * 
     * @return the list of the index.
     */
    public List<Integer> getNoPasteIndexes();
}
