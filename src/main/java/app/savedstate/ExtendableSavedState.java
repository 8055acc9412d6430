/*
 * Parcelable saved state that carries, besides the superclass's state, a map from string keys to
 * Bundles. writeToParcel writes the superclass field Q, then a count, then all keys as one string
 * array and all Bundles as one typed array. The Parcel constructor first lets the superclass read
 * from the same parcel, then reads count, keys and Bundles in that same order. CREATOR passes on a
 * class loader when the platform supplies one, and null otherwise.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;


import p.h_2;

import q0.a_2;

public final class ExtendableSavedState extends a_2 {
    /**
     * A ClassLoaderCreator, so the platform can hand over the class loader used to read nested
     * parcelables.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public final ExtendableSavedState createFromParcel(Parcel parcel) {
            return new ExtendableSavedState(parcel, null);
        }

        @Override
        public final ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new ExtendableSavedState(parcel, classLoader);
        }

        @Override
        public final ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };

    public final h_2<String, Bundle> S;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ExtendableSavedState{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" states=");
        builder.append(this.S);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.Q, flags);
        // The count is written before the arrays so the reading constructor can size both arrays
        // before filling them.
        int count = this.S.S;
        parcel.writeInt(count);
        String[] keys = new String[count];
        Bundle[] values = new Bundle[count];
        for (int index = 0; index < count; index++) {
            keys[index] = this.S.h(index);
            values[index] = this.S.j(index);
        }
        parcel.writeStringArray(keys);
        // Element flags are 0 here; the flags given to writeToParcel apply only to Q.
        parcel.writeTypedArray(values, 0);
    }

    public ExtendableSavedState() {
        // always throws
        throw null;
    }

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Must mirror writeToParcel exactly: count, then the key array, then the Bundle array,
        // each of that length.
        int readInt = parcel.readInt();
        String[] keys = new String[readInt];
        parcel.readStringArray(keys);
        Bundle[] values = new Bundle[readInt];
        parcel.readTypedArray(values, Bundle.CREATOR);
        // The map is built with the read count as its argument before the entries are put in
        // parcel order.
        this.S = new h_2<>(readInt);
        for (int index = 0; index < readInt; index++) {
            this.S.put(keys[index], values[index]);
        }
    }
}
