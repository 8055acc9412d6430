package channel;

import app.state.State;
import util.timer.Clock;

/**
 * State of a session's channel: the clock its timings are measured with.
 */
public final class Channel implements State {
    public final Clock clock;

    public Channel(Clock clock) {
        this.clock = clock;
    }
}
