/*
 * Maps AccessPointResponse entries to AccessPoint models, leaving out any entry whose id or name
 * is null and keeping the order of the rest.
 */
package app.mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model2.AccessPoint;
import app.response.AccessPointResponse;

public final class ItemListMapper {
    public final List<AccessPoint> map(List<AccessPointResponse> response) {
        ArrayList<AccessPointResponse> list = new ArrayList<>();
        Iterator<AccessPointResponse> iterator = response.iterator();
        while (iterator.hasNext()) {
            AccessPointResponse it = iterator.next();
            // For example, three entries where one lacks a name yield two AccessPoints.
            if ((it.getId() != null) && (it.getName() != null)) {
                list.add(it);
            }
        }
        ArrayList<AccessPoint> result = new ArrayList<>(list.size());
        for (AccessPointResponse it : list) {
            // The long id is unboxed from a value already checked for null above.
            long id = it.getId();
            String name = it.getName();
            result.add(new AccessPoint(id, name));
        }
        return result;
    }
}
