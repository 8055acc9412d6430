/*
 * Holds the user-editing screen's seven collaborators and one observable state, uiState, whose
 * values come from the UiEvent hierarchy nested below. Events without arguments are singletons
 * compared by identity. Events that carry data compare and hash by value over every field they
 * hold. uiState is a MutableStateFlow, which ignores an assignment equal to its current value, so
 * that value equality decides whether setting an event notifies collectors at all. Nothing in this
 * class writes uiState after creating it, but the field is public and mutable, so any holder of
 * the view model can set it.
 */
package com.calnolix.cornerstone.ui.edit_user_details;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModel;

import apierrors.ApiErrorCode;
import auth.AuthFlowController;
import preferences.PreferencesManager;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.cornerstone.usecase.CompanyAssignmentUseCase;
import app.cornerstone.usecase.GetUserRolesUseCase;
import app.cornerstone.usecase.LsaCompaniesUseCase;
import app.cornerstone.usecase.MyLsacsUseCase;
import app.cornerstone.usecase.GetUserDetailsUseCase;

import java.util.List;

public final class EditUserDetailsViewModel extends ViewModel {
    public final AuthFlowController authManager;
    public final GetUserRolesUseCase userRepository;
    public final LsaCompaniesUseCase companyRepository;
    public final CompanyAssignmentUseCase roleRepository;
    public final GetUserDetailsUseCase networkRepository;
    public final MyLsacsUseCase atlasRepository;
    public final PreferencesManager preferencesManager;
    /**
     * Starts at Idle.INSTANCE, so a collector that attaches before any event is set first sees
     * Idle. Setting Idle again while it is current is dropped as a duplicate.
     */
    public final MutableStateFlow<UiEvent> uiState = StateFlowKt.MutableStateFlow(UiEvent.Idle.INSTANCE);

    public EditUserDetailsViewModel(AuthFlowController authManager, GetUserRolesUseCase userRepository, LsaCompaniesUseCase companyRepository, CompanyAssignmentUseCase roleRepository, GetUserDetailsUseCase networkRepository, MyLsacsUseCase atlasRepository, PreferencesManager preferencesManager) {
        // checkNotNullParameter throws at construction if either of these two is null, so a
        // missing auth or preferences dependency fails here rather than on first use. The other
        // five arguments get no such check and are stored as given, null included.
        Intrinsics.checkNotNullParameter(authManager, "authManager");
        Intrinsics.checkNotNullParameter(preferencesManager, "preferencesManager");
        this.authManager = authManager;
        this.userRepository = userRepository;
        this.companyRepository = companyRepository;
        this.roleRepository = roleRepository;
        this.networkRepository = networkRepository;
        this.atlasRepository = atlasRepository;
        this.preferencesManager = preferencesManager;
    }

    /**
     * Base type for everything uiState can hold. It has no members of its own, so collectors must
     * tell events apart by type or, for singletons, by comparing with INSTANCE.
     */
    public abstract static class UiEvent {

        /**
         * Singleton events such as this one inherit Object equality, so only the INSTANCE object
         * equals itself. A second instance made with the implicit public constructor would not
         * match a check against INSTANCE.
         */
        public static final class ShowLoading extends UiEvent {
            public static final ShowLoading INSTANCE = new ShowLoading();
        }

        public static final class HideLoading extends UiEvent {
            public static final HideLoading INSTANCE = new HideLoading();
        }

        public static final class Idle extends UiEvent {
            public static final Idle INSTANCE = new Idle();
        }

        public static final class NavigateBack extends UiEvent {
            public static final NavigateBack INSTANCE = new NavigateBack();
        }

        public static final class Saved extends UiEvent {
            public static final Saved INSTANCE = new Saved();
        }

        public static final class Completed extends UiEvent {
            public static final Completed INSTANCE = new Completed();
        }

        /**
         * Carries an error code and a server message. A null apiError throws in the constructor,
         * while the message is not checked and may be null.
         */
        public static final class ShowError extends UiEvent {
            public final ApiErrorCode apiError;
            public final String apiMessage;

