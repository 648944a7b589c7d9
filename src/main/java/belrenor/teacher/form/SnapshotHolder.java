package belrenor.teacher.form;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import belrenor.network.ClientStatus;

/**
 * Holds a bitmap, a title and a list of indexed items. getItems returns the live list, so callers'
 * changes affect the holder.
 */
final class SnapshotHolder
{
    private List<IndexedWebItem> items = new ArrayList<IndexedWebItem>();
    private Bitmap      bitmap;
    private String title;
    /**
     * @return the items
     */
    public final List<IndexedWebItem> getItems() 
    {
        return items;
    }

    /**
     * Removes the first item that matches both the index and the client.
     */
    public final void removeItem(int index, ClientStatus web)
    {
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).web == web && items.get(i).index == index)
            {
                items.remove(i);
                break;
            }
        }
    }
    /**
     * @param bitmap the bitmap to set
     */
    public final void setBitmap(Bitmap bitmap) 
    {
        this.bitmap = bitmap;
    }

    /**
     * @param title the title to set
     */
    public final void setTitle(String title) 
    {
        this.title = title;
    }

    /**
     * @param item the item to add
     */
    public final void addItem(IndexedWebItem item) 
    {
        items.add(item);
    }

    /**
     * @return the title
     */
    public final String getTitle() 
    {
        return title;
    }

    /**
     * @return the bitmap
     */
    public final Bitmap getBitmap() 
    {
        return bitmap;
    }
}
