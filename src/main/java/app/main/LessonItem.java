package app.main;

/**
 * The picture and label are set once in the constructor and never change.
 */
public class LessonItem {
    public final int imageId;
    public final String label;

    public LessonItem(int imageId, String label) {
        this.imageId = imageId;
        this.label = label;
    }
}
