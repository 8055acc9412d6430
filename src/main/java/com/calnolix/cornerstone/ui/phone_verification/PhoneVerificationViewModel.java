/*
 * Holds the phone verification screen's state as one MutableStateFlow of UiState values and drives
 * part of it with a CountDownTimer. The flow starts at Initial; once the timer is started, each
 * tick publishes a Countdown with the whole seconds left, and the end publishes Finished. The auth
 * controller, preferences manager and three use cases are kept in fields for the screen's other
 * actions, and resendEnabled starts as true. Every timer callback writes to the same uiState, so
 * observers see only the latest value.
 */
package com.calnolix.cornerstone.ui.phone_verification;

import kotlin.jvm.internal.Intrinsics;
import android.os.CountDownTimer;

import androidx.lifecycle.ViewModel;

import apierrors.ApiErrorCode;
import auth.AuthFlowController;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.model2.WorkActivity;
import preferences.PreferencesManager;
import app.cornerstone.usecase.ProfileUseCase;
import app.cornerstone.usecase.RequestVerificationCodeUseCase;
import app.cornerstone.usecase.VerifiedAccessPointUseCase;

public final class PhoneVerificationViewModel extends ViewModel {
    public final AuthFlowController authManager;
    /**
     * Observers of a StateFlow receive only the latest value. Setting a value equal to the current
     * one emits nothing, so a second ShowError with the same code and message is not delivered
     * again.
     */
    public final MutableStateFlow<UiState> uiState;
    public final ProfileUseCase phoneRepository;
    public final PreferencesManager preferencesManager;
    public boolean resendEnabled;
    public final RequestVerificationCodeUseCase sessionRepository;
    /**
     * Created once per ViewModel and never replaced, so a restart has to cancel and start this
     * same instance.
     */
    public final CountDownTimer resendTimer;
    public final VerifiedAccessPointUseCase verificationApi;

    /**
     * Cases without data are singletons reached through instance. Countdown and NavigateToWork do
     * not override equals, so each new object counts as a new value for the flow.
     */
    public static abstract class UiState {
        public static final class Cancelled extends UiState {
            public static final Cancelled instance = new Cancelled();
        }

        public static final class Countdown extends UiState {
            /**
             * Whole seconds, truncated from the timer's milliseconds.
             */
            public final long seconds;

            public Countdown(long seconds) {
                this.seconds = seconds;
            }
        }

        public static final class Finished extends UiState {
            public static final Finished instance = new Finished();
        }

        public static final class Initial extends UiState {
            public static final Initial instance = new Initial();
        }

        public static final class Loading extends UiState {
            public static final Loading instance = new Loading();
        }

        public static final class NavigateToWork extends UiState {
            public final WorkActivity workActivity;

            public NavigateToWork(WorkActivity workActivity) {
                // A null workActivity throws a NullPointerException here, before the state is
                // built.
                Intrinsics.checkNotNullParameter(workActivity, "workActivity");
                this.workActivity = workActivity;
            }
        }

        public static final class Resending extends UiState {
            public static final Resending instance = new Resending();
        }

        public static final class ShowError extends UiState {
            public final ApiErrorCode apiError;
            public final String apiMessage;

            /**
             * apiError must be non-null, but apiMessage may be null.
             */
            public ShowError(ApiErrorCode apiErrorCode, String str) {
                Intrinsics.checkNotNullParameter(apiErrorCode, "apiError");
                this.apiError = apiErrorCode;
                this.apiMessage = str;
            }

            @Override
            public final String toString() {
                StringBuilder builder = new StringBuilder("ShowError(apiError=");
                builder.append(this.apiError);
                builder.append(", apiMessage=");
                builder.append(this.apiMessage);
                builder.append(')');
                return builder.toString();
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ShowError)) {
                    return false;
                }
                ShowError showError = (ShowError) obj;
                if (this.apiError != showError.apiError) {
                    return false;
                }
                // areEqual treats two null messages as equal, so errors that differ only by being
                // message-less still compare equal.
                return Intrinsics.areEqual(this.apiMessage, showError.apiMessage);
            }

            @Override
            public final int hashCode() {
                // Hash is 31 times the error code's hash plus the message hash, or 0 for a null
                // message, which keeps it consistent with equals.
                int hashCode = this.apiError.hashCode() * 31;
                String str = this.apiMessage;
                return hashCode + (str == null ? 0 : str.hashCode());
            }
        }

        public static final class Submitted extends UiState {
            public static final Submitted instance = new Submitted();
        }

        public static final class Success extends UiState {
            public static final Success instance = new Success();
        }

        public static final class Verified extends UiState {
            public static final Verified instance = new Verified();
        }
    }

    /**
     * Only authManager and preferencesManager go through Intrinsics.f. The three use cases are stored
     * as given.
     */
    public PhoneVerificationViewModel(AuthFlowController authFlowController, VerifiedAccessPointUseCase verifiedAccessPointUseCase, RequestVerificationCodeUseCase requestVerificationCodeUseCase, ProfileUseCase profileUseCase, PreferencesManager preferencesManager) {
        Intrinsics.checkNotNullParameter(authFlowController, "authManager");
        Intrinsics.checkNotNullParameter(preferencesManager, "preferencesManager");
        this.authManager = authFlowController;
        this.verificationApi = verifiedAccessPointUseCase;
        this.sessionRepository = requestVerificationCodeUseCase;
        this.phoneRepository = profileUseCase;
        this.preferencesManager = preferencesManager;
        this.uiState = StateFlowKt.MutableStateFlow(UiState.Initial.instance);
        this.resendEnabled = true;
        // Counts down 31 seconds, publishing the remaining seconds once per second.
        final long countdownMillis = 31000;
        // With a 1000 ms interval, a tick with 30999 ms left publishes Countdown(30), because
        // 30999 / 1000 truncates to 30.
        this.resendTimer = new CountDownTimer(countdownMillis, 1000L) {
            @Override
            public final void onFinish() {
                // Replaces the last Countdown value, so the screen sees Finished rather than a
                // final count.
                PhoneVerificationViewModel.this.uiState.setValue(UiState.Finished.instance);
            }

            @Override
            public final void onTick(long millisUntilFinished) {
                PhoneVerificationViewModel.this.uiState.setValue(new UiState.Countdown(millisUntilFinished / 1000));
            }
        };
    }
}
