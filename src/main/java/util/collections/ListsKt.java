/*
 * Appends every element of a non-null list to the target ArrayList in order; only the list is
 * checked for null.
 */
package util.collections;


import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public class ListsKt extends CollectionsBase {
   public static final void addAllTo(List list, ArrayList target) {
      Intrinsics.checkNotNullParameter(list, "elements");
      target.addAll(list);
   }
}
