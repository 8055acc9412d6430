package contract;

/**
 * Something that holds a value.
 */
public interface Valued {

    Object getValue();
}
