/*
 * Lets a frame expose the frame that called it, forming a chain.
 */
package app.coroutines;

public interface CallerFrame {
     CallerFrame getCallerFrame();
}
