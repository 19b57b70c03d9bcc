// Stand-in for ObjectBox's EntityInfo: what the generated Xxx_ classes tell the store about an entity.
package io.objectbox;

import internal.CursorFactory;
import internal.IdGetter;

public interface EntityInfo<T> {
    String getDbName();

    Class<T> getEntityClass();

    String getEntityName();

    int getEntityId();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
