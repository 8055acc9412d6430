/*
 * Value object for an installed browser package: its name, version name, a boolean flag, and the
 * SHA-512 digests of its signing certificates. Each digest is stored as URL-safe Base64 without
 * line wraps. BrowserResolver builds these from PackageInfo that was fetched with signatures.
 * equals and hashCode use all four fields.
 */
package browser.customtabs;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

public final class BrowserPackage {
    public final String packageName;
    public final Set<String> signatureHashes;
    public final String versionName;
    public final Boolean isDefault;

    /**
     * packageInfo.signatures must be non-null; otherwise reading its length throws
     * NullPointerException.
     */
    public BrowserPackage(PackageInfo packageInfo, boolean isDefault) throws NoSuchAlgorithmException {
        String localPackage = packageInfo.packageName;
        Signature[] pkgSignatures = packageInfo.signatures;
        HashSet<String> packageHashes = new HashSet<>();
        int length = pkgSignatures.length;
        for (int i = 0; i < length; i++) {
            Signature sig = pkgSignatures[i];
            String hashString;
            try {
                hashString = Base64.encodeToString(
                        MessageDigest.getInstance("SHA-512").digest(sig.toByteArray()), Base64.URL_SAFE | Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException("Platform does not support" + "SHA-512 hashing");
            }
            // Identical signatures collapse into one entry because the set keeps only distinct
            // strings.
            packageHashes.add(hashString);
        }
        String localVersion = packageInfo.versionName;
        this.packageName = localPackage;
        this.signatureHashes = packageHashes;
        this.versionName = localVersion;
        this.isDefault = isDefault;
    }

    public BrowserPackage() {
        // This constructor always throws, so every usable instance is built from a PackageInfo.
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof BrowserPackage)) {
            BrowserPackage bp = (BrowserPackage) obj;
            return packageName.equals(bp.packageName) &&
                    versionName.equals(bp.versionName) &&
                    isDefault == bp.isDefault &&
                    signatureHashes.equals(bp.signatureHashes);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded with multiplier 92821. Example: two packages that differ only in the
        // flag get hashes that differ by 92821, taken modulo int overflow, because the flag adds 1
        // before the last multiply.
        int result = packageName.hashCode() * 92821;
        result = (result + versionName.hashCode()) * 92821;
        result = (isDefault.booleanValue() ? 1 : 0) + result;
        result = (result * 92821) + signatureHashes.hashCode();
        return result;
    }
}
