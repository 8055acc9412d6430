package app.mapper;

import c2.r_2;

import apierrors.ApiErrorDispatcher;

/**
 * Builds ErrorResponseMapper in two steps: the constructor takes the dispatcher, then the object
 * mapper is injected into its field.
 */
public final class ErrorResponseMapperFactory implements je.a_2 {
    public ErrorResponseMapperFactory(je.a_2<ApiErrorDispatcher> apiErrorGeneratorProvider, je.a_2<r_2> objectMapperProvider) {
        this.apiErrorGeneratorProvider = apiErrorGeneratorProvider;
        this.objectMapperProvider = objectMapperProvider;
    }

    @Override
    public ErrorResponseMapper get() {
        // Each call asks both providers again and returns a new mapper.
        ErrorResponseMapper instance = newInstance(this.apiErrorGeneratorProvider.get());
        ErrorResponseMapperMembersInjector.injectObjectMapper(instance, this.objectMapperProvider.get());
        return instance;
    }

    private final je.a_2<ApiErrorDispatcher> apiErrorGeneratorProvider;
    private final je.a_2<r_2> objectMapperProvider;

    public static ErrorResponseMapperFactory create(je.a_2<ApiErrorDispatcher> apiErrorGeneratorProvider, je.a_2<r_2> objectMapperProvider) {
        return new ErrorResponseMapperFactory(apiErrorGeneratorProvider, objectMapperProvider);
    }

    /**
     * Returns a mapper without its object mapper, so one must be injected before map is used.
     */
    public static ErrorResponseMapper newInstance(ApiErrorDispatcher apiErrorGenerator) {
        return new ErrorResponseMapper(apiErrorGenerator);
    }
}
