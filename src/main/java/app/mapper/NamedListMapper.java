/*
 * Builds Fault models from FaultResponse entries, carrying over each name and keeping input order.
 */
package app.mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model2.Fault;
import app.response.FaultResponse;

public final class NamedListMapper {
    public final List<Fault> map(List<FaultResponse> response) {
        ArrayList<FaultResponse> list = new ArrayList<>();
        Iterator<FaultResponse> iterator = response.iterator();
        while (iterator.hasNext()) {
            FaultResponse it = iterator.next();
            // Nameless entries are skipped, so the result has one Fault per named entry and may be
            // empty.
            if ((it.getName() != null)) {
                list.add(it);
            }
        }
        ArrayList<Fault> result = new ArrayList<>(list.size());
        for (FaultResponse it : list) {
            String name = it.getName();
            result.add(new Fault(name));
        }
        return result;
    }
}
