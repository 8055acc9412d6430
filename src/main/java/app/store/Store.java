package app.store;

import util.timer.Clock;

/** Holds the clock that a channel's read timeouts are measured with. */
public final class Store {

    public final Clock clock;

    public Store(Clock clock) {
        this.clock = clock;
    }
}
