/*
 * Defines the events reported around a key search. Events without data are shared singletons
 * compared by identity, and KeyFound carries the key serial and compares by value.
 */
package app.valmerel;

import java.util.Objects;

public abstract class DeviceEvent {

    /**
     * None of the marker classes overrides equals, so an instance made with new is not equal to
     * INSTANCE.
     */
    public static final class Cancelled extends DeviceEvent {
        public static final Cancelled INSTANCE = new Cancelled();
    }

    public static final class Completed extends DeviceEvent {
        public static final Completed INSTANCE = new Completed();
    }

    public static final class Failed extends DeviceEvent {
        public static final Failed INSTANCE = new Failed();
    }

    public static final class KeyFound extends DeviceEvent {
        public final String keySN;

        public KeyFound(String keySN) {
            this.keySN = keySN;
        }

        @Override
        public final String toString() {
            return new StringBuilder("OnKeyFound(keySN=").append(this.keySN).append(')').toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof KeyFound)) {
                return false;
            }
            return Objects.equals(this.keySN, ((KeyFound) obj).keySN);
        }

        @Override
        public final int hashCode() {
            // hashCode needs a non-null keySN and throws NullPointerException otherwise, although
            // equals accepts null through Objects.equals.
            return this.keySN.hashCode();
        }
    }

    public static final class Started extends DeviceEvent {
        public static final Started INSTANCE = new Started();
    }

    public static final class Stopped extends DeviceEvent {
        public static final Stopped INSTANCE = new Stopped();
    }
}
