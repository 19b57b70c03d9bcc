// Stand-in for ObjectBox's BoxStoreBuilder with the minified fields BaseApplication and MyObjectBox
// set: b the store directory, c the store name, d the Android context, e the entities' EntityInfos.
package io.objectbox;

import java.io.File;
import java.util.ArrayList;

public class BoxStoreBuilder {
    final byte[] model;
    /** Directory the store keeps its files in. */
    public File b;
    /** Store name; used for the directory when b is not set. */
    public String c;
    /** Android context (kept, not needed by this stand-in). */
    public Object d;
    /** EntityInfo of every entity the store holds. */
    public final ArrayList<EntityInfo<?>> e = new ArrayList<>();

    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
        this.model = model;
    }
}
