/*
 * Holds the login screen's auth controller, atlas use case and preferences, and exposes one
 * uiState flow, starting at Idle, whose UiEvent values LoginActivity renders. Only
 * ShowAtlasNotFoundError carries data; the rest are singletons.
 */
package com.calnolix.cornerstone.ui.login;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModel;

import auth.AuthFlowController;
import preferences.PreferencesManager;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.cornerstone.usecase.AtlasUseCase;

public final class LoginViewModel extends ViewModel {
    public final AuthFlowController authManager;
    public final AtlasUseCase loginRepository;
    public final PreferencesManager preferencesManager;
    /**
     * As a StateFlow, it does not notify collectors when set to a value equal to the current one.
     * For the singletons, this means the same event set twice in a row is delivered once.
     */
    public final MutableStateFlow<UiEvent> uiState = StateFlowKt.MutableStateFlow(UiEvent.Idle.INSTANCE);

    public LoginViewModel(AuthFlowController authManager, AtlasUseCase loginRepository, PreferencesManager preferencesManager) {
        // Only authManager and preferencesManager are null-checked; loginRepository may be null.
        Intrinsics.checkNotNullParameter(authManager, "authManager");
        Intrinsics.checkNotNullParameter(preferencesManager, "preferencesManager");
        this.authManager = authManager;
        this.loginRepository = loginRepository;
        this.preferencesManager = preferencesManager;
    }

    public abstract static class UiEvent {

        public static final class LoginSucceeded extends UiEvent {
            public static final LoginSucceeded INSTANCE = new LoginSucceeded();
        }

        /**
         * Compared and hashed by apiMessage alone, so two instances with the same message are
         * equal and a repeat on uiState is dropped. A null message is allowed.
         */
        public static final class ShowAtlasNotFoundError extends UiEvent {
            public final String apiMessage;

            /**
             * The no-argument form delegates to the message constructor with null, giving an error
             * without server text.
             */
            public ShowAtlasNotFoundError() {
                this(null);
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ShowAtlasNotFoundError)) {
                    return false;
                }
                return Intrinsics.areEqual(this.apiMessage, ((ShowAtlasNotFoundError) other).apiMessage);
            }

            @Override
            public final int hashCode() {
                // A null message hashes to 0, which agrees with equals treating two nulls as
                // equal.
                String message = this.apiMessage;
                if (message == null) {
                    return 0;
                }
                return message.hashCode();
            }

            @Override
            public final String toString() {
                StringBuilder builder = new StringBuilder("ShowAtlasNotFoundError(apiMessage=");
                builder.append(this.apiMessage);
                builder.append(')');
                return builder.toString();
            }

            public ShowAtlasNotFoundError(String apiMessage) {
                this.apiMessage = apiMessage;
            }
        }

        public static final class ShowUnknownError extends UiEvent {
            public static final ShowUnknownError INSTANCE = new ShowUnknownError();
        }

        public static final class ShowLoading extends UiEvent {
            public static final ShowLoading INSTANCE = new ShowLoading();
        }

        public static final class HideLoading extends UiEvent {
            public static final HideLoading INSTANCE = new HideLoading();
        }

        public static final class Idle extends UiEvent {
            public static final Idle INSTANCE = new Idle();
        }
    }
}
