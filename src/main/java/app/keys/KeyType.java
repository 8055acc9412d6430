/*
 * Names four key kinds: symmetric payload and signature, asymmetric public and private.
 */
package app.keys;

public enum KeyType {
    SYMMETRIC_PAYLOAD,
    SYMMETRIC_SIGNATURE,
    ASYMMETRIC_SHS_PUBLIC,
    ASYMMETRIC_SHS_PRIVATE
}
