package app.objects;

/** Base of the small value objects that describe themselves in toString. */
public abstract class BaseObject {
}
