/*
 * Base type for outcomes; Idle is a stateless shared singleton instance.
 */
package app.auth;

public abstract class Outcome {
    public final static class Idle extends Outcome {
        public final static Idle INSTANCE = new Idle();
    }
}
