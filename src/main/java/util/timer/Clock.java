/*
 * Supplies the current time as a long, which Timeout reads.
 */
package util.timer;

public interface Clock {
  long now();
}
