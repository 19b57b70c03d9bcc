/*
 * Tests one argument for a boolean result and may throw checked exceptions.
 */
package app.function;

@FunctionalInterface
public interface ThrowingPredicate<T> {
    boolean test(T t) throws Exception;
}
