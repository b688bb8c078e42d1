package app.marker;

/**
 * Empty marker type.
 */
public class Marker {
}
