/*
 * Chooses an installed browser package. It queries every activity that handles a BROWSABLE VIEW
 * intent for an http URI and keeps those whose filter lists both http and https with no authority.
 * For each match it adds a BrowserPackage flagged true when the package also resolves the
 * CustomTabsService action, plus one flagged false. Entries belonging to the system's default
 * handler are placed at the front. The listener is notified per entry during the final scan, which
 * returns the first true-flagged entry, else the first entry, else null.
 */
package browser.customtabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BrowserResolver {
    public static final Intent CUSTOM_TABS_INTENT;

    static {
        // The URI has scheme http and an empty host, which is enough to match activities that open
        // web links.
        CUSTOM_TABS_INTENT = new Intent("android.intent.action.VIEW").
                addCategory("android.intent.category.BROWSABLE").setData(Uri.fromParts("http", "",
                                null));
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static BrowserPackage findBestPackage(Context context, BrowserCheckListener listener) {
        try {
            PackageManager pm = context.getPackageManager();
            ArrayList<BrowserPackage> packages = new ArrayList<>();
            Intent intent = CUSTOM_TABS_INTENT;
            // Only the package of the default handler is used, to move its entries to the front of
            // the list.
            ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(intent, 0);
            // 131136 = MATCH_ALL | GET_RESOLVED_FILTER
            List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(intent, 131136);
            Iterator<ResolveInfo> iterator = resolvedActivityList.iterator();
            while (iterator.hasNext()) {
                ResolveInfo info = iterator.next();
                IntentFilter filter = info.filter;
                // True only for handlers of both http and https without a fixed host.
                boolean isBrowser = false;
                // Filters are skipped when they have an authority or lack the VIEW action, the
                // BROWSABLE category or any scheme.
                if (filter != null && filter.hasAction("android.intent.action.VIEW") && info.filter.hasCategory("android.intent.category.BROWSABLE") && info.filter.schemesIterator() != null && info.filter.authoritiesIterator() == null) {
                    Iterator<String> it = info.filter.schemesIterator();
                    boolean confirmedHttp = false;
                    boolean confirmedHttps = false;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        String scheme = it.next();
                        confirmedHttp |= "http".equals(scheme);
                        confirmedHttps |= "https".equals(scheme);
                        // The loop stops once both schemes are seen. A filter listing only http
                        // and ftp ends with isBrowser still false.
                        if (confirmedHttp && confirmedHttps) {
                            isBrowser = true;
                            break;
                        }
                    }
                }
                if (!isBrowser) {
                    continue;
                }
                // NameNotFoundException from getPackageInfo is caught and skipped, so that package
                // adds no entry.
                try {
                    // 64 = GET_SIGNATURES
                    PackageInfo info2 = pm.getPackageInfo(info.activityInfo.packageName, 64);
                    String packageName = info.activityInfo.packageName;
                    Intent serviceIntent = new Intent();
                    serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                    serviceIntent.setPackage(packageName);
                    // A package counts as offering Custom Tabs when a service in it resolves for
                    // the CustomTabsService action.
                    boolean hasServiceInterface = pm.resolveService(serviceIntent, 0) != null;
                    // defaultIndex is where the false-flagged entry of the default handler goes.
                    // It is 1 when its true-flagged entry already sits at 0, so it lands right
                    // behind it. It is 0 when no such entry was put at the front.
                    int defaultIndex = 1;
                    if (hasServiceInterface) {
                        BrowserPackage chromePackage = new BrowserPackage(info2, true);
                        if (info.activityInfo.packageName.equals(defaultViewHandlerInfo != null ? defaultViewHandlerInfo.activityInfo.packageName : null)) {
                            packages.add(0, chromePackage);
                        } else {
                            packages.add(chromePackage);
                            defaultIndex = 0;
                        }
                    } else {
                        defaultIndex = 0;
                    }
                    BrowserPackage CHROME = new BrowserPackage(info2, false);
                    if (info.activityInfo.packageName.equals(defaultViewHandlerInfo != null ? defaultViewHandlerInfo.activityInfo.packageName : null)) {
                        packages.add(defaultIndex, CHROME);
                    } else {
                        packages.add(CHROME);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            // The listener fires for each entry examined. A true-flagged entry returns at once;
            // otherwise the first entry wins, and an empty list gives null.
            BrowserPackage currentBestResult = null;
            for (BrowserPackage browserPackage : packages) {
                listener.onPackageChecked();
                if (browserPackage.isDefault) {
                    return browserPackage;
                }
                if (currentBestResult != null) {
                    continue;
                }
                currentBestResult = browserPackage;
            }
            return currentBestResult;
        } catch (Throwable thrown) {
            // Any Throwable, including the checked NoSuchAlgorithmException that BrowserPackage
            // declares, propagates unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type exists only so the caller can write throw; this line
        // always throws.
        throw (T) thrown;
    }
}
