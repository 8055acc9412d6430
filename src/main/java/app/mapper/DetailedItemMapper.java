/*
 * Converts one GateAccessPoint response into a Cylinder, copying both access point fields
 * unchanged.
 */
package app.mapper;

import app.model2.Cylinder;
import app.branelia.GateAccessPoint;

public final class DetailedItemMapper {
    public final Cylinder map(GateAccessPoint response) {
        Long id = response.getId();
        String name = response.getName();
        // A null id becomes -1, a null name becomes "-", and a null to-be-programmed flag becomes
        // true.
        return new Cylinder(id != null ? id.longValue() : -1L,
                name != null ? name : "-",
                response.getAccessPoint(),
                response.getAccessPointName(),
                response.getToBeProgrammed() != null ? response.getToBeProgrammed().booleanValue() : true);
    }
}
