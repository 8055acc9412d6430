/*
 * Maps a user account to user details. Three boolean company flags become a list of company
 * labels, each missing flag becomes false, and each missing text becomes an empty string.
 */
package app.mapper;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

import app.model2.UserDetails;
import app.branelia.UserAccount;

public final class UserMapper {

    public final UserDetails map(UserAccount response) {

        Intrinsics.checkNotNullParameter(response, "response");
        // Labels are added in a fixed order: the first flag's label, then the second's, then the
        // third's. An account with only the second and third flags set gives a two-element list in
        // that order.
        ArrayList<String> companies = new ArrayList<>();
        if (response.getVf()) {
            companies.add("Northwind");
        }
        if (response.getVmo2()) {
            companies.add("Bluepeak");
        }
        if (response.getCornerstone()) {
            companies.add("Eastfield");
        }
        Boolean calnolixLockInstaller = response.getCalnolixLockInstaller();
        Boolean suspended = response.getSuspended();
        String calnolixId = response.getCalnolixId();
        String fullName = response.getFullName();
        String phone = response.getPhone();
        String company = response.getCompany();
        String role = response.getRole();
        return new UserDetails(calnolixLockInstaller != null ? calnolixLockInstaller.booleanValue() : false,
                suspended != null ? suspended.booleanValue() : false,
                calnolixId != null ? calnolixId : "",
                fullName != null ? fullName : "",
                phone != null ? phone : "",
                company != null ? company : "",
                companies,
                role != null ? role : "");
    }
}
