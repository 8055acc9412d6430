/*
 * Callback for progress reporting: start, percentage-and-status updates, and end.
 */
package app.progress;

public interface ProgressListener {
    void update(int percentageComplete, int status);

    void start();

    void end();
}
