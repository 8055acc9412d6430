/*
 * Returns an Iterable's size when it is a Collection and 10 otherwise, without iterating it.
 */
package util.collections;


import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public class IterablesKt {

    /**
     * A three-element list gives 3, while a non-collection Iterable gives 10 whatever it holds; a
     * null argument throws from the parameter check.
     */
    public static final int sizeOrDefault(Iterable iterable) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        int size;
        if (iterable instanceof Collection) {
            size = ((Collection) iterable).size();
        } else {
            size = 10;
        }

        return size;
    }
}
