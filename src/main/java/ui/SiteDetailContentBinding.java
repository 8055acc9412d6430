/*
 * Holds the scrolling content of the site detail screen: a NestedScrollView root and one TextView
 * per site field, all given to the constructor and kept in final fields. No lookup happens here,
 * so whoever builds the binding must already have found each view. getRoot hands back the scroll
 * view so the content can be added or shown as one unit.
 */
package ui;

import android.view.View;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The scrolling content of activity_site_detail: one text per site field.
 */
public final class SiteDetailContentBinding implements ViewBinding {
    /**
     * The scrolling container returned by getRoot; the 28 fields after it are all TextViews.
     */
    public final NestedScrollView root;
    public final TextView accessNotes;
    public final TextView accessSiteSafety;
    public final TextView aerialAccess;
    public final TextView antiClimb;
    public final TextView asbestos;
    public final TextView assetNumber;
    public final TextView cabin;
    public final TextView ctilId;
    public final TextView customerAlert;
    public final TextView customerWarning;
    public final TextView directions;
    public final TextView equipmentAccess;
    public final TextView gate;
    public final TextView healthAndSafetyAlert;
    public final TextView healthAndSafetyAlertDetails;
    public final TextView healthAndSafetyUpdate;
    public final TextView operational;
    public final TextView popCustomer;
    public final TextView risksOutstandingFra;
    public final TextView siteAddress;
    public final TextView city;
    public final TextView county;
    public final TextView siteName;
    public final TextView siteNumber;
    public final TextView sitePostCode;
    public final TextView siteStreet2;
    public final TextView smartLockInstalled;
    public final TextView ukCountry;

    /**
     * The parameters are positional and all but the first share one type. Swapping two arguments
     * still compiles and puts a view under the wrong field, so the order must match the field
     * list. That order is not alphabetical: city and county follow siteAddress.
     */
    public SiteDetailContentBinding(
            NestedScrollView root,
            TextView accessNotes,
            TextView accessSiteSafety,
            TextView aerialAccess,
            TextView antiClimb,
            TextView asbestos,
            TextView assetNumber,
            TextView cabin,
            TextView ctilId,
            TextView customerAlert,
            TextView customerWarning,
            TextView directions,
            TextView equipmentAccess,
            TextView gate,
            TextView healthAndSafetyAlert,
            TextView healthAndSafetyAlertDetails,
            TextView healthAndSafetyUpdate,
            TextView operational,
            TextView popCustomer,
            TextView risksOutstandingFra,
            TextView siteAddress,
            TextView city,
            TextView county,
            TextView siteName,
            TextView siteNumber,
            TextView sitePostCode,
            TextView siteStreet2,
            TextView smartLockInstalled,
            TextView ukCountry) {
        // Nothing checks these arguments for null, so a view passed as null stays null in its
        // field.
        this.root = root;
        this.accessNotes = accessNotes;
        this.accessSiteSafety = accessSiteSafety;
        this.aerialAccess = aerialAccess;
        this.antiClimb = antiClimb;
        this.asbestos = asbestos;
        this.assetNumber = assetNumber;
        this.cabin = cabin;
        this.ctilId = ctilId;
        this.customerAlert = customerAlert;
        this.customerWarning = customerWarning;
        this.directions = directions;
        this.equipmentAccess = equipmentAccess;
        this.gate = gate;
        this.healthAndSafetyAlert = healthAndSafetyAlert;
        this.healthAndSafetyAlertDetails = healthAndSafetyAlertDetails;
        this.healthAndSafetyUpdate = healthAndSafetyUpdate;
        this.operational = operational;
        this.popCustomer = popCustomer;
        this.risksOutstandingFra = risksOutstandingFra;
        this.siteAddress = siteAddress;
        this.city = city;
        this.county = county;
        this.siteName = siteName;
        this.siteNumber = siteNumber;
        this.sitePostCode = sitePostCode;
        this.siteStreet2 = siteStreet2;
        this.smartLockInstalled = smartLockInstalled;
        this.ukCountry = ukCountry;
    }

    @Override
    public final View getRoot() {
        // The scroll view, not any of the texts, is what a caller adds to a parent or sets as
        // content.
        return root;
    }
}
