package app.di2;

import component.ComponentMarker;

/**
 * Adds no members. A concrete subclass supplies injectApplication along with the other inherited
 * methods.
 */
public abstract class ServiceEntryPointsBase implements
    ApplicationInjector,
    dagger.hilt.android.internal.managers.c_2.a_2,
    ComponentMarker {
}
