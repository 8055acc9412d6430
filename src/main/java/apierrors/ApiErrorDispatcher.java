/*
 * Routes an API error to one of four ErrorGenerator implementations, chosen by the ErrorStrategy
 * the caller passes, and returns the ApiErrorCode that generator produces. The generators are
 * supplied once through the constructor and kept for the dispatcher's lifetime. generateError only
 * picks one and passes the numeric id and message through unchanged, so every mapping rule lives
 * in the generators.
 */
package apierrors;

import kotlin.jvm.internal.Intrinsics;


/*
* Class is in charge of error dispatching based on a strategy.
*/
public final class ApiErrorDispatcher {

    private final FederationErrorGenerator federationApiErrorGenerator;
    private final CornerstoneErrorGenerator cornerstoneApiErrorGenerator;
    private final LockInstallerErrorGenerator lockInstallerApiErrorGenerator;
    private final MyLsacsErrorGenerator myLsacsApiErrorGenerator;

    /**
     * Each generator is null-checked here, so a missing one fails at construction rather than on
     * the first generateError call for its strategy.
     */
    public ApiErrorDispatcher(FederationErrorGenerator federationApiErrorGenerator,
                              CornerstoneErrorGenerator cornerstoneApiErrorGenerator,
                              LockInstallerErrorGenerator lockInstallerApiErrorGenerator,
                              MyLsacsErrorGenerator myLsacsApiErrorGenerator) {
        Intrinsics.checkNotNullParameter(federationApiErrorGenerator, "federationApiErrorGenerator");
        Intrinsics.checkNotNullParameter(cornerstoneApiErrorGenerator, "cornerstoneApiErrorGenerator");
        Intrinsics.checkNotNullParameter(lockInstallerApiErrorGenerator, "lockInstallerApiErrorGenerator");
        Intrinsics.checkNotNullParameter(myLsacsApiErrorGenerator, "myLsacsApiErrorGenerator");
        this.federationApiErrorGenerator = federationApiErrorGenerator;
        this.cornerstoneApiErrorGenerator = cornerstoneApiErrorGenerator;
        this.lockInstallerApiErrorGenerator = lockInstallerApiErrorGenerator;
        this.myLsacsApiErrorGenerator = myLsacsApiErrorGenerator;
    }

    /**
     * A null strategy is rejected before the switch. Example: FEDERATION with id 7 returns exactly
     * what FederationErrorGenerator gives for 7; the dispatcher adds no default of its own.
     */
    public final ApiErrorCode generateError(ErrorStrategy errorStrategy, int errorId, String str) {
        Intrinsics.checkNotNullParameter(errorStrategy, "errorStrategy");

        ErrorGenerator errorGenerator;
        switch (errorStrategy) {
            case MYLSACS:
                errorGenerator = myLsacsApiErrorGenerator;
                break;
            case FEDERATION:
                errorGenerator = federationApiErrorGenerator;
                break;
            case LOCK_INSTALLER:
                errorGenerator = lockInstallerApiErrorGenerator;
                break;
            case CORNERSTONE:
                errorGenerator = cornerstoneApiErrorGenerator;
                break;
            // Not reached with the four current constants; an ErrorStrategy added later needs its
            // own case here, or it throws NoWhenBranchMatchedException.
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        return errorGenerator.generateError(errorId, str);
    }
}
