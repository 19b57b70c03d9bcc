// Stand-in for ObjectBox's ModelBuilder, with the minified members the generated MyObjectBox sets and
// calls. It writes the model flatbuffer through a8.a_2 in this layout (read back by ModelReader):
//   Model:    0 modelVersion int, 1 name string, 2 version long, 3 entities [Entity],
//             4 lastEntityId IdUid, 5 lastIndexId IdUid, 7 lastRelationId IdUid (written by MyObjectBox)
//   Entity:   0 id IdUid, 1 name string, 2 flags int, 3 properties [Property], 4 lastPropertyId IdUid
//   Property: 0 id IdUid, 1 name string, 2 type int, 3 flags int
//   IdUid:    struct { int id; 4 bytes padding; long uid; } (16 bytes, 8-aligned)
package io.objectbox;

import a8.a_2;

import java.util.ArrayList;
import java.util.List;

public class ModelBuilder {
    /** Property flag marking the id property. */
    static final int FLAG_ID = 1;

    public final a_2 a = new a_2(1024);
    /** Offsets of the finished entity tables. */
    public final List<Integer> b = new ArrayList<>();
    /** Last entity id/uid, last index id/uid, last relation id/uid. */
    public Integer c;
    public long d;
    public Integer e;
    public long f;
    public Integer g;
    public long h;

    /** Writes a vector of table offsets; returns its offset. */
    public int a(List<Integer> offsets) {
        a.startVector(4, offsets.size(), 4);
        for (int i = offsets.size() - 1; i >= 0; i--) {
            a.addOffset(offsets.get(i));
        }
        return a.endVector();
    }

    static int idUid(a_2 fbb, int id, long uid) {
        fbb.h(8, 16);
        fbb.a.putLong(fbb.b -= 8, uid);
        fbb.b -= 4;
        fbb.a.putInt(fbb.b -= 4, id);
        return fbb.g();
    }

    public class EntityBuilder {
        private final int nameOffset;
        private final List<Integer> propertyOffsets = new ArrayList<>();
        private PropertyBuilder current;
        private boolean finished;
        /** Entity id and uid. */
        public Integer d;
        public Long e;
        /** Entity flags. */
        public int f;
        /** Last property id and uid. */
        public Integer g;
        public Long h;

        public EntityBuilder(String name) {
            nameOffset = a.e(name);
        }

        /** Checks that this entity is still open. */
        public void b() {
            if (finished) {
                throw new IllegalStateException("Already finished");
            }
        }

        /** Starts a property of the given type; the previous property is finished first. */
        public PropertyBuilder d(int type, String name) {
            b();
            finishProperty();
            current = new PropertyBuilder(type, name);
            return current;
        }

        private void finishProperty() {
            if (current != null) {
                propertyOffsets.add(current.finish());
                current = null;
            }
        }

        /** Finishes the entity and adds it to the model. */
        public ModelBuilder c() {
            b();
            finishProperty();
            if (d == null || e == null) {
                throw new IllegalStateException("Entity id and uid must be set");
            }
            int propertiesOffset = ModelBuilder.this.a(propertyOffsets);
            a_2 fbb = a;
            fbb.k(5);
            fbb.d(0, idUid(fbb, d, e));
            fbb.b(1, nameOffset);
            fbb.a(2, f);
            fbb.b(3, propertiesOffset);
            if (g != null) {
                fbb.d(4, idUid(fbb, g, h == null ? 0L : h));
            }
            ModelBuilder.this.b.add(fbb.f());
            finished = true;
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        private final int type;
        private final int nameOffset;
        private int id;
        private long uid;
        private boolean idSet;
        /** Set once the property table is written. */
        public boolean e;
        /** Property flags (1 = id property). */
        public int f;

        PropertyBuilder(int type, String name) {
            this.type = type;
            this.nameOffset = a.e(name);
        }

        /** Sets the property's id and uid. */
        public PropertyBuilder a(int id, long uid) {
            if (e) {
                throw new IllegalStateException("Already finished");
            }
            this.id = id;
            this.uid = uid;
            this.idSet = true;
            return this;
        }

        int finish() {
            if (e) {
                throw new IllegalStateException("Already finished");
            }
            if (!idSet) {
                throw new IllegalStateException("Property id and uid must be set");
            }
            e = true;
            a_2 fbb = a;
            fbb.k(4);
            fbb.d(0, idUid(fbb, id, uid));
            fbb.b(1, nameOffset);
            fbb.a(2, type);
            fbb.a(3, f);
            return fbb.f();
        }
    }
}
