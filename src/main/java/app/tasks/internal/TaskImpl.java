/*
 * Shared state of one task: a lock guarding the result, exception, completion flag and pending
 * listeners. Listeners added before completion are queued and run later by notifyListeners. Those
 * added afterwards run immediately on the adding thread.
 */
package app.tasks.internal;

import app.tasks.OnCompleteListener;
import app.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public final class TaskImpl<TResult> extends Task<TResult> {
    public volatile boolean cancelled;

    public final Object lock = new Object();
    public TResult result;
    public Exception exception;
    public boolean complete;
    public List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // Example: a complete, non-cancelled task with a null exception gives true. A
            // cancelled task is never successful, even with a result.
            return complete && !cancelled && exception == null;
        }
    }

    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> completeListener) {
        boolean completedInTime;

        synchronized (lock) {
            completedInTime = complete;
            // Checking and queuing under one lock means each listener is either queued before
            // notifyListeners drains the list, or sees complete as true.
            if (!completedInTime) listeners.add(completeListener);
        }

        if (completedInTime) {
            // Called outside the lock, on the caller's thread.
            completeListener.onComplete(this);
        }

        return this;
    }

    public final void notifyListeners() {
        synchronized (lock) {
            for (OnCompleteListener<TResult> listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException re) {
                    // An exception from a listener stops the loop, so the remaining listeners are
                    // not called and the list is kept.
                    throw re;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // The list can be dropped because complete is already true, so addOnCompleteListener
            // never adds to it again. TaskCompletionSource calls this at most once per task.
            listeners = null;
        }
    }
}
