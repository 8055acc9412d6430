/*
 * Maps AccessPointTypeResponse entries to AccessPointType models in two passes. The first pass
 * keeps only entries that have both an id and a name, and the second builds one model per kept
 * entry in input order.
 */
package app.mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model2.AccessPointType;
import app.response.AccessPointTypeResponse;

public final class IntItemListMapper {
    public final List<AccessPointType> map(List<AccessPointTypeResponse> response) {
        ArrayList<AccessPointTypeResponse> list = new ArrayList<>();
        Iterator<AccessPointTypeResponse> iterator = response.iterator();
        while (iterator.hasNext()) {
            AccessPointTypeResponse it = iterator.next();
            // Entries missing either field are dropped, so the result can be shorter than the
            // input, and an empty input gives an empty list.
            if ((it.getId() != null) && (it.getName() != null)) {
                list.add(it);
            }
        }
        ArrayList<AccessPointType> result = new ArrayList<>(list.size());
        for (AccessPointTypeResponse it : list) {
            // Unboxing cannot meet a null here because the filter kept only entries with an id.
            int id = it.getId();
            String name = it.getName();
            result.add(new AccessPointType(id, name));
        }
        return result;
    }
}
