package app.util;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;


/**
 * A utility class to simplify handling of possibly null results from callbacks.
 * 
 * @param callback The callback function to invoke if the response is not null.
 */
public final class NullSafeCallback extends k_2 implements l_2 {

    public final l_2<Object, i_2> callback;

    public NullSafeCallback(l_2<Object, i_2> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object m(Object obj) {
        // Null values are skipped, so the callback only ever sees non-null values.
        if (obj != null) {
            this.callback.m(obj);
        }
        // The same result is returned whether or not the callback ran.
        return i_2.a;
    }
}
