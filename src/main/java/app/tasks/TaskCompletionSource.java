/*
 * Producer side of a task: it owns one TaskImpl and completes it at most once, with either a
 * result or an exception. Whichever setter runs first wins. Later calls find complete already true
 * and do nothing.
 */
package app.tasks;

import app.tasks.internal.TaskImpl;

public class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public void setException(Exception exception) {
        TaskImpl<TResult> task = this.task;
        synchronized (task.lock) {
            if (!task.complete) {
                task.complete = true;
                task.exception = exception;

                // Wakes any thread waiting on the lock. Listeners then run on the calling thread
                // while task.lock is still held.
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }

    public void setResult(TResult result) {
        TaskImpl<TResult> task = this.task;
        synchronized (task.lock) {
            if (!task.complete) {
                task.complete = true;
                // A null result still counts as success, because isSuccessful checks only the
                // exception and flags.
                task.result = result;

                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }
}
