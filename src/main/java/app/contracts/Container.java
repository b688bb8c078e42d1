/*
 * Declares an empty generic interface that other types can extend as a common supertype.
 */
package app.contracts;

public interface Container<R> {
}
