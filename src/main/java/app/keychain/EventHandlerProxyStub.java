/*
 * Decodes incoming binder transactions for the event-handler interface and routes them to the
 * EventHandlerProxy methods. Each handled call writes a no-exception header to the reply parcel.
 */
package app.keychain;

import android.os.Bundle;
import android.os.Parcel;

public abstract class EventHandlerProxyStub extends BinderStub implements EventHandlerProxyApi {
    public EventHandlerProxyStub() {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        // Code 1 dispatches an event and code 2 returns the listener's identity hash. Any other
        // code returns false, marking it unhandled.
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            i = ((EventHandlerProxy) this).identityHash();
            parcel2.writeNoException();
            parcel2.writeInt(i);
        } else {
            // Fields are read in the order the sender wrote them: two strings, an optional Bundle,
            // then a long. The long is passed first to dispatchEvent.
            String readString = parcel.readString();
            String readString2 = parcel.readString();
            Bundle bundle = (Bundle) ParcelHelper.createTypedObject(parcel, Bundle.CREATOR);
            long readLong = parcel.readLong();
            ParcelHelper.enforceNoDataAvail(parcel);
            ((EventHandlerProxy) this).dispatchEvent(readLong, bundle, readString, readString2);
            parcel2.writeNoException();

        }
        return true;
    }
}
