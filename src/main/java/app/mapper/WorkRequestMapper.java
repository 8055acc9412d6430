/*
 * Converts a request response into a registration request status. It reads named entries from the
 * request's parameter list, the creating client's name, the creation time and the state flagged as
 * current. Each lookup reads the data object again and tolerates a missing data object, list or
 * entry. The id read at the end, however, requires the data object to exist. The current state's
 * nested id is turned into a request status, and that status decides whether a reason is included.
 * Missing text becomes an empty string, while operators and reason may stay null.
 */
package app.mapper;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.model2.RegistrationRequestStatus;
import app.model2.RequestStatus;
import app.branelia.Client;
import app.branelia.Operation;
import app.branelia.OperationParam;
import app.branelia.RequestResponse;
import app.branelia.RequestState;
import app.branelia.ServiceRequest;

public final class WorkRequestMapper {

    /**
     * Throws if the response is null, and later if it has no data object, because the id is
     * mandatory. Every other missing piece falls back to a default.
     */
    public final RegistrationRequestStatus map(RequestResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        ServiceRequest operatorData = response.getData();
        List operators;
        if (operatorData != null) {
            Iterable params = operatorData.getRequestParams();
            if (params != null) {
                Iterator iterator = params.iterator();
                Object found = null;
                // Takes the first parameter named operator; later parameters with the same name
                // are ignored.
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    if (Intrinsics.areEqual(((OperationParam) candidate).getName(), "operator")) {
                        found = candidate;
                        break;
                    }
                }
                OperationParam param = (OperationParam) found;
                if (param != null) {
                    Object value = param.getValue();
                    if (value != null) {
                        // The operator value arrives either as a list or as a single string
                        try {
                            // A list value is copied into a new mutable list. Any other value
                            // makes this cast throw, and the catch then casts it to a string,
                            // giving a one-element list. A value that is neither a list nor a
                            // string makes the second cast throw out of this method.
                            operators = kotlin.collections.CollectionsKt.toMutableList((ArrayList) value);
                        } catch (Exception e) {
                            operators = kotlin.collections.CollectionsKt.listOf((String) value);
                        }
                    } else {
                        // Operators stay null, not an empty list, whenever the data, the parameter
                        // list, the operator entry or its value is missing.
                        operators = null;
                    }
                } else {
                    operators = null;
                }
            } else {
                operators = null;
            }
        } else {
            operators = null;
        }

