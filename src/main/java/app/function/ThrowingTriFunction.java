/*
 * Generic interface with three argument types and a result type; declares no method.
 */
package app.function;

public interface ThrowingTriFunction<T1, T2, T3, R> {
}
