/*
 * Adapts an OnSuccessListener to a completion listener. When a finished task succeeded and was not
 * cancelled, it posts a job to its executor. The job reads the result under the task lock and
 * passes it to the listener. The task must be a TaskImpl, or the casts throw ClassCastException.
 */
package app.tasks.internal;

import app.tasks.OnCompleteListener;
import app.tasks.OnSuccessListener;
import app.tasks.Task;

import java.util.concurrent.Executor;

public final class SuccessDispatcher<TResult> implements OnCompleteListener<TResult> {
    public final Object lock = new Object();

    public OnSuccessListener<TResult> successListener;
    public Executor executor;

    public SuccessDispatcher(Executor executor, OnSuccessListener<TResult> listener) {
        this.successListener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Failed or cancelled tasks are ignored. This runs while notifyListeners holds task.lock,
        // so the listener call is posted to the executor instead of made here.
        if (!task.isSuccessful() || ((TaskImpl<TResult>) task).cancelled) return;

        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // The dispatcher lock serialises deliveries and guards successListener, which
                // silences delivery when null.
                synchronized (lock) {
                    if (successListener != null) {
                        TaskImpl<TResult> impl = (TaskImpl<TResult>) task;
                        TResult result;
                        synchronized (impl.lock) {
                            // If an exception is stored, it is rethrown on the executor thread
                            // wrapped in a RuntimeException, and the listener is not called.
                            if (impl.exception != null) {
                                throw new RuntimeException(impl.exception);
                            }
                            result = impl.result;
                        }
                        successListener.onSuccess(result);
                    }
                }
            }
        });
    }
}
