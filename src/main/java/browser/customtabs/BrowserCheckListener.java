/*
 * Callback that BrowserResolver invokes for each candidate package it examines.
 */
package browser.customtabs;

public interface BrowserCheckListener {
    void onPackageChecked();
}
