/*
 * Adapts an OnFailureListener to a completion listener. When a finished task failed and was not
 * cancelled, it posts a job to its executor. The job reads the task's exception under the task
 * lock and hands it to the listener. The task must be a TaskImpl, or the casts throw
 * ClassCastException.
 */
package app.tasks.internal;

import app.tasks.OnCompleteListener;
import app.tasks.OnFailureListener;
import app.tasks.Task;

import java.util.concurrent.Executor;

public final class FailureDispatcher<TResult> implements OnCompleteListener<TResult> {
    public final Object lock = new Object();

    public OnFailureListener failureListener;
    public Executor executor;

    public FailureDispatcher(Executor executor, OnFailureListener listener) {
        this.failureListener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Successful or cancelled tasks are ignored. This runs inside notifyListeners while
        // task.lock is held, so the delivery is posted rather than done here.
        if (task.isSuccessful() || ((TaskImpl<TResult>) task).cancelled) return;

        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // The dispatcher's own lock serialises deliveries and guards failureListener;
                // setting it to null silences later deliveries.
                synchronized (lock) {
                    if (failureListener != null) {
                        TaskImpl<TResult> impl = (TaskImpl<TResult>) task;
                        Exception exception;
                        synchronized (impl.lock) {
                            exception = impl.exception;
                        }
                        failureListener.onFailure(exception);
                    }
                }
            }
        });
    }
}
