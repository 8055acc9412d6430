/*
 * Reports whether more than a fixed, non-negative interval has passed since construction, as
 * measured by an injected Clock; an elapsed time exactly equal to the interval does not yet count
 * as expired.
 */
package util.timer;

import app.helpers.Preconditions;

public final class Timeout {

  public final Clock clock;

  public long startTime;

  public final long interval;

  public Timeout(Clock clock, long interval) {
    Preconditions.checkNotNull(clock);
    if (interval >= 0) {
      this.clock = clock;
      this.interval = interval;
      this.startTime = clock.now();
      return;
    }
    throw new IllegalArgumentException("argument out of range (>=0)");
  }

  public final boolean isExpired() {
    long elapsed = this.clock.now() - this.startTime;
    // A clock that has moved backwards counts as expired.
    if (elapsed < 0) {
      return true;
    }
    return elapsed > this.interval;
  }
}
