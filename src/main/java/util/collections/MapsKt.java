/*
 * Builds maps from lists of Tuple pairs or from other maps and picks the form by size. No entries
 * give the shared EmptyMaps instance, one entry gives a single-entry map, and more give an
 * insertion-ordered LinkedHashMap.
 */
package util.collections;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;


import app.helpers.Preconditions;

import app.core.types.Tuple;

public class MapsKt extends Preconditions {
    public static final Map pairsToMap(ArrayList pairs) {
        int size = pairs.size();

        Map auxMap;
        switch (size) {
            case 0:
                // Every empty input returns the same EmptyMaps.INSTANCE instead of a new map.
                auxMap = EmptyMaps.INSTANCE;
                break;
            case 1:

                Tuple tuple = (Tuple) pairs.get(0);
                Intrinsics.checkNotNullParameter(tuple, "pair");

                // Collections.singletonMap returns an immutable map holding just this pair.
                auxMap = Collections.singletonMap(tuple.first, tuple.second);
                Intrinsics.checkNotNullExpressionValue(auxMap, "singletonMap(pair.first, pair.second)");
                break;
            default:
                // The initial capacity comes from capacityFor(pairs.size()), and putAllPairs adds
                // the entries in list order.
                LinkedHashMap auxMapTmp = new LinkedHashMap<>(capacityFor(pairs.size()));
                auxMap = auxMapTmp;
                MapsKt.putAllPairs(pairs, auxMapTmp);
                break;
        }

        return auxMap;
    }

    public static final Map copyToMap(Map map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        int size = map.size();
        Map result;
        switch (size) {
            case 0:
                result = EmptyMaps.INSTANCE;
                break;
            case 1:
                // A single-entry map is copied by Preconditions.singletonCopy.
                result = Preconditions.singletonCopy(map);
                break;
            default:
                // Copies the entries in the source map's iteration order.
                result = new LinkedHashMap(map);
        }

        return result;
    }

    public static final void putAllPairs(ArrayList list, LinkedHashMap map) {
        Iterator iterator = list.iterator();


        while(iterator.hasNext()) {
            Tuple pair = (Tuple) iterator.next();
            // put overwrites an earlier key, so the pairs (a,1),(b,2),(a,3) give {a=3, b=2}, with
            // a keeping its first position.
            map.put(pair.first, pair.second);
        }
    }
}
