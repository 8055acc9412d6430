/*
 * Kotlin one-argument function bound to an EvmeVikActivity. Each non-null string, whatever its
 * content, makes the activity re-run matchSelectedType, and the call returns Unit.
 */
package evmevik;

import kotlin.jvm.internal.Intrinsics;

import com.calnolix.cornerstone.ui.create_access_point.EvmeVikActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


public final class AccessPointNameCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public final EvmeVikActivity activity;

    public AccessPointNameCallback(EvmeVikActivity evmeVikActivity) {
        super(1);
        this.activity = evmeVikActivity;
    }

    @Override
    public final Unit invoke(String str) {
        // A null string throws NullPointerException before the activity is touched.
        Intrinsics.checkNotNullParameter(str, "");
        EvmeVikActivity evmeVikActivity = this.activity;
        evmeVikActivity.matchSelectedType();
        return Unit.INSTANCE;
    }
}
