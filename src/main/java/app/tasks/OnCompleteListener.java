/*
 * Callback that receives the finished task, whether it succeeded or failed.
 */
package app.tasks;

public interface OnCompleteListener<TResult> {
    public void onComplete(Task<TResult> task);
}
