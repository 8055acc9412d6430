/*
 * Binder interface for the descriptor com.google.android.gms.dynamic.IObjectWrapper, whose Stub
 * turns an IBinder into an ObjectWrapper.
 */
package qualevel;

import android.os.IBinder;
import android.os.IInterface;

import f4.b_2;

public interface ObjectWrapper extends IInterface {
    public static abstract class Stub extends b_2 implements ObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * A null binder gives null. A same-process implementation found by queryLocalInterface is
         * returned as is, and any other binder is wrapped in an ObjectWrapperProxy.
         */
        public static ObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }
    }
}
