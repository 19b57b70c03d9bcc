/*
 * Maps two arguments to a result and may throw checked exceptions.
 */
package app.function;

@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> {
    R apply(T1 t, T2 u) throws Exception;
}