            public ShowError(ApiErrorCode apiError, String apiMessage) {
                super();
                Intrinsics.checkNotNullParameter(apiError, "apiError");
                this.apiError = apiError;
                this.apiMessage = apiMessage;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ShowError)) {
                    return false;
                }
                ShowError showError = (ShowError) other;
                // The codes are compared by reference with !=, so they count as equal only when
                // they are the very same object.
                if (this.apiError != showError.apiError) {
                    return false;
                }
                // areEqual treats two null messages as equal and a null against a non-null message
                // as unequal; otherwise it falls back to String.equals.
                return Intrinsics.areEqual(this.apiMessage, showError.apiMessage);
            }

            @Override
            public final int hashCode() {
                // Combines the fields as the code hash times 31 plus the message hash, using 0 for
                // a null message. For example, a code hashing to 5 with no message gives 5 * 31 +
                // 0 = 155, which agrees with equals treating null messages alike.
                int hashCode = this.apiError.hashCode() * 31;
                String message = this.apiMessage;
                return hashCode + (message == null ? 0 : message.hashCode());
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
        }

        /**
         * Same fields, equality and hashing as ShowError, but a distinct type. A ShowError and a
         * ShowErrorAndLogout with equal fields are therefore never equal, and collectors can
         * branch on the class.
         */
        public static final class ShowErrorAndLogout extends UiEvent {
            public final ApiErrorCode apiError;
            public final String apiMessage;

