/*
 * Level number kept within 1..7, ordered by level, with one shared SECOND instance.
 */
package protocol;

import app.helpers.Preconditions;

import app.core.ReflectiveValue;

public final class Level2 extends ReflectiveValue implements Comparable {
    public static final Level2 SECOND;
    public final int level;

    static {
        new Level2(1);
        SECOND = new Level2(2);
    }

    public Level2(int level) {
        super(5);
        // Values such as 0 or 8 fall outside the 1..7 range checked here.
        Preconditions.checkRange(level, 1, 7);
        this.level = level;
    }

    @Override
    public int compareTo(Object o) {
        Level2 other = (Level2) o;
        if (other == null) {
            return 1;
        }
        else {
            // Equal levels give 0; level 2 against 5 gives -1, and 5 against 2 gives 1.
            return this.level == other.level ? 0 : this.level <= other.level ? -1 : 1;
        }
    }
}
