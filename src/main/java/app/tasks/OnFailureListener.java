/*
 * Callback that receives the exception stored in a failed task.
 */
package app.tasks;

public interface OnFailureListener {
    public void onFailure (Exception e);
}
