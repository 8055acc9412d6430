/*
 * Maps AccessTypeResponse entries to AccessType models that carry only the name, filtering first
 * and then converting in input order.
 */
package app.mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model2.AccessType;
import app.response.AccessTypeResponse;

public final class NamedItemListMapper {
    public final List<AccessType> map(List<AccessTypeResponse> response) {
        ArrayList<AccessTypeResponse> list = new ArrayList<>();
        Iterator<AccessTypeResponse> iterator = response.iterator();
        while (iterator.hasNext()) {
            AccessTypeResponse it = iterator.next();
            // Only the name is checked, since it is the one field passed on.
            if ((it.getName() != null)) {
                list.add(it);
            }
        }
        ArrayList<AccessType> result = new ArrayList<>(list.size());
        for (AccessTypeResponse it : list) {
            String name = it.getName();
            result.add(new AccessType(name));
        }
        return result;
    }
}
