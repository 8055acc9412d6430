/*
 * Base of the SDK states; Idle is kept as one shared instance.
 */
package app.valmerel;

public abstract class IseoState {

    public static final class Idle extends IseoState {
        public static final Idle INSTANCE = new Idle();
    }
}
