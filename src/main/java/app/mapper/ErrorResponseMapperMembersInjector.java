/*
 * Sets the ObjectMapper on an existing ErrorResponseMapper by assigning its public field. This is
 * done either from a stored provider through injectMembers or directly through the static
 * injectObjectMapper, which the factory also calls.
 */
package app.mapper;

import com.fasterxml.jackson.databind.ObjectMapper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ErrorResponseMapperMembersInjector implements MembersInjector<ErrorResponseMapper> {
    public ErrorResponseMapperMembersInjector(Provider<ObjectMapper> objectMapperProvider) {
        this.objectMapperProvider = objectMapperProvider;
    }

    public void injectMembers(ErrorResponseMapper instance) {
        injectObjectMapper(instance, this.objectMapperProvider.get());
    }

    private final Provider<ObjectMapper> objectMapperProvider;

    public static MembersInjector<ErrorResponseMapper> create(Provider<ObjectMapper> objectMapperProvider) {
        return new ErrorResponseMapperMembersInjector(objectMapperProvider);
    }

    /**
     * Overwrites whatever mapper was set before.
     */
    public static void injectObjectMapper(ErrorResponseMapper instance, ObjectMapper objectMapper) {
        instance.objectMapper = objectMapper;
    }
}
