/*
 * Generic list model whose subclasses define item identity through isSameItem. updateItem and
 * clear change items at once, while addIfNotPresent and addPending only queue items that
 * applyPending later merges into the list.
 */
package belrenor.cloud.ux.common;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.CloudActivity;

/**
 * Holds a list of data items together with pending additions and removals.
 */
public abstract class DataListAdapter2<T>
{

    private List<T> items;
    private List<T> addedItems;
    private List<T> removedItems;
    private final DataSetObservable observable;

    public DataListAdapter2()
    {
        addedItems = new ArrayList<T>();
        removedItems = new ArrayList<T>();
        items = new ArrayList<T>();
        observable = new DataSetObservable();
    }

    public final T getItem(int index)
    {
        return items.get(index);
    }

    public final List<T> getItems()
    {
        return items;
    }

    /**
     * Replaces the first item that isSameItem matches with the given one. Does nothing when none
     * matches, so it never adds.
     */
    public final void updateItem(T item)
    {
        int i = 0;
        do
        {
            if (i >= items.size())
            {
                break;
            }
            if (isSameItem(items.get(i), item))
            {
                items.set(i, item);
                break;
            }
            i++;
        } while (true);
    }

    public abstract boolean isSameItem(T t, T t1);

    /**
     * Queues the item in removedItems, not addedItems, so the next applyPending takes it out of
     * the list.
     */
    public final void addPending(T item)
    {
        removedItems.add(item);
    }

    public final void applyPending()
    {
        // Removals run before additions, so an item queued both ways ends up in the list.
        // removeAll matches by equals, not by isSameItem.
        if (!removedItems.isEmpty())
        {
            items.removeAll(removedItems);
            removedItems.clear();
        }
        if (!addedItems.isEmpty())
        {
            items.addAll(addedItems);
            addedItems.clear();
        }
    }

    public final void clear()
    {
        items.clear();
    }

    public final int getCount()
    {
        return items.size();
    }

    public final boolean isEmpty()
    {
        return items.isEmpty();
    }

    private void registerObserver(DataSetObserver dataSetObserver)
    {
        observable.registerObserver(dataSetObserver);
    }

    private void replaceItems(List<T> items)
    {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Scans for an isSameItem match; i reaches the size only when none is found, and then the item
     * is queued for the next applyPending. Items already queued are not checked, so the same item
     * can be queued twice.
     */
    public final void addIfNotPresent(T item)
    {
        int i;
        for (i = 0; i < items.size() && !isSameItem(items.get(i), item); i++)
        {
        }
        if (i == items.size())
        {
            addedItems.add(item);
        }
    }

    private void unregisterObserver(DataSetObserver dataSetObserver)
    {
        observable.unregisterObserver(dataSetObserver);
    }

    private void notifyDataChanged()
    {
        observable.notifyChanged();
    }

    private void notifyDataInvalidated()
    {
        observable.notifyInvalidated();
    }

    private static int getAddType()
    {
        return 0;
    }

    private static int getRemoveType()
    {
        return 1;
    }

    public Bitmap getPlaceholderBitmap()
    {
        // Decodes a new bitmap from the resource on every call, using the resources of
        // CloudActivity.getInstance().
        return BitmapFactory.decodeResource(CloudActivity.getInstance().getResources(), R.drawable.cloud_login_logo);
    }
}
