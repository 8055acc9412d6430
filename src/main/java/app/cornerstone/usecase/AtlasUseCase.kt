/*
 * Fetches the atlas configuration as a flow: Loading first, then either Success carrying
 * masterAtlasUrl or Failure built by ErrorResponseMapper with the FEDERATION strategy. Exceptions
 * thrown while the flow runs are logged and passed to handleError from BaseUseCase.
 */
package app.cornerstone.usecase

import logging.Logger2
import app.lsa.LsaService
import app.mapper.ErrorResponseMapper
import app.result.ApiResult
import app.usecase.UseCaseParams
import app.base.BaseUseCase
import apierrors.ErrorStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody.Companion.toResponseBody

class AtlasUseCase(private val lsaService: LsaService, private val errorMapper: ErrorResponseMapper): BaseUseCase() {
    public override suspend fun execute(params: UseCaseParams?): Flow<ApiResult<String>> = flow {
        emit(ApiResult.Loading)
        val atlasResponse = lsaService.getAtlasConfig()
        val dto = atlasResponse.body()
        val appError = atlasResponse.errorBody()

        // A 2xx status with no body or no masterAtlasUrl is treated as a failure.
        val atlasUrl = dto?.masterAtlasUrl
        if (atlasResponse.isSuccessful && atlasUrl != null) {
            emit(ApiResult.Success(atlasUrl))
        } else {
            // With no error body, an empty body is passed so the mapper still gets the status
            // code, for example a 200 whose body lacks the URL.
            val error = errorMapper.map(appError ?: "".toResponseBody(), atlasResponse.code(), ErrorStrategy.FEDERATION)
            // The mapped API message is used first; errorMessage derives the fallback from the raw
            // response.
            val message = error.apiMessage ?: errorMessage(atlasResponse)
            emit(ApiResult.Failure(error, message))
        }
    }.catch { t ->
        Logger2.log.exception(t)
        handleError(this, t)
    }
}
