/*
 * Holds the state of a screen that lists access points, exposed as a StateFlow that starts at
 * Initial. The nested state types cover nothing loaded yet, loading, an empty result, a list of
 * access points and an API error. The two states that carry data define equals and hashCode over
 * their contents. Setting a state equal to the current one is therefore not emitted again by the
 * StateFlow. The payload-free states are single shared instances compared by identity.
 */
package com.calnolix.cornerstone.ui.access_points;

import kotlin.jvm.internal.Intrinsics;


import app.cornerstone.usecase.SiteLocksUseCase;
import app.model2.AccessPoint;
import apierrors.ApiErrorCode;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.List;


public final class AccessPointsViewModel
extends ViewModel {
    public final SiteLocksUseCase repository;
    public final MutableStateFlow<AccessPointsUiState> uiState;

    public AccessPointsViewModel(SiteLocksUseCase siteLocksUseCase) {
        this.repository = siteLocksUseCase;
        // Initial marks that no request has run yet; a MutableStateFlow always needs a starting
        // value, so the flow is never empty.
        this.uiState = StateFlowKt.MutableStateFlow(AccessPointsUiState.Initial.INSTANCE);
    }

    /**
     * Each payload-free state is one shared INSTANCE, so comparing against it by identity or with
     * equals gives the same answer.
     */
    public static abstract class AccessPointsUiState {
        public static final class Empty
        extends AccessPointsUiState {
            public static final Empty INSTANCE = new Empty();
        }

        public static final class Initial
        extends AccessPointsUiState {
            public static final Initial INSTANCE = new Initial();
        }

        public static final class Loading
        extends AccessPointsUiState {
            public static final Loading INSTANCE = new Loading();
        }

        public static final class ShowAccessPoints
        extends AccessPointsUiState {
            public final List<AccessPoint> accessPoints;

            /**
             * A null list is refused here, which lets hashCode call accessPoints.hashCode without
             * a null check.
             */
            public ShowAccessPoints(List<AccessPoint> accessPoints) {
                super();
                Intrinsics.checkNotNullParameter(accessPoints, "accessPoints");
                this.accessPoints = accessPoints;
            }

            public final String toString() {
                return new StringBuilder("ShowAccessPoints(accessPoints=").append(this.accessPoints).append(')').toString();
            }

            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ShowAccessPoints)) {
                    return false;
                }
                ShowAccessPoints this_ = (ShowAccessPoints)other;
                // Delegates to the list's equals, so two states holding lists with the same
                // elements in the same order are equal.
                if (!Intrinsics.areEqual(this.accessPoints, this_.accessPoints)) {
                    return false;
                }
                return true;
            }

            public final int hashCode() {
                return this.accessPoints.hashCode();
            }
        }

        public static final class ShowError
        extends AccessPointsUiState {
            public final ApiErrorCode apiError;
            public final String apiMessage;

            /**
             * apiError must be non-null, but apiMessage may be null; equals and hashCode both
             * allow for the null message.
             */
            public ShowError(ApiErrorCode apiError, String apiMessage) {
                super();
                Intrinsics.checkNotNullParameter(apiError, "apiError");
                this.apiError = apiError;
                this.apiMessage = apiMessage;
            }

            public final String toString() {
                StringBuilder stringBuilder = new StringBuilder("ShowError(apiError=");
                stringBuilder.append(this.apiError);
                stringBuilder.append(", apiMessage=");
                return stringBuilder.append(this.apiMessage).append(')').toString();
            }

            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ShowError)) {
                    return false;
                }
                ShowError this_ = (ShowError)other;
                // The error code is compared by reference and the message through Intrinsics.areEqual.
                if (this.apiError != this_.apiError) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.apiMessage, this_.apiMessage)) {
                    return false;
                }
                return true;
            }

            public final int hashCode() {
                int n = this.apiError.hashCode();
                String string = this.apiMessage;
                // A null message adds 0: for an error code with hash 5 and no message the result
                // is 5 * 31 + 0 = 155.
                int n2 = string == null ? 0 : string.hashCode();
                return n * 31 + n2;
            }
        }
    }
}
