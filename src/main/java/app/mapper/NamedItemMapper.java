/*
 * Maps named responses to work types by name alone. Entries whose name is null are skipped, and
 * the rest keep their order.
 */
package app.mapper;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model2.WorkType;
import app.branelia.NamedResponse;

public final class NamedItemMapper {

    public final List<WorkType> map(List<NamedResponse> response) {
        Intrinsics.checkNotNullParameter(response, "response");
        ArrayList<NamedResponse> named = new ArrayList<>();

        Iterator<NamedResponse> iterator = response.iterator();

        while (iterator.hasNext()) {
            NamedResponse it = iterator.next();
            // Only the name is carried over. Two entries with the same name therefore give two
            // work types with that name, not one.
            if (it.getName() != null) {
                named.add(it);
            }
        }

        ArrayList<WorkType> workTypes = new ArrayList<>(named.size());

        for (NamedResponse item : named) {
            String name = item.getName();
            Intrinsics.checkNotNull(name);
            workTypes.add(new WorkType(name));
        }

        return workTypes;
    }
}
