package app.helpers;

/**
 * A module of AppComponent that holds no state; AppComponent keeps the instance it is given.
 */
public final class LocationModule {
}
