// Stand-in for ObjectBox's BoxStore (no Arm native library is served): opens a store directory, checks
// the model flatbuffer from MyObjectBox against the registered EntityInfos, and hands out one Box per
// entity class (boxFor, minified c). Boxes keep their objects in files in the store directory.
package io.objectbox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class BoxStore {
    /** The last message P wrote; its caller clears it. */
    public static volatile String w;
    private static volatile File lastDirectory;

    final File directory;
    final Object context;
    private final byte[] model;
    private final Map<Class<?>, a_2<?>> boxes = new LinkedHashMap<>();
    private final Map<Long, Cursor<?>> cursors = new ConcurrentHashMap<>();
    private final AtomicLong handles = new AtomicLong();

    public BoxStore(BoxStoreBuilder builder) {
        File dir = builder.b;
        if (dir == null) {
            dir = new File(builder.c != null ? builder.c : "objectbox");
        }
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IllegalStateException("Could not create store directory " + dir.getAbsolutePath());
        }
        this.directory = dir;
        this.context = builder.d;
        this.model = builder.model.clone();
        Map<String, ModelReader.EntityModel> entities = checkModel(ModelReader.read(model));
        for (EntityInfo<?> info : builder.e) {
            bindToModel(info, entities.get(info.getDbName()));
            addBox(info);
        }
        lastDirectory = dir;
    }

    private <T> void addBox(EntityInfo<T> info) {
        if (boxes.containsKey(info.getEntityClass())) {
            throw new IllegalArgumentException("Entity registered twice: " + info.getEntityClass().getName());
        }
        boxes.put(info.getEntityClass(), new a_2<>(this, info));
    }

    /** Minified name of boxFor. */
    @SuppressWarnings("unchecked")
    public <T> a_2<T> c(Class<T> entityClass) {
        a_2<T> box;
        synchronized (boxes) {
            box = (a_2<T>) boxes.get(entityClass);
        }
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity");
        }
        return box;
    }

    public <T> Box<T> boxFor(Class<T> entityClass) {
        return c(entityClass);
    }

    /** Appends a message to log.txt in the most recently opened store's directory (stderr if none). */
    public static void P(String message, boolean newline) {
        w = message;
        String text = newline ? message + System.lineSeparator() : message;
        File dir = lastDirectory;
        if (dir == null) {
            System.err.print(text);
            return;
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, "log.txt"), true),
                StandardCharsets.UTF_8)) {
            out.write(text);
        } catch (IOException e) {
            System.err.print(text);
        }
    }

    // Used by Box and Cursor.

    <T> Box<T> boxForInfo(EntityInfo<T> info) {
        Box<T> box = c(info.getEntityClass());
        if (box.info != info) {
            throw new IllegalStateException("Cursor entity info is not the store's for " + info.getDbName());
        }
        return box;
    }

    <T> Cursor<T> openCursor(Box<T> box, boolean readOnly) {
        Transaction tx = new Transaction(this, readOnly, handles.incrementAndGet());
        long handle = handles.incrementAndGet();
        Cursor<T> cursor = box.info.getCursorFactory().createCursor(tx, handle, this);
        cursors.put(handle, cursor);
        return cursor;
    }

    void closeCursor(Cursor<?> cursor) {
        cursors.remove(cursor.cursor);
        cursor.tx.close();
    }

    Cursor<?> cursorFor(long handle) {
        return cursors.get(handle);
    }

    private static Map<String, ModelReader.EntityModel> checkModel(ModelReader reader) {
        Map<String, ModelReader.EntityModel> byName = new HashMap<>();
        int maxEntityId = 0;
        for (ModelReader.EntityModel entity : reader.entities) {
            if (entity.name == null || entity.id == null) {
                throw new IllegalStateException("Model entity without name or id");
            }
            if (byName.put(entity.name, entity) != null) {
                throw new IllegalStateException("Model names entity " + entity.name + " twice");
            }
            maxEntityId = Math.max(maxEntityId, entity.id.id);
            checkLastPropertyId(entity);
        }
        if (reader.lastEntityId != null && reader.lastEntityId.id < maxEntityId) {
            throw new IllegalStateException("Model last entity id " + reader.lastEntityId.id
                    + " is below entity id " + maxEntityId);
        }
        return byName;
    }

    private static void checkLastPropertyId(ModelReader.EntityModel entity) {
        ModelReader.PropertyModel highest = null;
        for (ModelReader.PropertyModel property : entity.properties) {
            if (property.id == null || property.name == null) {
                throw new IllegalStateException("Property without id or name in " + entity.name);
            }
            if (highest == null || property.id.id > highest.id.id) {
                highest = property;
            }
        }
        if (highest == null || entity.lastPropertyId == null) {
            return;
        }
        if (entity.lastPropertyId.id < highest.id.id
                || (entity.lastPropertyId.id == highest.id.id && entity.lastPropertyId.uid != highest.id.uid)) {
            throw new IllegalStateException("Last property id " + entity.lastPropertyId.id + "/"
                    + entity.lastPropertyId.uid + " of " + entity.name + " does not match property "
                    + highest.name + " " + highest.id.id + "/" + highest.id.uid);
        }
    }

    /** Checks an EntityInfo against its model entity and gives its id property the model's id and name. */
    private static void bindToModel(EntityInfo<?> info, ModelReader.EntityModel entity) {
        if (entity == null) {
            throw new IllegalStateException("Entity " + info.getDbName() + " is not in the model");
        }
        if (entity.id.id != info.getEntityId()) {
            throw new IllegalStateException("Entity " + info.getDbName() + " has id " + info.getEntityId()
                    + " but the model gives " + entity.id.id);
        }
        Map<String, ModelReader.PropertyModel> byName = new HashMap<>();
        ModelReader.PropertyModel idProperty = null;
        for (ModelReader.PropertyModel property : entity.properties) {
            byName.put(property.name, property);
            if ((property.flags & ModelBuilder.FLAG_ID) != 0) {
                idProperty = property;
            }
        }
        for (Property<?> property : info.getAllProperties()) {
            if (property.isId) {
                if (idProperty == null) {
                    throw new IllegalStateException("Model entity " + entity.name + " has no id property");
                }
                property.b = idProperty.id.id;
                property.name = idProperty.name;
                property.dbName = idProperty.name;
                continue;
            }
            ModelReader.PropertyModel modelProperty = byName.get(property.dbName);
            if (modelProperty == null) {
                throw new IllegalStateException("Property " + info.getDbName() + "." + property.dbName
                        + " is not in the model");
            }
            if (modelProperty.id.id != property.b) {
                throw new IllegalStateException("Property " + info.getDbName() + "." + property.dbName
                        + " has id " + property.b + " but the model gives " + modelProperty.id.id);
            }
        }
    }
}
