package app.main;

/**
 * The priority and label are set once in the constructor and never change.
 */
public class LessonItem {
    public final int priority;
    public final String label;

    public LessonItem(int priority, String label) {
        this.priority = priority;
        this.label = label;
    }
}
