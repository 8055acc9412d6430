/*
 * Holds screen state as a ViewModel that publishes UiState values through a MutableStateFlow
 * starting at Idle. checkInstallerState is the one method here that changes that state: it reads
 * the installer flag through the preferences manager and publishes it. The nested UiState types
 * are the values the flow can carry. Single shared instances serve states without data, and value
 * classes carry an error code with its message or the installer flag.
 */
package com.calnolix.cornerstone.ui.work_in_progress;

import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.jvm.internal.Intrinsics;
import apierrors.ApiErrorCode;
import auth.AuthFlowController;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.messaging.ComponentRegistrarHelper;
import preferences.PreferencesManager;
import app.cornerstone.usecase.BookOffUseCase;
import app.cornerstone.usecase.ProfileUseCase;

import androidx.lifecycle.ViewModel;

public final class WorkInProgressViewModel extends ViewModel {

    /**
     * Set in the constructor without the null check that the other two dependencies get.
     */
    public final BookOffUseCase navigator;

    public final void checkInstallerState() {
        // A missing USER_IS_INSTALLER key reads as false. InstallerState does not override equals,
        // so each call publishes a new, unequal value, and collectors see it even when the flag is
        // unchanged.
        this.uiState.setValue(new UiState.InstallerState(this.preferencesManager.sharedPreferences.getBoolean("USER_IS_INSTALLER", false)));
    }

    public final AuthFlowController authManager;
    public final PreferencesManager preferencesManager;

    public WorkInProgressViewModel(AuthFlowController authManager, PreferencesManager preferencesManager, ProfileUseCase profileApi, BookOffUseCase navigator) {
        // uiState is already initialised to Idle by the time this body runs.
        super();
        Intrinsics.checkNotNullParameter(authManager, "authManager");
        Intrinsics.checkNotNullParameter(preferencesManager, "preferencesManager");
        this.authManager = authManager;
        this.preferencesManager = preferencesManager;
        this.navigator = navigator;
    }

    //  Current screen state; starts as Idle.
    public final MutableStateFlow<UiState> uiState = StateFlowKt.MutableStateFlow(UiState.Idle.INSTANCE);

    //  UiState defines all possible screen states.
    public static abstract class UiState {

        //  Initial state.
        public static final class Idle extends UiState {
            /**
             * States without data are single instances, so they compare by identity.
             */
            public static final Idle INSTANCE = new Idle();
        }

        public static final class Loading extends UiState {
            public static final Loading INSTANCE = new Loading();
        }

        public static final class Ready extends UiState {
            public static final Ready INSTANCE = new Ready();
        }

        public static final class Retry extends UiState {
            public static final Retry INSTANCE = new Retry();
        }

        public static final class Dismissed extends UiState {
            public static final Dismissed INSTANCE = new Dismissed();
        }

        //  Show an API error to the user.
        public static final class ShowError extends UiState {
            public final ApiErrorCode apiError;
            /**
             * May be null; equals and hashCode both allow for that.
             */
            public final String apiMessage;

            public ShowError(ApiErrorCode apiError, String apiMessage) {
                super();
                Intrinsics.checkNotNullParameter(apiError, "apiError");
                this.apiError = apiError;
                this.apiMessage = apiMessage;
            }

            @Override
            public final String toString() {
                StringBuilder builder = new StringBuilder("ShowError(apiError=");
                builder.append(apiError);
                builder.append(", apiMessage=");
                return ComponentRegistrarHelper.appendWithSeparator(builder, apiMessage, ')');
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof UiState.ShowError)) {
                    return false;
                }
                ShowError showerror = (ShowError) obj;
                if (apiError != showerror.apiError) {
                    return false;
                }
                if (!Intrinsics.areEqual(apiMessage, showerror.apiMessage)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // Uses the usual 31-based combination, with a null message adding 0. Example: an
                // error code hashing to h with a null message gives 31·h.
                int hashCode = apiError.hashCode() * 31;
                String s = apiMessage;
                return hashCode + (s == null ? 0 : s.hashCode());
            }
        }
        //  Whether the user is an installer
        public static final class InstallerState extends UiState {
            public final boolean isInstaller;

            public InstallerState(boolean isInstaller) {
                this.isInstaller = isInstaller;
            }
        }
    }
}
