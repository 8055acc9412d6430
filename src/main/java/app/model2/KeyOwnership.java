/*
 * Maps the integer ownership ids -1, 0 and 1 to key ownership states, with a Companion lookup that
 * falls back to UNASSIGNED.
 */
package app.model2;

import kotlin.jvm.internal.DefaultConstructorMarker;


public enum KeyOwnership {
    UNASSIGNED(-1),
    ASSIGNED_TO_ANOTHER_USER(0),
    ALREADY_ASSIGNED_TO_USER(1);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final int id;

    KeyOwnership(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans values() in order. A null id, or an id with no match such as 7, returns
         * UNASSIGNED, the same result as id -1.
         */
        public final KeyOwnership getKeyOwner(Integer id) {
            KeyOwnership keyOwnership = KeyOwnership.UNASSIGNED;
            for (KeyOwnership candidate : KeyOwnership.values()) {
                if (id != null && candidate.getId() == id.intValue()) {
                    return candidate;
                }
            }
            return keyOwnership;
        }
    }
}