            public ShowErrorAndLogout(ApiErrorCode apiError, String apiMessage) {
                super();
                Intrinsics.checkNotNullParameter(apiError, "apiError");
                this.apiError = apiError;
                this.apiMessage = apiMessage;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ShowErrorAndLogout)) {
                    return false;
                }
                ShowErrorAndLogout showErrorAndLogout = (ShowErrorAndLogout) other;
                if (this.apiError != showErrorAndLogout.apiError) {
                    return false;
                }
                return Intrinsics.areEqual(this.apiMessage, showErrorAndLogout.apiMessage);
            }

            @Override
            public final int hashCode() {
                int hashCode = this.apiError.hashCode() * 31;
                String message = this.apiMessage;
                return hashCode + (message == null ? 0 : message.hashCode());
            }

            @Override
            public final String toString() {
                StringBuilder builder = new StringBuilder("ShowErrorAndLogout(apiError=");
                builder.append(this.apiError);
                builder.append(", apiMessage=");
                builder.append(this.apiMessage);
                builder.append(')');
                return builder.toString();
            }
        }

        /**
         * Initial form contents. All six fields are required and the constructor throws on any
         * null, so callers must pass empty strings or an empty list instead of null.
         */
        public static final class ShowFormInitValues extends UiEvent {
            public final String company;
            public final String fullName;
            public final List<String> networks;
            public final String phone;
            public final String role;
            public final String memberId;

            /**
             * The parameter order (memberId, fullName, phone, company, role, networks) differs
             * from the field declaration order above; callers follow the parameter order.
             */
            public ShowFormInitValues(String memberId, String fullName, String phone, String company, String role, List<String> networks) {
                super();
                Intrinsics.checkNotNullParameter(memberId, "memberId");
                Intrinsics.checkNotNullParameter(fullName, "fullName");
                Intrinsics.checkNotNullParameter(phone, "phone");
                Intrinsics.checkNotNullParameter(company, "company");
                Intrinsics.checkNotNullParameter(role, "role");
                Intrinsics.checkNotNullParameter(networks, "networks");
                this.memberId = memberId;
                this.fullName = fullName;
                this.phone = phone;
                this.company = company;
                this.role = role;
                // The list is stored as passed and not copied here, so a later change to the
                // caller's list also changes this event's equals and hashCode results.
                this.networks = networks;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ShowFormInitValues)) {
                    return false;
                }
                ShowFormInitValues showFormInitValues = (ShowFormInitValues) other;
                // Fields are compared in constructor order and the first mismatch returns false.
                // networks is compared last with List equality, which checks elements one by one
                // in order.
                if (!Intrinsics.areEqual(this.memberId, showFormInitValues.memberId)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.fullName, showFormInitValues.fullName)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.phone, showFormInitValues.phone)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.company, showFormInitValues.company)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.role, showFormInitValues.role)) {
                    return false;
                }
                return Intrinsics.areEqual(this.networks, showFormInitValues.networks);
            }

            @Override
            public final int hashCode() {
                // Folds the six hashes as ((((m*31 + f)*31 + p)*31 + c)*31 + r)*31 + networks. If
                // every field hashed to 1, the steps would give 31, 992, 30783, 954304 and
                // 29583455, and finally 29583456. Real string hashes overflow int and wrap around,
                // which hashCode tolerates.
                int hash = this.memberId.hashCode() * 31;
                hash = (hash + this.fullName.hashCode()) * 31;
                hash = (hash + this.phone.hashCode()) * 31;
                hash = (hash + this.company.hashCode()) * 31;
                hash = (hash + this.role.hashCode()) * 31;
                return this.networks.hashCode() + hash;
            }

            @Override
            public final String toString() {
                StringBuilder builder = new StringBuilder("ShowFormInitValues(memberId=");
                builder.append(this.memberId);
                builder.append(", fullName=");
                builder.append(this.fullName);
                builder.append(", phone=");
                builder.append(this.phone);
                builder.append(", company=");
                builder.append(this.company);
                builder.append(", role=");
                builder.append(this.role);
                builder.append(", networks=");
                builder.append(this.networks);
                builder.append(')');
                return builder.toString();
            }
        }

        /**
         * Role names to offer. The list is required and compared with List equality, so if an
         * equal list is set twice in a row on uiState, collectors are not notified the second
         * time.
         */
        public static final class ShowUserRoles extends UiEvent {
            public final List<String> roles;

            public ShowUserRoles(List<String> roles) {
                super();
                Intrinsics.checkNotNullParameter(roles, "roles");
                this.roles = roles;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ShowUserRoles)) {
                    return false;
                }
                return Intrinsics.areEqual(this.roles, ((ShowUserRoles) other).roles);
            }

            @Override
            public final int hashCode() {
                return this.roles.hashCode();
            }

            @Override
            public final String toString() {
                StringBuilder builder = new StringBuilder("ShowUserRoles(roles=");
                builder.append(this.roles);
                builder.append(')');
                return builder.toString();
            }
        }

        /**
         * Company names to offer, with the same required-list and value-equality rules as
         * ShowUserRoles.
         */
        public static final class ShowCompanies extends UiEvent {
            public final List<String> companies;

            public ShowCompanies(List<String> companies) {
                super();
                Intrinsics.checkNotNullParameter(companies, "companies");
                this.companies = companies;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ShowCompanies)) {
                    return false;
                }
                return Intrinsics.areEqual(this.companies, ((ShowCompanies) other).companies);
            }

            @Override
            public final int hashCode() {
                return this.companies.hashCode();
            }

            @Override
            public final String toString() {
                StringBuilder builder = new StringBuilder("ShowCompanies(companies=");
                builder.append(this.companies);
                builder.append(')');
                return builder.toString();
            }
        }

        /**
         * networks must not be null. selectedItem is unchecked and may be null, and equality and
         * hashing treat a null there as a value of its own.
         */
        public static final class ShowNetworks extends UiEvent {
            public final List<String> networks;
            public final List<String> selectedItem;

            public ShowNetworks(List<String> networks, List<String> selectedItem) {
                super();
                Intrinsics.checkNotNullParameter(networks, "networks");
                this.networks = networks;
                this.selectedItem = selectedItem;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ShowNetworks)) {
                    return false;
                }
                ShowNetworks showNetworks = (ShowNetworks) other;
                if (!Intrinsics.areEqual(this.networks, showNetworks.networks)) {
                    return false;
                }
                return Intrinsics.areEqual(this.selectedItem, showNetworks.selectedItem);
            }

            @Override
            public final int hashCode() {
                // The hash is the networks hash times 31 plus the selection hash, or plus 0 for a
                // null selection. An empty networks list hashes to 1 under the List contract, so
                // with a null selection the result is 31.
                int hashCode = this.networks.hashCode() * 31;
                List<String> selected = this.selectedItem;
                return hashCode + (selected == null ? 0 : selected.hashCode());
            }

            @Override
            public final String toString() {
                // Both lists print with their own toString, so a null selection shows as the text
                // null.
                StringBuilder builder = new StringBuilder("ShowNetworks(networks=");
                builder.append(this.networks);
                builder.append(", selectedItem=");
                builder.append(this.selectedItem);
                builder.append(')');
                return builder.toString();
            }
        }
    }
}
