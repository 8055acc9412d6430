/*
 * Lazily creates one process-wide AppSingleton with its own ComponentRegistry, using
 * double-checked locking on the volatile field. A static Executor forwards each task to the
 * registry's executor, which it looks up at every call.
 */
package app.core;

import java.util.concurrent.Executor;

public final class AppSingleton extends ReflectiveValue {

    public static volatile AppSingleton instance;

    public ComponentRegistry components;

    public AppSingleton() {
        // Kind 0 means equals, hashCode and toString fall back to Object's identity versions.
        super(0);
        components = new ComponentRegistry();
    }

    public static AppSingleton getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (AppSingleton.class) {
            if (instance == null) {
                instance = new AppSingleton();
            }
        }

        return instance;
    }

    public static final ExecutorProxy executor = new ExecutorProxy();

    // Hands every task to the executor of the singleton's component registry.
    public static final class ExecutorProxy implements Executor {

        @Override
        public void execute(final Runnable task) {
            getInstance().components.executor.execute(task);
        }
    }
}
