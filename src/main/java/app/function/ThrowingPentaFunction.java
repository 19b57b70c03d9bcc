/*
 * Generic interface with five argument types and a result type; declares no method.
 */
package app.function;

public interface ThrowingPentaFunction<T1, T2, T3, T4, T5, R> {
}
