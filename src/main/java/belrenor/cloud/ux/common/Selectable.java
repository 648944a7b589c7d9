package belrenor.cloud.ux.common;

/**
 * The generic interface for the classes that use a selectable data list.
 * 
 * @param <T> is the selectable data item type.
 */
public interface Selectable<T>
{
    /**
     * Gets whether the data list supports multi-select.
     * 
     * @return {@code true} for multi-select.
     */
    public boolean isMultiSelect();

    /**
     * Gets the selected IDs.
     * 
     * @return the selected IDs.
     */
    public int[] getSelectedIds();
}
