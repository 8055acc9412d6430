/*
 * Immutable bundle of a dependency store, settings and a settings callback, built once in the
 * constructor.
 */
package app.holder;

import app.di.DependencyHolder;
import app.settings.Settings;
import app.settings.SettingsCallback;
import app.state.State;
import app.helpers.Preconditions;

public final class Holder {


    public final DependencyHolder store;

    public final Settings settings;



    public final SettingsCallback callback;

    /**
     * Always null, because the constructor assigns null and the field is final.
     */
    public final Object lastValue;


    public Holder(
            DependencyHolder store,
            Settings settings,
            SettingsCallback initialValue,
            State state) {

        // settings goes through Preconditions.checkNotNull before any field is assigned.
        Preconditions.checkNotNull(settings);

        this.settings = settings;
        // The callback field takes the constructor argument named initialValue.
        this.callback = initialValue;
        this.store = store;
        this.lastValue = null;

    }

}
