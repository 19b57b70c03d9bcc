/*
 * Callback interface whose only method receives a Class object.
 */
package app.callback;

public interface ClassCallback<T> {
    void accept(Class clazz);
}
