package app.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;


public final class PackageUtils {

    /**
     * Returns a PackageInfo object containing information about the application
     * package.
     *
     * @param context The context used to retrieve the package information.
     * @return A PackageInfo object containing information about the application
     * package.
     */
    public static PackageInfo getPackageInfo2(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo pi;
        String msg;

        Intrinsics.checkNotNullParameter(context, "<this>");
        // API 33 added the PackageInfoFlags overload, and older releases take an int. Both
        // branches pass no flags.
        if (Build.VERSION.SDK_INT >= 33) {
            // Looks up the calling app's own package name.
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            msg = "packageManager.getPackag\u2026oFlags.of(flag.toLong()))";
        } else {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            msg = "packageManager.getPackageInfo(packageName, flag)";
        }
        Intrinsics.checkNotNullExpressionValue(pi, msg);
        return pi;
    }

    /**
     * Queries the PackageManager to get a list of activities that can handle the
     * specified Intent. The returned list contains ResolveInfo objects that
     * describe the activities that match the Intent.
     *
     * @param context The context used to access the PackageManager.
     * @param intent The Intent for which to query the PackageManager.
     * @return A list of ResolveInfo objects that describe the activities that match
     * the Intent.
     */
    public static List queryActivities(Context context, Intent intent) {
        PackageManager packageManager;
        List<ResolveInfo> list;
        String msg;

        Intrinsics.checkNotNullParameter(context, "<this>");
        int sdk = Build.VERSION.SDK_INT;
        packageManager = context.getPackageManager();
        // Same API 33 split as getPackageInfo2, with no flags in either branch.
        if (sdk >= 33) {
            list = packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0));
            msg = "packageManager.queryInte\u2026oFlags.of(flag.toLong()))";
        } else {
            list = packageManager.queryIntentActivities(intent, 0);
            msg = "packageManager.queryIntentActivities(intent, flag)";
        }
        Intrinsics.checkNotNullExpressionValue(list, msg);
        return list;
    }
}
