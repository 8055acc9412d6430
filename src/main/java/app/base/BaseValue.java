package app.base;

/**
 * Base of the value objects that carry a received payload.
 */
public abstract class BaseValue {
}
