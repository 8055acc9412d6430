/*
 * Backs a booking form where the user picks a date or a date range that is checked against sites
 * already booked. The bookedSites list feeds checkRange, whose result onRangeSelected turns into
 * an overlap event. It also feeds onDateSelected, which emits Reset when a single picked date
 * falls inside a booked range. Events go out through uiState, a StateFlow that starts at Idle;
 * each handler sets its event and then sets Idle again. The nested CreateNowEvent types name the
 * events the screen can receive, and DateRangeStatus is the three-way result of the range check.
 */
package com.calnolix.cornerstone.ui.create_now;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.StateFlowKt;


import app.cornerstone.usecase.CompanyAssignmentUseCase;
import app.cornerstone.usecase.CornerstoneSiteListUseCase;
import app.cornerstone.usecase.GetAccessTypesUseCase;
import app.cornerstone.usecase.GetFaultsUseCase;
import app.cornerstone.usecase.GetItemByRefUseCase;
import app.cornerstone.usecase.LsaWorkTypesUseCase;
import app.cornerstone.usecase.SiteRefUseCase;
import app.cornerstone.usecase.GetUserDetailsUseCase;
import app.model2.Site;
import app.model2.SiteOccupiedDates;
import apierrors.ApiErrorCode;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import dates.DateUtils;


