/*
 * Generic interface with four argument types and a result type; declares no method.
 */
package app.function;

public interface ThrowingQuadFunction<T1, T2, T3, T4, R> {
}
