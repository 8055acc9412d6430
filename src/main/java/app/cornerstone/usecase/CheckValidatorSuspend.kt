package app.cornerstone.usecase

import app.auth.AuthResult
import app.result.ApiResult
import app.result.Outcome
import app.request.EmailDataRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun checkValidatorSuspend(
    ref: MyLsacsWorkTypesUseCase,
    request: EmailDataRequest?,
    collector: FlowCollector<Outcome<*>>,
) {
    // Loading goes out before auth configuration is awaited, so the collector sees progress even
    // while auth is still pending.
    collector.emit(ApiResult.Loading)
    // Only Completed states act; any other configuration value is skipped and collection goes on.
    ref.authManager.getConfiguration().collect { config ->
        if (config is AuthResult.Completed) {
            val accessToken = config.accessToken
            // The end-user token is required but only the access token is passed on
            if (accessToken != null && config.idToken != null) {
                ref.fetchMyLsacsWorkTypes(collector, request, config.exception, accessToken)
            } else {
                // Without both tokens no request is made; the session ends: signed out, then Empty.
                ref.authManager.getSessionState().collect {
                    collector.emit(Outcome.Empty)
                }
            }
        }
    }
}
