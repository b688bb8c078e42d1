/*
 * Process-wide holder of the executor used to deliver task callbacks. The constructor builds a
 * ThreadPoolExecutor sized from ExecutorConfig, with core threads allowed to time out after one
 * idle second. It then publishes ExecutorConfig's main-thread executor as mainExecutor.
 */
package app.tasks;

import app.tasks.internal.ExecutorConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final TaskExecutors instance = new TaskExecutors();

    public final Executor mainExecutor;

    public TaskExecutors() {
        // The background pool is set up but not kept; only the main thread executor is exposed.
        Executor backgroundExecutor = new ThreadPoolExecutor(
                ExecutorConfig.instance.corePoolSize,
                ExecutorConfig.instance.maxPoolSize,
                1,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>()
        );

        ((ThreadPoolExecutor) backgroundExecutor).allowCoreThreadTimeOut(true);

        // Work sent through this executor runs on the Android main thread.
        mainExecutor = ExecutorConfig.instance.mainThreadExecutor;
    }
}
