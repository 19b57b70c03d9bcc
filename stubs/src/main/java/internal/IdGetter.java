// Stand-in for ObjectBox's IdGetter, under the package name the generated DataDevice_/Device_ classes
// import: reads an entity's id.
package internal;

public interface IdGetter<T> {
    long getId(T entity);
}
