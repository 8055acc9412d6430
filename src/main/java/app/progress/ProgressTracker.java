package app.progress;

/**
 * A connected key whose progress a firmware update reports.
 */
public interface ProgressTracker {
}