        ServiceRequest fullNameData = response.getData();
        Object fullNameValue;
        if (fullNameData != null) {
            Iterable params = fullNameData.getRequestParams();
            if (params != null) {
                Iterator iterator = params.iterator();
                Object found = null;
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    // Same first-match lookup as for operator, this time for the full name. The
                    // next three blocks repeat it for company, phone and role.
                    if (Intrinsics.areEqual(((OperationParam) candidate).getName(), "fullName")) {
                        found = candidate;
                        break;
                    }
                }
                OperationParam param = (OperationParam) found;
                if (param != null) {
                    fullNameValue = param.getValue();
                } else {
                    fullNameValue = null;
                }
            } else {
                fullNameValue = null;
            }
        } else {
            fullNameValue = null;
        }
        // The value is cast straight to a string, so a non-string value for this parameter throws
        // ClassCastException. The same holds for company, phone and role below.
        String fullName = (String) fullNameValue;

        ServiceRequest companyData = response.getData();
        Object companyValue;
        if (companyData != null) {
            Iterable params = companyData.getRequestParams();
            if (params != null) {
                Iterator iterator = params.iterator();
                Object found = null;
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    if (Intrinsics.areEqual(((OperationParam) candidate).getName(), "company")) {
                        found = candidate;
                        break;
                    }
                }
                OperationParam param = (OperationParam) found;
                if (param != null) {
                    companyValue = param.getValue();
                } else {
                    companyValue = null;
                }
            } else {
                companyValue = null;
            }
        } else {
            companyValue = null;
        }
        String company = (String) companyValue;

        ServiceRequest phoneData = response.getData();
        Object phoneValue;
        if (phoneData != null) {
            Iterable params = phoneData.getRequestParams();
            if (params != null) {
                Iterator iterator = params.iterator();
                Object found = null;
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    if (Intrinsics.areEqual(((OperationParam) candidate).getName(), "phone")) {
                        found = candidate;
                        break;
                    }
                }
                OperationParam param = (OperationParam) found;
                if (param != null) {
                    phoneValue = param.getValue();
                } else {
                    phoneValue = null;
                }
            } else {
                phoneValue = null;
            }
        } else {
            phoneValue = null;
        }
        String phone = (String) phoneValue;

        ServiceRequest roleData = response.getData();
        Object roleValue;
        if (roleData != null) {
            Iterable params = roleData.getRequestParams();
            if (params != null) {
                Iterator iterator = params.iterator();
                Object found = null;
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    if (Intrinsics.areEqual(((OperationParam) candidate).getName(), "role")) {
                        found = candidate;
                        break;
                    }
                }
                OperationParam param = (OperationParam) found;
                if (param != null) {
                    roleValue = param.getValue();
                } else {
                    roleValue = null;
                }
            } else {
                roleValue = null;
            }
        } else {
            roleValue = null;
        }
        String role = (String) roleValue;

        ServiceRequest clientData = response.getData();
        Operation operation;
        Client client;
        String username;
        // The username is the operation's client name. If the data, the operation or the client is
        // missing, it becomes null and later an empty string.
        if (clientData != null && (operation = clientData.getOperation()) != null
                && (client = operation.getClient()) != null) {
            username = client.getName();
        } else {
            username = null;
        }

        ServiceRequest dateData = response.getData();
        Date date;
        // The creation time is read as milliseconds since the Unix epoch. When it is missing, the
        // current time at mapping is used, so the date is never null.
        if ((dateData != null ? dateData.getDateCreatedEPOC() : null) != null) {
            ServiceRequest createdData = response.getData();
            Intrinsics.checkNotNull(createdData);
            Long dateCreatedEPOC = createdData.getDateCreatedEPOC();
            Intrinsics.checkNotNull(dateCreatedEPOC);
            long epoch = dateCreatedEPOC;
            date = new Date(epoch);
        } else {
            date = new Date();
        }

        ServiceRequest stateData = response.getData();
        Iterable requestStates;
        RequestState currentState;
        // The current state is the first state whose current flag is true. If none is flagged, or
        // there is no state list, it is null.
        if (stateData != null && (requestStates = stateData.getRequestStates()) != null) {
            Iterator iterator = requestStates.iterator();
            Object found = null;
            while (iterator.hasNext()) {
                Object candidate = iterator.next();
                if (((RequestState) candidate).getCurrentState()) {
                    found = candidate;
                    break;
                }
            }
            currentState = (RequestState) found;
        } else {
            currentState = null;
        }

        RequestState requestState;
        Integer stateId;
        if (currentState != null && (requestState = currentState.getRequestState()) != null) {
            stateId = requestState.getId();
        } else {
            stateId = null;
        }

        RequestStatus status;
        // A missing current state, or one without a nested state, counts as pending without
        // consulting the status lookup.
        if (stateId == null) {
            status = RequestStatus.PENDING;
        } else {
            RequestStatus.Companion companion = RequestStatus.Companion;
            RequestState stateOfCurrent = currentState.getRequestState();
            Intrinsics.checkNotNull(stateOfCurrent);
            // Only this branch consults the companion lookup, passing the id of the nested state
            // already found non-null above.
            status = companion.getRequestStatus(stateOfCurrent.getId());
        }

        // A reason is given only for rejected or denied requests, and it is taken from the current
        // state's own description. Any other status always gets a null reason.
        String reason = (status == RequestStatus.REJECTED || status == RequestStatus.DENIED) && currentState != null
                ? currentState.getDescription()
                : null;

        ServiceRequest idData = response.getData();
        // Unlike the lookups above, a missing data object throws here instead of falling back.
        Intrinsics.checkNotNull(idData);
        int id = idData.getId();
        // Missing text fields are passed on as empty strings, while operators and reason keep
        // their nulls.
        String fullNameText = fullName == null ? "" : fullName;
        String companyText = company == null ? "" : company;
        String phoneText = phone == null ? "" : phone;
        String roleText = role == null ? "" : role;
        String usernameText = username == null ? "" : username;

        return new RegistrationRequestStatus(id, fullNameText, companyText, phoneText, roleText, usernameText, date,
                status, reason, operators);
    }
}
