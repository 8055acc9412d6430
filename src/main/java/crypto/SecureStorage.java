package crypto;

/**
 * Contract for a keyed store that encrypts and verifies bytes and reports its id and state.
 */
public interface SecureStorage {

    byte[] encrypt(final byte[] plainText);

    boolean verify(final byte[] data);

    byte[] getKey();

    void clear();

    String getId();

    boolean isValid();

    boolean isEnabled();
}
