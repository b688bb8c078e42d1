/*
 * Public view of an asynchronous result, where subclasses decide what counts as success.
 */
package app.tasks;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();
}
