/*
 * Converts one AccessPointResponse into an AccessPoint, using -1 for a missing id and an empty
 * string for a missing name.
 */
package app.mapper;

import app.model2.AccessPoint;
import app.response.AccessPointResponse;

public final class ItemMapper {
    public final AccessPoint map(AccessPointResponse response) {
        Long id = response.getId();
        String name = response.getName();
        return new AccessPoint(id != null ? id.longValue() : -1L, name != null ? name : "");
    }
}
