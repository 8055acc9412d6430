package net;

/**
 * A module of AppComponent that holds no state; AppComponent keeps the instance it is given.
 */
public final class ApplicationModule {
}
