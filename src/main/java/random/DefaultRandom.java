package random;

import java.util.Random;

/**
 * The random source of RowMapLoader outside its secure mode (mode 2): a plain java.util.Random.
 */
public final class DefaultRandom extends Random {
}
