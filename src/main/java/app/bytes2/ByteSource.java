package app.bytes2;

/** A read-only run of bytes; the one implementation is {@link AbstractBytes}. */
public interface ByteSource {
}
