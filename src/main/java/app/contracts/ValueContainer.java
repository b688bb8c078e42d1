/*
 * Narrows Container to an empty subinterface whose type argument is its own parameter.
 */
package app.contracts;

public interface ValueContainer<V> extends Container<V> {
}
