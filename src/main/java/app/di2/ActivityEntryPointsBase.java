package app.di2;

import app.workinprogress.ActivityInjector;
import component.ComponentMarker;

/**
 * Groups ActivityInjector with the listed interfaces into one abstract type; it adds no members.
 */
public abstract class ActivityEntryPointsBase implements
    ActivityInjector,
    dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.c_3,
    ComponentMarker {
}
