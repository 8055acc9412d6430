/*
 * Turns an OwnerRef into a KeyOwnership by passing its owner value to
 * KeyOwnership.Companion.getKeyOwner.
 */
package app.mapper;

import app.model2.KeyOwnership;
import app.branelia.OwnerRef;

public final class OwnerMapper {
    public final KeyOwnership map(OwnerRef response) {
        return KeyOwnership.Companion.getKeyOwner(response.getOwner());
    }
}
