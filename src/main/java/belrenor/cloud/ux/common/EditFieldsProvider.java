package belrenor.cloud.ux.common;

import java.util.List;

/**
 * Read on every show. The labels set the row count, and a null read-only list makes no row
 * read-only.
 */
public interface EditFieldsProvider
{
    /**
     * Gets the resource ID for the array of labels.
     * 
     * @return an ID of string array resource.
     */
    public int getLabelsResId();

    /**
     * Gets the initial values of the editable input fields. The number of values
     * must match the related labels.
     * 
     * @return the values fills to the editable inputs.
     */
    public String[] getInitialValues();

    /**
     * Gets the list of the index of the inputs that should be readonly.
     * 
     * @return the list of the index.
     */
    public List<Integer> getReadOnlyIndexes();
}
