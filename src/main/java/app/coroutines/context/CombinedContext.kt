/*
 * Stores a context as a left-leaning chain in which each node pairs one element with the rest of
 * the context on its left, ending in a plain element. Lookup and equality walk from the newest
 * element leftward. Fold recurses left first, so it visits elements oldest to newest.
 */
package app.coroutines.context

import app.coroutines.context.CoroutineContext.Element
import app.coroutines.context.CoroutineContext.Key
import java.io.Serializable

internal class CombinedContext(
        val left: CoroutineContext,
        private val element: Element
) : CoroutineContext, Serializable {

    // Number of elements in this chain; a combined context holds at least two.
    private fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            // Stops once left is a plain element, so a node whose left is another node whose left
            // is an element gives 3.
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // With equal sizes, finding every element of this in other with an equal value means both
        // hold the same elements, whatever their order.
        if (other !is CombinedContext || other.size() != size()) return false
        var cur = this
        while (true) {
            val element = cur.element
            if (other[element.key] != element) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return other[(next as Element).key] == next
            }
        }
    }

    override fun hashCode(): Int {
        // Summing the element hashes keeps the hash independent of order, matching equals.
        return left.hashCode() + element.hashCode()
    }

    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R) =
            operation(left.fold(initial, operation), element)

    override fun minusKey(key: Key<*>): CoroutineContext {
        // When this node holds the key, dropping it leaves only the left part.
        element[key]?.let { return left }

        val newLeft = left.minusKey(key)
        return when {
            // Returns this unchanged when the key was absent, and collapses to the bare element
            // when nothing remains on the left.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun toString(): String =
            "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element"} + "]"
}
