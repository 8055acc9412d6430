/*
 * Builds model sites from branelia site records one at a time. The list method passes each record
 * through the single-record method and keeps only the non-null results, in input order. The
 * single-record method replaces each missing optional text field with an empty string and each
 * missing optional flag with false, so no null reaches the constructor for those. A missing id
 * becomes -1.
 */
package app.mapper;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model2.Site;

/**
 * Converts branelia sites into model sites, dropping those that lack the two required identifiers.
 */
public final class SiteMapper {

    /**
     * Always returns a new list. Records that map to null are left out, so an empty or
     * all-incomplete input gives an empty list, not null.
     */
    public final List<Site> map(List<app.branelia.Site> response) {
        Intrinsics.checkNotNullParameter(response, "response");
        ArrayList<Site> sites = new ArrayList<>();
        ArrayList addResults = new ArrayList<>(response.size());
        Iterator<app.branelia.Site> iterator = response.iterator();

        while (iterator.hasNext()) {
            // Calls the single-record overload below, which holds the required-field check.
            Site site = map(iterator.next());
            addResults.add(site != null ? Boolean.valueOf(sites.add(site)) : null);
        }

        return sites;
    }

    /**
     * Returns null instead of throwing when the second reference or the asset number is missing.
     * Callers must handle that null result, and the list overload does so by skipping it.
     */
    public final Site map(app.branelia.Site response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Only sites with both a second reference and an asset number are mapped
        if (response.getSiteRef2() != null && response.getAssetNumber() != null) {
            Long id = response.getId();
            // A missing id becomes -1, so after mapping, a record with a null id cannot be told
            // apart from one whose id really is -1.
            long siteId = id != null ? id.longValue() : -1L;

            String name = response.getName();
            if (name == null) {
                // Each optional text field falls back to an empty string, not null. The same
                // pattern repeats for every string field below except the two required ones.
                name = "";
            }

            String siteRef2 = response.getSiteRef2();
            // The enclosing condition has already tested this field, so this check only confirms
            // it before it is passed to the constructor.
            Intrinsics.checkNotNull(siteRef2);

            String siteNumber = response.getSiteNumber();
            if (siteNumber == null) {
                siteNumber = "";
            }

            String assetNumber = response.getAssetNumber();
            // Same as above for the asset number, the other field the enclosing condition
            // requires.
            Intrinsics.checkNotNull(assetNumber);

            String ctilId = response.getCtilId();
            if (ctilId == null) {
                ctilId = "";
            }

            String siteName = response.getSiteName();
            if (siteName == null) {
                siteName = "";
            }

            String sitePostCode = response.getSitePostCode();
            if (sitePostCode == null) {
                sitePostCode = "";
            }

            String accessNotes = response.getAccessNotes();
            if (accessNotes == null) {
                accessNotes = "";
            }

            String accessSiteSafety = response.getAccessSiteSafety();
            if (accessSiteSafety == null) {
                accessSiteSafety = "";
            }

            String popCustomer = response.getPopCustomer();
            if (popCustomer == null) {
                popCustomer = "";
            }

            String operational = response.getOperational();
            if (operational == null) {
                operational = "";
            }

            String address = response.getAddress();
            if (address == null) {
                address = "";
            }

            String street2 = response.getStreet2();
            if (street2 == null) {
                street2 = "";
            }

            String city = response.getCity();
            if (city == null) {
                city = "";
            }

            String county = response.getCounty();
            if (county == null) {
                county = "";
            }

            String ukCountry = response.getUkCountry();
            if (ukCountry == null) {
                ukCountry = "";
            }

            String risksOutstandingFra = response.getRisksOutstandingFra();
            if (risksOutstandingFra == null) {
                risksOutstandingFra = "";
            }

            String asbestos = response.getAsbestos();
            if (asbestos == null) {
                asbestos = "";
            }

            String healthAndSafetyAlert = response.getHealthAndSafetyAlert();
            if (healthAndSafetyAlert == null) {
                healthAndSafetyAlert = "";
            }

            String healthAndSafetyAlertDetails = response.getHealthAndSafetyAlertDetails();
            if (healthAndSafetyAlertDetails == null) {
                healthAndSafetyAlertDetails = "";
            }

            String customerAlert = response.getCustomerAlert();
            if (customerAlert == null) {
                customerAlert = "";
            }

            String customerWarning = response.getCustomerWarning();
            if (customerWarning == null) {
                customerWarning = "";
            }

            String healthAndSafetyUpdate = response.getHealthAndSafetyUpdate();
            if (healthAndSafetyUpdate == null) {
                healthAndSafetyUpdate = "";
            }

            // Each optional flag defaults to false when absent, so a missing value looks the same
            // as an explicit false to anything that uses the site.
            Boolean smartLock = response.getSmartLockInstalled();
            boolean smartLockInstalled;
            if (smartLock != null) {
                smartLockInstalled = smartLock.booleanValue();
            } else {
                smartLockInstalled = false;
            }

            Boolean gateValue = response.getGate();
            boolean gate;
            if (gateValue != null) {
                gate = gateValue.booleanValue();
            } else {
                gate = false;
            }

            Boolean antiClimbValue = response.getAntiClimb();
            boolean antiClimb;
            if (antiClimbValue != null) {
                antiClimb = antiClimbValue.booleanValue();
            } else {
                antiClimb = false;
            }

            Boolean cabinValue = response.getCabin();
            boolean cabin;
            if (cabinValue != null) {
                cabin = cabinValue.booleanValue();
            } else {
                cabin = false;
            }

            String directions = response.getDirections();
            if (directions == null) {
                directions = "";
            }

            String aerialAccess = response.getAerialAccess();
            if (aerialAccess == null) {
                aerialAccess = "";
            }

            String equipmentAccess = response.getEquipmentAccess();
            if (equipmentAccess == null) {
                equipmentAccess = "";
            }

            // Arguments are positional, with the two required values in third and fifth place. Of
            // the 31 arguments, 26 are strings, so reordering them would swap fields without any
            // compile error.
            return new Site(siteId,
                    name,
                    siteRef2,
                    siteNumber,
                    assetNumber,
                    ctilId,
                    siteName,
                    sitePostCode,
                    accessNotes,
                    accessSiteSafety,
                    popCustomer,
                    operational,
                    address,
                    street2,
                    city,
                    county,
                    ukCountry,
                    risksOutstandingFra,
                    asbestos,
                    healthAndSafetyAlert,
                    healthAndSafetyAlertDetails,
                    customerAlert,
                    customerWarning,
                    healthAndSafetyUpdate,
                    smartLockInstalled,
                    gate,
                    antiClimb,
                    cabin,
                    directions,
                    aerialAccess,
                    equipmentAccess);
        }

        // Reached only when the second reference or the asset number is null. No partial site is
        // built.
        return null;
    }

}
