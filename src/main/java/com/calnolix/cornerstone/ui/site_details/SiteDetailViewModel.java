/*
 * Holds the site detail screen's state in a MutableStateFlow. UiState has one subtype, the
 * InitialState singleton, which is also the flow's starting value.
 */
package com.calnolix.cornerstone.ui.site_details;

import kotlinx.coroutines.flow.StateFlowKt;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SiteDetailViewModel extends ViewModel {
    public final MutableStateFlow<UiState> uiState = StateFlowKt.MutableStateFlow(UiState.InitialState.INSTANCE);

    public abstract static class UiState {
        public static final class InitialState extends UiState {
            public static final UiState.InitialState INSTANCE = new UiState.InitialState();
        }
    }
}
