/*
 * Holds graph items in an ArrayList, with lookups by id, key or position. insertSorted keeps items
 * in ascending id order, but append and addItem add at the end without checking order, so sorted
 * insertion holds only while callers don't mix the two. removeMatching removes, in one pass, every
 * item whose id matches an entry's packet id. Lookups scan the list in order and return null when
 * nothing matches.
 */
package belrenor.ux.whiteboard;

import java.util.ArrayList;

public class SortedElementList {
   protected ArrayList<GraphItem> items = new ArrayList<>();

   private GraphItem first() {
      return this.items.size() > 0?this.items.get(0):null;
   }

   public void clearItems() {
      this.items.clear();
   }

   public final void replaceItems(ArrayList<GraphItem> newItems) {
      this.items.clear();
      // The old list is emptied before the field moves to newItems, so any other holder of the old
      // list sees it empty; newItems itself becomes the storage, not a copy.
      this.items = newItems;
   }

   public final void applyToAll(Point2 point) {
      int count = this.items.size();

      for(int i = 0; i < count; ++i) {
         this.items.get(i).apply(point);
      }

   }

   // Keeps the list ordered by id; an item whose id is already present is not added.
   public final void insertSorted(GraphItem item) {
      // Ids are compared, not objects. With ids [2, 5, 9], inserting 7 passes the first two tests;
      // the scan then finds 5 < 7 < 9 at index 1 and inserts at index 2, giving [2, 5, 7, 9].
      int count = this.items.size();
      if(count == 0) {
         this.items.add(item);
      } else if(item.getId() < this.items.get(0).getId()) {
         this.items.add(0, item);
      } else {
         if(item.getId() > this.items.get(count - 1).getId()) {
            this.items.add(count, item);
         } else {
            for(int i = 0; i < count - 1; ++i) {
               if(item.getId() > this.items.get(i).getId() && item.getId() < this.items.get(i + 1).getId()) {
                  this.items.add(i + 1, item);
                  return;
               }
            }

         }
      }
   }

   public final int size() {
      return this.items.size();
   }

   public final GraphItem findById(int id) {
      int count = this.items.size();

      for(int i = 0; i < count; ++i) {
         if(this.items.get(i).getId() == id) {
            return this.items.get(i);
         }
      }

      return null;
   }

   // Drops every item matched by an entry; each matching entry is consumed from the given list.
   public final void removeMatching(ArrayList<GraphEntry> entries) {
      int count = this.items.size();
      int entryCount = entries.size();
      // If there are no items or no entries, both lists are left untouched.
      if(count > 0 && entryCount > 0) {
         ArrayList<GraphItem> kept = new ArrayList<>();

         for(int i = 0; i < count; ++i) {
            boolean matched = false;

            for(int j = 0; j < entryCount; ++j) {
               // Each entry matches at most one item. With item ids [1, 2, 2] and entries [2],
               // only the first item with id 2 is dropped, and entries ends empty.
               if(this.items.get(i).getId() == entries.get(j).packet.id) {
                  matched = true;
                  entries.remove(j);
                  --entryCount;
                  break;
               }
            }

            if(!matched) {
               kept.add(this.items.get(i));
            }
         }

         this.items.clear();
         this.items = kept;
      }

   }

   public final void append(GraphItem item) {
      this.items.add(item);
   }

   public final GraphItem get(int index) {
      // An out-of-range index gives null instead of throwing.
      return index >= 0 && index < this.items.size()?this.items.get(index):null;
   }

   public final void remove(GraphItem item) {
      int count = this.items.size();

      for(int i = 0; i < count; ++i) {
         // Compares by identity and removes only the first occurrence of that exact object.
         if(this.items.get(i) == item) {
            this.items.remove(i);
            break;
         }
      }

   }

   public final GraphItem findByKey(int key) {
      int count = this.items.size();

      for(int i = 0; i < count; ++i) {
         // The list is ordered by id, not key, so a key search may scan every item before
         // returning the first match.
         if(this.items.get(i).getKey() == key) {
            return this.items.get(i);
         }
      }

      return null;
   }

   public final void addItem(GraphItem item) {
      this.items.add(item);
   }
}
