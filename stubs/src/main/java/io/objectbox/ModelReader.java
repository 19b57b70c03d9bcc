// Part of the ObjectBox stand-in: reads the model flatbuffer written by ModelBuilder and MyObjectBox
// (layout described in ModelBuilder) so BoxStore can check it against the registered EntityInfos.
package io.objectbox;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class ModelReader {

    static final class IdUid {
        final int id;
        final long uid;

        IdUid(int id, long uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    static final class PropertyModel {
        IdUid id;
        String name;
        int type;
        int flags;
    }

    static final class EntityModel {
        IdUid id;
        String name;
        int flags;
        IdUid lastPropertyId;
        final List<PropertyModel> properties = new ArrayList<>();
    }

    String name;
    int modelVersion;
    long version;
    IdUid lastEntityId;
    final List<EntityModel> entities = new ArrayList<>();

    private final ByteBuffer bb;

    private ModelReader(byte[] bytes) {
        bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    static ModelReader read(byte[] bytes) {
        if (bytes == null || bytes.length < 8) {
            throw new IllegalArgumentException("Model buffer is missing or too short");
        }
        ModelReader r = new ModelReader(bytes);
        try {
            int root = r.bb.getInt(0);
            r.modelVersion = r.intField(root, 0);
            r.name = r.stringField(root, 1);
            int versionPos = r.field(root, 2);
            r.version = versionPos == 0 ? 0L : r.bb.getLong(versionPos);
            r.lastEntityId = r.idUidField(root, 4);
            for (int entity : r.tableVector(root, 3)) {
                EntityModel em = new EntityModel();
                em.id = r.idUidField(entity, 0);
                em.name = r.stringField(entity, 1);
                em.flags = r.intField(entity, 2);
                em.lastPropertyId = r.idUidField(entity, 4);
                for (int property : r.tableVector(entity, 3)) {
                    PropertyModel pm = new PropertyModel();
                    pm.id = r.idUidField(property, 0);
                    pm.name = r.stringField(property, 1);
                    pm.type = r.intField(property, 2);
                    pm.flags = r.intField(property, 3);
                    em.properties.add(pm);
                }
                r.entities.add(em);
            }
        } catch (IndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Model buffer is not a valid flatbuffer", e);
        }
        return r;
    }

    /** Absolute position of field {@code slot} of the table at {@code table}, or 0 if absent. */
    private int field(int table, int slot) {
        int vtable = table - bb.getInt(table);
        int vtableSize = bb.getShort(vtable);
        int entry = 4 + 2 * slot;
        if (entry >= vtableSize) {
            return 0;
        }
        int offset = bb.getShort(vtable + entry);
        return offset == 0 ? 0 : table + offset;
    }

    private int intField(int table, int slot) {
        int pos = field(table, slot);
        return pos == 0 ? 0 : bb.getInt(pos);
    }

    private IdUid idUidField(int table, int slot) {
        int pos = field(table, slot);
        return pos == 0 ? null : new IdUid(bb.getInt(pos), bb.getLong(pos + 8));
    }

    private String stringField(int table, int slot) {
        int pos = field(table, slot);
        if (pos == 0) {
            return null;
        }
        int str = pos + bb.getInt(pos);
        int length = bb.getInt(str);
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = bb.get(str + 4 + i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private List<Integer> tableVector(int table, int slot) {
        List<Integer> tables = new ArrayList<>();
        int pos = field(table, slot);
        if (pos == 0) {
            return tables;
        }
        int vector = pos + bb.getInt(pos);
        int count = bb.getInt(vector);
        for (int i = 0; i < count; i++) {
            int element = vector + 4 + 4 * i;
            tables.add(element + bb.getInt(element));
        }
        return tables;
    }
}
