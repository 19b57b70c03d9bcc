/*
 * Takes two arguments, returns nothing, and may throw checked exceptions.
 */
package app.function;

@FunctionalInterface
public interface ThrowingBiConsumer<T1, T2> {
    void accept(T1 t, T2 u) throws Exception;
}
