/*
 * Pair with final fields whose equality, hash and text all come from its two components, with null
 * allowed in either place.
 */
package app.core.types;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;


public final class Tuple<A, B> implements Serializable {
    public final A first;

    public final B second;

    public Tuple(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The check ignores type arguments, so any two Tuples with equal components are equal.
        if (!(other instanceof Tuple)) {
            return false;
        }

        Tuple that = (Tuple) other;
        if (!Intrinsics.areEqual(this.first, that.first)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.second, that.second);
        }
    }

    @Override
    public final int hashCode() {
        A first = this.first;
        // Nulls hash as 0; with first hashing to 3 and second to 5 the result is 3 * 31 + 5 = 98.
        int result = (first != null ? first.hashCode() : 0) * 31;
        B second = this.second;
        return result + (second != null ? second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints as (a, b) using each component's toString, or null for a null component.
        return "(" + this.first + ", " + this.second + ")";
    }
}
