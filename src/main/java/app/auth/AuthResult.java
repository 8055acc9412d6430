/*
 * Models the result of an authorization attempt. Completed carries an access token, an ID token
 * and an AuthorizationException, any of which may be null. Two results with equal fields compare
 * equal and hash alike.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import net.openid.appauth.AuthorizationException;


public abstract class AuthResult {
    public final static class Completed extends AuthResult {
        public final AuthorizationException exception;
        public final String accessToken;
        public final String idToken;

        /**
         * No argument is checked, so a result can hold tokens, an exception, both or neither.
         */
        public Completed(String accessToken, String idToken, AuthorizationException exception) {
            this.exception = exception;
            this.accessToken = accessToken;
            this.idToken = idToken;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();

            sb.append("OnCompleted(ex=");
            sb.append(exception);

            sb.append(", accessToken=");
            sb.append(accessToken);

            sb.append(", idToken=");
            sb.append(idToken);

            sb.append(')');

            return sb.toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof Completed)) {
                return false;
            }

            if (!Intrinsics.areEqual(exception, ((Completed) o).exception)) {
                return false;
            }

            if (!Intrinsics.areEqual(accessToken, ((Completed) o).accessToken)) {
                return false;
            }

            return Intrinsics.areEqual(idToken, ((Completed) o).idToken);
        }

        @Override
        public final int hashCode() {
            // Combines the field hashes as ((e*31)+a)*31+i with null counted as 0, so results that
            // are equal under equals always hash alike.
            int result = exception == null ? 0 : exception.hashCode();

            result = 31 * result + (accessToken == null ? 0 : accessToken.hashCode());

            result = 31 * result + (idToken == null ? 0 : idToken.hashCode());

            return result;
        }
    }

}