public final class CreateNowViewModel
extends ViewModel {
    public final CornerstoneSiteListUseCase accessPointRepository;
    /**
     * Starts as an empty list; checkRange and onDateSelected read whatever list is in this public
     * field at call time, so replacing it changes later results.
     */
    public List<SiteOccupiedDates> bookedSites;
    public String company;
    public final GetFaultsUseCase companyRepository;
    public Date endDate;
    public final LsaWorkTypesUseCase networkRepository;
    public final SiteRefUseCase scheduleRepository;
    public final GetItemByRefUseCase settingsRepository;
    public final CompanyAssignmentUseCase siteRepository;
    public Date startDate;
    public final GetAccessTypesUseCase typeRepository;
    public final GetUserDetailsUseCase userRepository;
    public final MutableStateFlow<CreateNowEvent> uiState;

    public CreateNowViewModel(CompanyAssignmentUseCase companyAssignmentUseCase, LsaWorkTypesUseCase lsaWorkTypesUseCase, GetFaultsUseCase getFaultsUseCase, CornerstoneSiteListUseCase cornerstoneSiteListUseCase, SiteRefUseCase siteRefUseCase, GetAccessTypesUseCase getAccessTypesUseCase, GetUserDetailsUseCase userDetailsUseCase, GetItemByRefUseCase getItemByRefUseCase) {
        this.siteRepository = companyAssignmentUseCase;
        this.networkRepository = lsaWorkTypesUseCase;
        this.companyRepository = getFaultsUseCase;
        this.accessPointRepository = cornerstoneSiteListUseCase;
        this.scheduleRepository = siteRefUseCase;
        this.typeRepository = getAccessTypesUseCase;
        this.userRepository = userDetailsUseCase;
        this.settingsRepository = getItemByRefUseCase;
        // Idle is the resting state the handlers below return to after each event.
        this.uiState = StateFlowKt.MutableStateFlow(CreateNowEvent.Idle.INSTANCE);
        this.bookedSites = new ArrayList<>();
    }

    // Status of the range against the first booked site it touches; Available if none.
    public final DateRangeStatus checkRange(Date startDate, Date endDate) {
        DateRangeStatus status = DateRangeStatus.Available.INSTANCE;
        List<SiteOccupiedDates> sites = this.bookedSites;
        // An empty list returns Available without looking at any site.
        if (!(sites instanceof Collection) || !sites.isEmpty()) {
            Iterator<SiteOccupiedDates> iterator = sites.iterator();
            boolean found;
            do {
                if (!iterator.hasNext()) {
                    return status;
                }
                SiteOccupiedDates site = iterator.next();
                TimeZone timeZone = DateUtils.timeZone;
                // Tests only the chosen end date against the site's range; the chosen start date
                // is used in the next check.
                boolean covered = DateUtils.isCoveredBy(endDate, site.getStartDate(), site.getEndDate());
                found = true;
                if (covered) {
                    // Overlapping or Partial sets found and ends the loop, so later sites are not
                    // looked at. For example, with a site booked from day 10 to 15 and a pick of 8
                    // to 12, the result is Overlapping when DateUtils counts day 12 as inside 10
                    // to 15.
                    status = DateRangeStatus.Overlapping.INSTANCE;
                } else if (DateUtils.isBetween(site.getStartDate(), startDate, endDate)) {
                    status = DateRangeStatus.Partial.INSTANCE;
                } else {
                    // A site with neither clash leaves the status at Available and the loop moves
                    // to the next site; once the iterator runs out, the return above gives
                    // Available.
                    status = DateRangeStatus.Available.INSTANCE;
                    found = false;
                }
            } while (!found);
        }
        return status;
    }

    public final void onRangeSelected(Date startDate, Date endDate) {
        // Overlapping maps to ShowOverlapping, Partial to ShowPartialOverlap, and Available to no
        // event at all.
        DateRangeStatus status = this.checkRange(startDate, endDate);
        if (Intrinsics.areEqual(status, DateRangeStatus.Overlapping.INSTANCE)) {
            this.uiState.setValue(CreateNowEvent.ShowOverlapping.INSTANCE);
        } else if (!Intrinsics.areEqual(status, DateRangeStatus.Available.INSTANCE)) {
            if (!Intrinsics.areEqual(status, DateRangeStatus.Partial.INSTANCE)) {
                // Any other status type returns here without setting Idle.
                return;
            }
            this.uiState.setValue(CreateNowEvent.ShowPartialOverlap.INSTANCE);
        }
        // Setting Idle after the event makes the next identical event a change again. A StateFlow
        // drops a value equal to the one it holds, and these singletons are equal only to
        // themselves.
        this.uiState.setValue(CreateNowEvent.Idle.INSTANCE);
    }

    // Resets the selection when the date falls inside an already booked range.
    public final void onDateSelected(Date date) {
        // Stops at the first booked site whose range holds the date, per DateUtils.isBetween; a
        // date in no range, or an empty list, changes nothing.
        Iterator<SiteOccupiedDates> iterator = this.bookedSites.iterator();
        SiteOccupiedDates match = null;
        while (iterator.hasNext()) {
            SiteOccupiedDates site = iterator.next();
            TimeZone timeZone = DateUtils.timeZone;
            if (DateUtils.isBetween(date, site.getStartDate(), site.getEndDate())) {
                match = site;
                break;
            }
        }
        if (match != null) {
            // Reset is followed at once by Idle, for the same reason as in onRangeSelected: the
            // next Reset must differ from the current value to be emitted.
            this.uiState.setValue(CreateNowEvent.Reset.INSTANCE);
            this.uiState.setValue(CreateNowEvent.Idle.INSTANCE);
        }
    }

    /**
     * The payload-free events are single INSTANCE objects. The events with a payload, except
     * ShowError, keep the default identity equals, so each new instance set on uiState is emitted
     * even when its contents match the last one.
     */
    public static abstract class CreateNowEvent {
        public static final class Cancelled
        extends CreateNowEvent {
            public static final Cancelled INSTANCE = new Cancelled();
        }

        public static final class Idle
        extends CreateNowEvent {
            public static final Idle INSTANCE = new Idle();
        }

        /**
         * No session (no token): the screen sends the user back to the login.
         */
        public static final class Created
        extends CreateNowEvent {
            public static final Created INSTANCE = new Created();
        }

        /**
         * The form passed the checks made on confirm.
         */
        public static final class Success
        extends CreateNowEvent {
            public static final Success INSTANCE = new Success();
        }

        public static final class InvalidStartDate
        extends CreateNowEvent {
            public static final InvalidStartDate INSTANCE = new InvalidStartDate();
        }

        public static final class InvalidEndDate
        extends CreateNowEvent {
            public static final InvalidEndDate INSTANCE = new InvalidEndDate();
        }

        public static final class InvalidStartTime
        extends CreateNowEvent {
            public static final InvalidStartTime INSTANCE = new InvalidStartTime();
        }

        public static final class InvalidEndTime
        extends CreateNowEvent {
            public static final InvalidEndTime INSTANCE = new InvalidEndTime();
        }

        /**
         * The end day is before the start day.
         */
        public static final class InvalidDateInterval
        extends CreateNowEvent {
            public static final InvalidDateInterval INSTANCE = new InvalidDateInterval();
        }

        /**
         * On the same day, the end time is not after the start time.
         */
        public static final class InvalidTimeInterval
        extends CreateNowEvent {
            public static final InvalidTimeInterval INSTANCE = new InvalidTimeInterval();
        }

        public static final class Loading
        extends CreateNowEvent {
            public static final Loading INSTANCE = new Loading();
        }

        public static final class Reset
        extends CreateNowEvent {
            public static final Reset INSTANCE = new Reset();
        }

        public static final class Saved
        extends CreateNowEvent {
            public static final Saved INSTANCE = new Saved();
        }

        public static final class Saving
        extends CreateNowEvent {
            public static final Saving INSTANCE = new Saving();
        }

        public static final class ShowAccessTypes
        extends CreateNowEvent {
            public final List<String> accessTypes;

            public ShowAccessTypes(List<String> accessTypes) {
                // No null check here, unlike ShowNetworks, so a null list is stored as given.
                this.accessTypes = accessTypes;
            }
        }

        public static final class ShowAvailable
        extends CreateNowEvent {
            public static final ShowAvailable INSTANCE = new ShowAvailable();
        }

        public static final class ShowCompany
        extends CreateNowEvent {
            public final String company;

            public ShowCompany(String company) {
                super();
                // A null company throws from Intrinsics.checkNotNullParameter before the field is
                // set.
                Intrinsics.checkNotNullParameter(company, "company");
                this.company = company;
            }
        }

        public static final class ShowError
        extends CreateNowEvent {
            public final ApiErrorCode apiError;
            public final String apiMessage;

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
                // The error code is compared by reference and the message with
                // Intrinsics.areEqual, which treats two null messages as equal.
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
                // A null message adds 0. An error code with hash 3 and the message "ab" (hash
                // 3105) gives 3 * 31 + 3105 = 3198.
                int n2 = string == null ? 0 : string.hashCode();
                return n * 31 + n2;
            }
        }

        public static final class ShowFaults
        extends CreateNowEvent {
            public final List<String> faults;

            public ShowFaults(List<String> faults) {
                this.faults = faults;
            }
        }

        public static final class ShowNetworks
        extends CreateNowEvent {
            public final List<String> networks;

            public ShowNetworks(List<String> networks) {
                super();
                Intrinsics.checkNotNullParameter(networks, "networks");
                this.networks = networks;
            }
        }

        public static final class ShowOverlapping
        extends CreateNowEvent {
            public static final ShowOverlapping INSTANCE = new ShowOverlapping();
        }

        public static final class ShowPartialOverlap
        extends CreateNowEvent {
            public static final ShowPartialOverlap INSTANCE = new ShowPartialOverlap();
        }

        public static final class ShowSite
        extends CreateNowEvent {
            public final Site site;

            public ShowSite(Site site) {
                super();
                Intrinsics.checkNotNullParameter(site, "site");
                // A null site throws at construction, so this event always carries a site.
                this.site = site;
            }
        }

        public static final class ShowSites
        extends CreateNowEvent {
            public final List<Site> sites;

            public ShowSites(List<Site> sites) {
                // Accepts null, like ShowFaults and ShowWorkTypes, so code reading sites has to
                // allow for a null list.
                this.sites = sites;
            }
        }

        public static final class ShowUserName
        extends CreateNowEvent {
            public final String fullName;

            public ShowUserName(String fullName) {
                super();
                Intrinsics.checkNotNullParameter(fullName, "fullName");
                // fullName must be non-null; an empty name still passes the check.
                this.fullName = fullName;
            }
        }

        public static final class ShowWorkTypes
        extends CreateNowEvent {
            public final List<String> workTypes;

            public ShowWorkTypes(List<String> workTypes) {
                this.workTypes = workTypes;
            }
        }
    }

    /**
     * The result of checkRange: Available for no clash, Overlapping when a booked range covers the
     * chosen end date, Partial when a booked start falls inside the chosen range.
     */
    public static abstract class DateRangeStatus {
        public static final class Available
        extends DateRangeStatus {
            public static final Available INSTANCE = new Available();
        }

        public static final class Overlapping
        extends DateRangeStatus {
            public static final Overlapping INSTANCE = new Overlapping();
        }

        public static final class Partial
        extends DateRangeStatus {
            public static final Partial INSTANCE = new Partial();
        }
    }
}
