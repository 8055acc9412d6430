/*
 * Value object for SDK settings. atlasAddress must be non-null, while the only constructor sets
 * registrationCode to null and polling to false. equals, hashCode and toString all cover the same
 * three fields.
 */
package app.valmerel;

import kotlin.jvm.internal.Intrinsics;

public final class IseoSdkConfiguration {

    public final String atlasAddress;

    public final String registrationCode;
    public final boolean polling;

    public IseoSdkConfiguration(String atlasAddress) {
        Intrinsics.checkNotNullParameter(atlasAddress, "atlasAddress");
        this.atlasAddress = atlasAddress;
        this.registrationCode = null;
        this.polling = false;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IseoSdkConfiguration)) {
            return false;
        }
        IseoSdkConfiguration iseoSdkConfiguration = (IseoSdkConfiguration) obj;
        // areEqual also treats two null registration codes as equal.
        return Intrinsics.areEqual(this.atlasAddress, iseoSdkConfiguration.atlasAddress) && Intrinsics.areEqual(this.registrationCode, iseoSdkConfiguration.registrationCode) && this.polling == iseoSdkConfiguration.polling;
    }

    public int hashCode() {
        // atlasAddress needs no null check, since the constructor rejects null. With a null code
        // and polling false, the result is atlasAddress.hashCode() * 961: (h * 31 + 0) * 31 + 0.
        int hashCode = this.atlasAddress.hashCode() * 31;
        String str = this.registrationCode;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        boolean polling = this.polling;
        int pollingHash = 0;
        if (polling) {
            pollingHash = 1;
        }
        return hashCode2 + pollingHash;
    }

    public String toString() {
        return "IseoSdkConfiguration(atlasAddress=" + this.atlasAddress + ", registrationCode=" + this.registrationCode + ", polling=" + this.polling + ')';
    }
}
