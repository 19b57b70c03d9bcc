/*
 * Generic interface over two types that declares no method to implement.
 */
package app.function;

public interface ThrowingBiMarker<T1, T2> {
}
