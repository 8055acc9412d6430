package app.request

import android.app.Activity
import app.usecase.UseCaseParams
import app.valmerel.IseoSdkConfiguration
import app.valmerel.SdkCommand

/**
 * One key SDK command for the SDK use case, with the activity that INIT needs and the Atlas
 * configuration that SEARCH_KEY and VALIDATE_KEY take.
 */
class SdkRequest(
    val action: SdkCommand,
    val activity: Activity? = null,
    val configuration: IseoSdkConfiguration? = null
) : UseCaseParams()
