/*
 * Marker interface that tags a Converter without adding any members.
 */
package app.tokens;

import app.convert.Converter;

public interface TokenHolder extends Converter {
    //  Marker interface
}
