/*
 * Turns a work order request into a MyLSACS operation call and exposes its progress as a single
 * UiState flow, which the summary activity observes. save builds the parameter list and request
 * envelope synchronously, then launches a coroutine in the view model scope that collects the use
 * case's result flow and maps each result to a state. The flow starts as Idle, and every later
 * value comes from that mapping; each call to save starts its own collection.
 */
package com.calnolix.cornerstone.ui.create_now_summary;

import kotlin.jvm.internal.Intrinsics;


import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.model2.OperationType;
import app.request.Operation;
import app.request.OperationRequest;
import app.request.RequestDataWrapper;
import app.request.RequestParam;
import app.request.RequestWrapper;
import app.request.WorkOrderRequest;
import app.result.ApiResult;
import app.result.Outcome;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.cornerstone.usecase.MyLsacsUseCase;
import apierrors.ApiErrorCode;


public final class CreateNowSummaryViewModel extends ViewModel {

    /**
     * Holds only the latest state. A new value replaces the old one, and a value equal to the
     * current one is not emitted again, which is why ShowError defines equals.
     */
    public final MutableStateFlow<UiState> uiState;
    /**
     * Given by the constructor; only observeMyLsacs is called on it.
     */
    public final MyLsacsUseCase repository;

    public CreateNowSummaryViewModel(MyLsacsUseCase repository) {
        this.repository = repository;
        this.uiState = StateFlowKt.MutableStateFlow(UiState.Idle.INSTANCE);
    }

    /**
     * Sends the now as a MyLSACS request named after its operation type, one parameter per field
     * (the now id only when editing): Loading, then Saved, ShowError, or Completed when there is no
     * session.
     */
    public final void save(WorkOrderRequest dto) {
        OperationType type = dto.getOperationType();
        List<RequestParam> params = new ArrayList<>();
        // nowId is added only when it is non-null, and then it is the first parameter in the list.
        if (dto.getNowId() != null) {
            params.add(new RequestParam("nowId", dto.getNowId()));
        }
        params.add(new RequestParam("operator", dto.getOperator()));
        params.add(new RequestParam("workType", dto.getWorkType()));
        params.add(new RequestParam("accessType", dto.getAccessType()));
        // fault, workOrderRef and description fall back to an empty string when null; the other
        // fields are passed as they are.
        params.add(new RequestParam("fault", dto.getFault() == null ? "" : dto.getFault()));
        params.add(new RequestParam("siteRef2", dto.getSiteRef2()));
        // The dates are passed as the same numeric values the activity turns into Date objects.
        params.add(new RequestParam("startDate", dto.getStartDate()));
        params.add(new RequestParam("endDate", dto.getEndDate()));
        params.add(new RequestParam("workOrderRef", dto.getWorkOrderRef() == null ? "" : dto.getWorkOrderRef()));
        params.add(new RequestParam("description", dto.getDescription() == null ? "" : dto.getDescription()));
        params.add(new RequestParam("picw", dto.getPicw()));
        params.add(new RequestParam("company", dto.getCompany()));
        // The operation type supplies both the operation name of the request and the description
        // of its Operation.
        Operation operation = new Operation(type.getOperationDescription());
        RequestDataWrapper data = new RequestDataWrapper(new RequestWrapper(
                new OperationRequest(type.getOperationName(), operation, params)));
        // The coroutine is launched in viewModelScope, so the collection ends when the view model
        // is cleared. Both suspending lambdas take the continuation argument and return Unit.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> repository.observeMyLsacs(data).collect((value, c2) -> {
                    // A Failure becomes ShowError with its error code and message. Results that
                    // match none of the four cases leave the state unchanged.
                    if (value instanceof ApiResult.Failure) {
                        ApiResult.Failure failure = (ApiResult.Failure) value;
                        uiState.setValue(new UiState.ShowError(failure.getApiError(), failure.getApiMessage()));
                    } else if (value instanceof ApiResult.Success) {
                        uiState.setValue(UiState.Saved.INSTANCE);
                    } else if (value == ApiResult.Loading.INSTANCE) {
                        uiState.setValue(UiState.Loading.INSTANCE);
                    } else if (value == Outcome.Empty.INSTANCE) {
                        uiState.setValue(UiState.Completed.INSTANCE);
                    }
                    return Unit.INSTANCE;
                }, c));
    }

    /**
     * A closed set of screen states: four singleton objects plus ShowError, which carries data and
     * therefore defines value equality.
     */
    public static abstract class UiState {
        public static final class Idle extends UiState {

            public static final Idle INSTANCE = new Idle();
        }

        public static final class Loading extends UiState {

            public static final Loading INSTANCE = new Loading();
        }

        public static final class Completed extends UiState {

            public static final Completed INSTANCE = new Completed();
        }

        public static final class Saved extends UiState {

            public static final Saved INSTANCE = new Saved();
        }
        public static final class ShowError extends UiState {
            public final ApiErrorCode apiError;

            public final String apiMessage;

            public ShowError(ApiErrorCode apiError, String apiMessage) {
                Intrinsics.checkNotNullParameter(apiError, "apiError");
                this.apiError = apiError;
                this.apiMessage = apiMessage;
            }

            @Override
            public final String toString() {
                StringBuilder sb = new StringBuilder("ShowError(apiError=");
                sb.append(this.apiError);
                sb.append(", apiMessage=");

                return sb.append(this.apiMessage).append(')').toString();
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ShowError)) {
                    return false;
                }
                ShowError other = (ShowError) obj;
                // Error codes are compared by reference, and the messages are compared with
                // areEqual, which treats two nulls as equal.
                if (this.apiError != other.apiError) {
                    return false;
                }
                if (!Intrinsics.areEqual((Object) this.apiMessage, other.apiMessage)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // A null message contributes 0, so the result is then apiError's hash times 31.
                int result = this.apiError.hashCode();
                return this.apiMessage == null ? result * 31 : (result * 31) + this.apiMessage.hashCode();
            }

        }
    }
}
