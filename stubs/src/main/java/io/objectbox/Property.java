// Stand-in for ObjectBox's Property: one stored field of an entity. Field b is the property id the
// generated cursors pass to collect calls; values are stored under that id.
package io.objectbox;

import java.util.Map;

public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    /** Property id from the model; for the id property it is filled in from the model when a store opens. */
    public int b;
    /** Java field name. */
    public String name;
    public String dbName;
    public final boolean isId;

    /** The id property; its model id and name are taken from the model's ID-flagged property. */
    public Property(EntityInfo<ENTITY> entity) {
        this.entity = entity;
        this.isId = true;
    }

    public Property(EntityInfo<ENTITY> entity, int id, String name, String dbName) {
        this.entity = entity;
        this.b = id;
        this.name = name;
        this.dbName = dbName;
        this.isId = false;
    }

    /** This property's value in a stored row (the row's key for the id property), or null if unset. */
    public Object valueIn(long id, Map<Integer, Object> row) {
        return isId ? Long.valueOf(id) : row.get(b);
    }

    @Override
    public String toString() {
        return "Property " + name + " (" + b + ")";
    }
}
