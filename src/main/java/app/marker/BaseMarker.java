/*
 * Declares a concrete subclass of Marker that adds no members of its own.
 */
package app.marker;

public class BaseMarker extends Marker {
}
