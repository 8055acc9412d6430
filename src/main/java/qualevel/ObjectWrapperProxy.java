/*
 * Client-side ObjectWrapper over an IBinder, using the same descriptor that Stub checks.
 */
package qualevel;

import android.os.IBinder;

import f4.a_2;

public final class ObjectWrapperProxy extends a_2 implements ObjectWrapper {
    public ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper", 0);
    }
}
