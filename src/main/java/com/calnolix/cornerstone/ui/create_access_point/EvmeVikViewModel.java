/*
 * Drives a screen that first fetches the available access point types and then creates an access
 * point of a chosen type on a site. Both requests run as coroutines in viewModelScope. Each hands
 * this view model to an action object from evmevik, which does the work and can reach the public
 * use case fields and uiState through it. The screen reads uiState; the nested states describe
 * loading, the type list, the created access point and API errors.
 */
package com.calnolix.cornerstone.ui.create_access_point;

import kotlin.jvm.internal.Intrinsics;


import app.cornerstone.usecase.BookingUseCase;
import app.cornerstone.usecase.GetAccessPointTypesUseCase;
import app.model2.AccessPoint;
import app.model2.AccessPointType;
import apierrors.ApiErrorCode;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import evmevik.AccessPointTypesAction;
import evmevik.EvmeVikAction;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.List;


public final class EvmeVikViewModel
extends ViewModel {
    /**
     * Holds the BookingUseCase given to the constructor; being public, it is reachable by the
     * actions that receive this view model.
     */
    public final BookingUseCase accessPointTypeRepository;
    public final GetAccessPointTypesUseCase repository;
    public final MutableStateFlow<EvmeVikUiState> uiState;

    public EvmeVikViewModel(GetAccessPointTypesUseCase getAccessPointTypesUseCase, BookingUseCase bookingUseCase) {
        this.repository = getAccessPointTypesUseCase;
        this.accessPointTypeRepository = bookingUseCase;
        // The flow starts at Initial, before either request has run.
        this.uiState = StateFlowKt.MutableStateFlow(EvmeVikUiState.Initial.INSTANCE);
    }

    /** Loads the access point types; the result arrives as a state. */
    public final void getAvailableTypes() {
        // EmptyCoroutineContext adds nothing to viewModelScope's context, and DEFAULT schedules
        // the coroutine at once. The coroutine is cancelled when the view model is cleared. Each
        // call starts a new coroutine and nothing here cancels an earlier one, so repeated calls
        // can overlap.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> new AccessPointTypesAction(this).invokeSuspend(c));
    }

    /** Creates an access point of the given type on the site; without a type nothing is sent. */
    public final void evmeVik(long siteId, AccessPointType type, String description) {
        // Returns before launching, so uiState keeps its current value and the screen gets no
        // event for a missing type.
        if (type == null) {
            return;
        }
        // siteId, type and description are captured at call time; description is passed on without
        // a null check and may be null.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> new EvmeVikAction(this, siteId, type, description).invokeSuspend(c));
    }

    /**
     * Created, Initial and Loading are single shared instances; the other states carry data and
     * compare by their contents.
     */
    public static abstract class EvmeVikUiState {
        public static final class Created
        extends EvmeVikUiState {
            public static final Created INSTANCE = new Created();
        }

        public static final class Initial
        extends EvmeVikUiState {
            public static final Initial INSTANCE = new Initial();
        }

        public static final class Loading
        extends EvmeVikUiState {
            public static final Loading INSTANCE = new Loading();
        }

        public static final class ShowAccessPointCreated
        extends EvmeVikUiState {
            public final AccessPoint accessPoint;

            public ShowAccessPointCreated(AccessPoint accessPoint) {
                super();
                // A null access point is refused here, which lets hashCode call
                // accessPoint.hashCode directly.
                Intrinsics.checkNotNullParameter(accessPoint, "accessPoint");
                this.accessPoint = accessPoint;
            }

            public final String toString() {
                StringBuilder stringBuilder = new StringBuilder("ShowAccessPointCreatedSuccessfully(accessPoint=");
                stringBuilder.append(this.accessPoint);
                stringBuilder.append(')');
                return stringBuilder.toString();
            }

            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ShowAccessPointCreated)) {
                    return false;
                }
                ShowAccessPointCreated this_ = (ShowAccessPointCreated)other;
                // Equality rests on AccessPoint's own equals, reached through Intrinsics.areEqual.
                if (!Intrinsics.areEqual(this.accessPoint, this_.accessPoint)) {
                    return false;
                }
                return true;
            }

            public final int hashCode() {
                return this.accessPoint.hashCode();
            }
        }

        public static final class ShowAccessPointTypes
        extends EvmeVikUiState {
            public final List<AccessPointType> accessPointTypes;

            public ShowAccessPointTypes(List<AccessPointType> accessPointTypes) {
                super();
                // The list must be non-null; an empty list is accepted and stored as is.
                Intrinsics.checkNotNullParameter(accessPointTypes, "accessPointTypes");
                this.accessPointTypes = accessPointTypes;
            }

            public final String toString() {
                return new StringBuilder("ShowAccessPointTypes(accessPointTypes=").append(this.accessPointTypes).append(')').toString();
            }

            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ShowAccessPointTypes)) {
                    return false;
                }
                ShowAccessPointTypes this_ = (ShowAccessPointTypes)other;
                // Two states are equal when their lists match element by element in order, as
                // List.equals defines.
                if (!Intrinsics.areEqual(this.accessPointTypes, this_.accessPointTypes)) {
                    return false;
                }
                return true;
            }

            public final int hashCode() {
                return this.accessPointTypes.hashCode();
            }
        }

        public static final class ShowError
        extends EvmeVikUiState {
            public final ApiErrorCode apiError;
            public final String apiMessage;

            /**
             * Only apiError is checked for null; a null apiMessage is kept and appears as null in
             * toString.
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
                // A null message contributes 0, so an error code with hash 7 and no message gives
                // 7 * 31 = 217.
                int n2 = string == null ? 0 : string.hashCode();
                return n * 31 + n2;
            }
        }
    }
}
