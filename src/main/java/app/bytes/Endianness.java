/*
 * Names the two byte orders a value can be written in.
 */
package app.bytes;

public enum Endianness {
    BIG_ENDIAN,
    LITTLE_ENDIAN
}
