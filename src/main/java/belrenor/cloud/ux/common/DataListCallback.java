/*
 * Callbacks for an adapter being updated or reset, and for an item being selected by index.
 */
package belrenor.cloud.ux.common;

public interface DataListCallback<V extends DataListAdapter2>
{
    public abstract void onAdapterUpdated();

    public abstract void onItemSelected(int index);

    public abstract void onAdapterReset();
}
