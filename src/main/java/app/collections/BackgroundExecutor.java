/*
 * Holds one cached thread pool for the whole process, so callers can run background work without
 * creating their own threads.
 */
package app.collections;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return executor;
    }
}
