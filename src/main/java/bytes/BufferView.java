/*
 * Base for sequential buffer access: a byte source, empty by default, plus a current offset that
 * subclasses advance. Views are equal only when they are the same class with equal offsets and
 * equal sources.
 */
package bytes;

import java.util.Objects;
import androidx.activity.t_2;

import app.bytes2.AbstractBytes;
import app.bytes2.ByteSource;
import app.bytes2.HexBytes;

/**
 * Positional view of a byte source.
 */
public abstract class BufferView {

  public ByteSource source = HexBytes.EMPTY2;

  public int offset = 0;

  public final int remaining() {
    // Bytes left after offset; negative if offset has been moved beyond the source's size.
    return ((AbstractBytes) source).size - offset;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!getClass().equals(obj.getClass())) {
      return false;
    }
    BufferView other = (BufferView) obj;
    if (offset != other.offset) {
      return false;
    }
    return Objects.equals(source, other.source);
  }

  @Override
  public final int hashCode() {
    final int prime = 31;
    int result = t_2.d(1, source);
    result = prime * result + offset;
    return result;
  }

  @Override
  public final String toString() {
    return "[class=" + getClass().getSimpleName() + ",i=" + offset + ",d=" + source + "]";
  }
}
