/*
 * Provider that builds a new ErrorResponseMapper on each get(). The dispatcher goes through the
 * constructor, and the ObjectMapper is then set on the public field through
 * ErrorResponseMapperMembersInjector. Each call asks both providers again.
 */
package app.mapper;

import com.fasterxml.jackson.databind.ObjectMapper;
import dagger.MembersInjector;
import javax.inject.Provider;

import apierrors.ApiErrorDispatcher;

public final class ErrorResponseMapperFactory implements Provider {
    public ErrorResponseMapperFactory(Provider<ApiErrorDispatcher> apiErrorGeneratorProvider, Provider<ObjectMapper> objectMapperProvider) {
        this.apiErrorGeneratorProvider = apiErrorGeneratorProvider;
        this.objectMapperProvider = objectMapperProvider;
    }

    @Override
    public ErrorResponseMapper get() {
        // Construction alone leaves objectMapper null, so the injector call completes the mapper
        // before it is returned.
        ErrorResponseMapper instance = newInstance(this.apiErrorGeneratorProvider.get());
        ErrorResponseMapperMembersInjector.injectObjectMapper(instance, this.objectMapperProvider.get());
        return instance;
    }

    private final Provider<ApiErrorDispatcher> apiErrorGeneratorProvider;
    private final Provider<ObjectMapper> objectMapperProvider;

    public static ErrorResponseMapperFactory create(Provider<ApiErrorDispatcher> apiErrorGeneratorProvider, Provider<ObjectMapper> objectMapperProvider) {
        return new ErrorResponseMapperFactory(apiErrorGeneratorProvider, objectMapperProvider);
    }

    public static ErrorResponseMapper newInstance(ApiErrorDispatcher apiErrorGenerator) {
        return new ErrorResponseMapper(apiErrorGenerator);
    }
}
