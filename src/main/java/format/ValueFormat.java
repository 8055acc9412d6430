package format;

import app.tokens.TokenHolder;

/**
 * Type of the two-byte value codec; the session hands it on as the TokenHolder that reads
 * sized values.
 */
public interface ValueFormat extends TokenHolder {
}
