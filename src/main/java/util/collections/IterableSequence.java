/*
 * Adapts an Iterable to a Kotlin Sequence by returning the source's own iterator on every
 * iterator() call.
 */
package util.collections;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IterableSequence implements Sequence<Object> {
   public final Iterable source;

   public IterableSequence(Iterable source) {
      super();
      this.source = source;
   }

   @Override
   public final Iterator<Object> iterator() {
      return this.source.iterator();
   }
}
