/*
 * A base class whose kind number picks its behaviour: for kind 5, equals, hashCode and toString
 * walk the fields that FieldScanner.getFields returns, using reflection; for any other kind they
 * use Object's versions. The other hooks throw UnsupportedOperationException unless a subclass
 * overrides them. valuesEqual, combineHash and appendValue are the per-field steps a subclass may
 * replace. A failure while reading a field becomes a ReflectionException naming that field, and
 * other runtime failures become IllegalStateException.
 */
package app.core;

import android.content.Intent;
import android.graphics.Path;
import android.graphics.Typeface;

import java.util.Objects;
import androidx.activity.t_2;

import app.holder.Holder;
import app.transport.MessageChannel;
import transport.channel.ChannelTransport;
import protocol.frame.FrameHandler;
import bluetooth.exception.BluetoothStatusException;
import app.helpers.Preconditions;
import errors.ReflectionException;
import reflect.FieldScanner;
import reflect.MobileKey;

import java.lang.reflect.Field;

public abstract class ReflectiveValue {

    // Selects the variant; only variant 5 uses the reflective equals/hashCode/toString.
    public final int kind;

    public ReflectiveValue(int kind) {
        this.kind = kind;
    }

    public void applyTypeface(Typeface typeface, boolean z) {
        throw new UnsupportedOperationException();
    }

    public MobileKey lookupEntry(String str) {
        throw new UnsupportedOperationException();
    }

    public byte[] concatBytes(byte[][] value) {
        throw new UnsupportedOperationException();
    }

    public Path createBoundsPath(float startX, float startY, float endX, float endY) {
        throw new UnsupportedOperationException();
    }

    public Intent createIntent() {
        throw new UnsupportedOperationException();
    }

    public String getLabel() {
        throw new UnsupportedOperationException();
    }

    public void setMode(int mode) {
        throw new UnsupportedOperationException();
    }

    public MessageChannel createBuilder(Holder holder, FrameHandler spec) throws BluetoothStatusException {
        throw new UnsupportedOperationException();
    }

    /**
     * The default comparison treats two nulls as equal.
     */
    public boolean valuesEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Subclasses may override this to change how each field folds into the hash; the default
     * passes the running hash and the value to t_2.d.
     */
    public int combineHash(int hash, Object value) {
        return t_2.d(hash, value);
    }

    /**
     * StringBuilder.append(Object) writes a null value as "null".
     */
    public void appendValue(Object value, StringBuilder builder) {
        builder.append(value);
    }

    @Override
    public final boolean equals(Object obj) {
        switch (kind) {
            case 5: {
                if (obj == this) {
                    return true;
                }
                // The runtime classes must match exactly, so a subclass instance never equals a
                // parent instance even when every field matches.
                if ((obj == null) || !getClass().equals(obj.getClass())) {
                    return false;
                }

                try {
                    // Fields are compared in the scanner's order, and the loop stops at the first
                    // mismatch.
                    for (final Field field : FieldScanner.getFields(getClass())) {
                        final boolean z;
                        try {
                            // Pull out the two values.
                            final Object value1 = field.get(this);
                            final Object value2 = field.get(obj);

                            // A field that points back at its own object, or two objects whose
                            // fields point at each other, counts as equal without calling
                            // valuesEqual. This avoids recursing into equals without end.
                            z = (value1 == this && value2 == obj) || (value1 == obj && value2 == this) || valuesEqual(value1, value2);
                        } catch (Exception during) {
                            // Wraps, for example, an IllegalAccessException from Field.get,
                            // together with the field name.
                            throw new ReflectionException(field.getName(), during);
                        }
                        if (!z) {
                            return false;
                        }
                    }
                } catch (ReflectionException re) {
                    // This is caught first so it passes out unchanged instead of being wrapped by
                    // the RuntimeException branch below.
                    throw re;
                } catch (RuntimeException internal) {
                    throw new IllegalStateException("internal error in equals()", internal);
                }
                return true;
            }
            default:
                return super.equals(obj);
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 5: {
                try {
                    // The hash starts at 1, so an object with no scanned fields hashes to 1.
                    int hash_code = 1;
                    for (final Field field : FieldScanner.getFields(getClass())) {
                        try {
                            hash_code = combineHash(hash_code, field.get(this));
                        } catch (Exception during) {
                            throw new ReflectionException(field.getName(), during);
                        }
                    }
                    return hash_code;
                } catch (ReflectionException re) {
                    throw re;
                } catch (RuntimeException internal) {
                    throw new IllegalStateException("internal error in hashCode()", internal);
                }
            }
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 5: {
                // For example, a class Foo with a single field a holding 3 prints as
                // "[class=Foo,a=3]".
                final StringBuilder result = new StringBuilder("[");
                result.append("class");
                result.append("=");
                result.append(getClass().getSimpleName());

                try {
                    for (final Field field : FieldScanner.getFields(getClass())) {
                        try {
                            final Object value = field.get(this);

                            // A comma goes before every field, which works because the class entry
                            // always comes first.
                            result.append(",");
                            result.append(field.getName());
                            result.append("=");
                            appendValue(value, result);
                        } catch (Exception during) {
                            throw new ReflectionException(field.getName(), during);
                        }
                    }
                } catch (ReflectionException re) {
                    throw re;
                } catch (RuntimeException internal) {
                    throw new IllegalStateException("internal error in toString()", internal);
                }

                result.append("]");

                return result.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Both arguments go through Preconditions.checkNotNull before createBuilder runs; the transport's codec always
     * comes from holder.store.
     */
    public final ChannelTransport buildDisplay(final Holder holder, final FrameHandler rs) throws BluetoothStatusException {
        Preconditions.checkNotNull(rs);
        Preconditions.checkNotNull(holder);

        // Unless a subclass overrides createBuilder, this call throws
        // UnsupportedOperationException, so no transport is built.
        final MessageChannel procedure = createBuilder(holder, rs);

        return new ChannelTransport(holder.store.frameCodec, procedure);
    }
}
