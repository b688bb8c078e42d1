/*
 * Supplies thread-pool sizes derived from the processor count, and an executor that posts work to
 * the Android main thread.
 */
package app.tasks.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ExecutorConfig {
    public static final ExecutorConfig instance = new ExecutorConfig();

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Example: with 4 processors, the core size is 5 and the max size is 9.
     */
    public static final int corePoolSize = cpuCount + 1;
    public static final int maxPoolSize = cpuCount * 2 + 1;

    public final Executor mainThreadExecutor = new MainThreadExecutor();

    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            // A new Handler on the main Looper is built per call. The runnable runs later on the
            // main thread, never inline, even when execute is called from that thread.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
