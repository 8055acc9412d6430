package util.collections;

import java.util.AbstractList;

import kotlin.jvm.internal.markers.KMutableList;

/**
 * Subclasses supply getCount for size and getItem for removal.
 */
public abstract class IndexedList<T> extends AbstractList<T> implements KMutableList {
   public abstract int getCount();

   // removes the element at the given index and returns it
   public abstract T getItem(int index);

   /**
    * Delegates entirely to getItem, so getItem must actually remove the element.
    */
   @Override
   public final T remove(int index) {
      return this.getItem(index);
   }

   @Override
   public final int size() {
      return this.getCount();
   }
}
