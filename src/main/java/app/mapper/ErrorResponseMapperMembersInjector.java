package app.mapper;

import c2.r_2;

/**
 * Fills in the field-injected object mapper of an existing ErrorResponseMapper.
 */
public final class ErrorResponseMapperMembersInjector implements zd.a_2<ErrorResponseMapper> {
    public ErrorResponseMapperMembersInjector(je.a_2<r_2> objectMapperProvider) {
        this.objectMapperProvider = objectMapperProvider;
    }

    public void injectMembers(ErrorResponseMapper instance) {
        injectObjectMapper(instance, this.objectMapperProvider.get());
    }

    private final je.a_2<r_2> objectMapperProvider;

    public static zd.a_2<ErrorResponseMapper> create(je.a_2<r_2> objectMapperProvider) {
        return new ErrorResponseMapperMembersInjector(objectMapperProvider);
    }

    /**
     * Writes the public field directly, replacing any earlier value. The factory also uses this.
     */
    public static void injectObjectMapper(ErrorResponseMapper instance, r_2 objectMapper) {
        instance.objectMapper = objectMapper;
    }
}
