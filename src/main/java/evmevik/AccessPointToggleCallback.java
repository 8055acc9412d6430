/*
 * Kotlin function that takes a Boolean and re-runs validateDescription on its EvmeVikActivity
 * whatever the value is. The unboxing call throws NullPointerException for a null argument and
 * otherwise discards the result.
 */
package evmevik;

import com.calnolix.cornerstone.ui.create_access_point.EvmeVikActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AccessPointToggleCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final EvmeVikActivity activity;

    public AccessPointToggleCallback(EvmeVikActivity evmeVikActivity) {
        super(1);
        this.activity = evmeVikActivity;
    }

    @Override
    public final Unit invoke(Boolean bool) {
        ((Boolean) bool).booleanValue();
        this.activity.validateDescription(this.activity);
        return Unit.INSTANCE;
    }
}
