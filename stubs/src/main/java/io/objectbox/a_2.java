// Stand-in for ObjectBox's Box under its minified name io.objectbox.a_2 (RecordTask declares boxes with
// it); every box the store hands out is one of these.
package io.objectbox;

public class a_2<T> extends Box<T> {
    a_2(BoxStore store, EntityInfo<T> info) {
        super(store, info);
    }
}
