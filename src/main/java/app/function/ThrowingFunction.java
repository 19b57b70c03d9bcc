/*
 * Maps one argument to a result and may throw checked exceptions.
 */
package app.function;

@FunctionalInterface
public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;
}
