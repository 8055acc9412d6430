/*
 * Fixed version 1.7.20 packed into one integer code, one byte per component, which drives
 * ordering, equality and hashing; toString rebuilds the dotted form from the separate fields.
 */
package app.core.types;

import kotlin.ranges.IntRange;

import kotlin.jvm.internal.Intrinsics;


public final class Version implements Comparable<Object> {
    public static final Version CURRENT = new Version();

    public final int major;

    public final int minor;

    public final int patch;

    public final int versionCode;

    /**
     * The code is 65536 + 1792 + 20 = 67348; because each part stays below 256, comparing codes
     * orders versions the same as comparing major, then minor, then patch.
     */
    public Version() {
        this.major = 1;
        this.minor = 7;
        this.patch = 20;
        // Only the upper bound 255 is checked, since each component must fit in the eight bits it
        // gets in versionCode.
        if (!(1 <= new IntRange(0, 255).getLast() && 7 <= new IntRange(0, 255).getLast() && 20 <= new IntRange(0, 255).getLast())) {
            throw new IllegalArgumentException("Version components are out of range: 1.7.20");
        }
        // (1 << 16) + (7 << 8) + 20
        this.versionCode = 67348;
    }

    @Override
    public final int compareTo(Object other) {
        // Comparing with anything other than a Version throws ClassCastException.
        Version other2 = (Version) other;
        Intrinsics.checkNotNullParameter(other2, "other");
        // The sign of the difference gives the order: positive when this code is higher.
        return this.versionCode - other2.versionCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        Object candidate = other;
        // Non-Version arguments, including null, become null and compare unequal.
        if (!(other instanceof Version)) {
            candidate = null;
        }

        Version other2 = (Version) candidate;
        if (other2 == null) {
            return false;
        } else {
            return this.versionCode == other2.versionCode;
        }
    }

    @Override
    public final int hashCode() {
        // The code itself serves as hash, matching equals.
        return this.versionCode;
    }

    @Override
    public final String toString() {
        return "" + this.major + "." + this.minor + "." + this.patch;
    }
}
