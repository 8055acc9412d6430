package app.util;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


/**
 * A utility class to simplify handling of possibly null results from callbacks.
 * 
 * @param callback The callback function to invoke if the response is not null.
 */
public final class NullSafeCallback extends Lambda<Unit> implements Function1<Object, Unit> {

    public final Function1<Object, Unit> callback;

    public NullSafeCallback(Function1<Object, Unit> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Unit invoke(Object obj) {
        // Null values are skipped, so the callback only ever sees non-null values.
        if (obj != null) {
            this.callback.invoke(obj);
        }
        // The same result is returned whether or not the callback ran.
        return Unit.INSTANCE;
    }
}
