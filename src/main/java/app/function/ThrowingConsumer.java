/*
 * Accepts one argument, returns nothing, and may throw checked exceptions.
 */
package app.function;

@FunctionalInterface
public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
