// Stand-in for the FlatBuffers FlatBufferBuilder that ObjectBox's generated MyObjectBox calls under its
// minified name a8.a_2: builds a little-endian flatbuffer back to front in field a (space left in b,
// largest alignment seen in c, finished flag in g).
package a8;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class a_2 {
    /** The buffer; data is written from the end towards the start. */
    public ByteBuffer a;
    /** Space left at the front of the buffer: the next write ends at this index. */
    public int b;
    /** Largest alignment asked for so far; the finished buffer is aligned to it. */
    public int c = 1;
    /** Set by the caller once the root offset is written; i() needs it. */
    public boolean g;

    private int[] vtable;
    private int vtableInUse;
    private int objectStart;
    private boolean nested;
    private int vectorElems;

    public a_2(int initialSize) {
        a = ByteBuffer.allocate(Math.max(initialSize, 16)).order(ByteOrder.LITTLE_ENDIAN);
        b = a.capacity();
    }

    public a_2() {
        this(1024);
    }

    /** Offset of the last written data, counted from the end of the buffer. */
    public int g() {
        return a.capacity() - b;
    }

    /**
     * Prepares to write {@code additional} bytes followed by an item of {@code size} bytes: pads so the
     * item ends up aligned to {@code size} and grows the buffer when needed.
     */
    public void h(int size, int additional) {
        if (size > c) {
            c = size;
        }
        int alignSize = (~(a.capacity() - b + additional) + 1) & (size - 1);
        while (b < alignSize + size + additional) {
            grow();
        }
        for (int i = 0; i < alignSize; i++) {
            a.put(--b, (byte) 0);
        }
    }

    private void grow() {
        int oldCapacity = a.capacity();
        int newCapacity = oldCapacity * 2;
        ByteBuffer bigger = ByteBuffer.allocate(newCapacity).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < oldCapacity; i++) {
            bigger.put(newCapacity - oldCapacity + i, a.get(i));
        }
        a = bigger;
        b += newCapacity - oldCapacity;
    }

    /** Starts a table with room for {@code numFields} fields. */
    public void k(int numFields) {
        notNested();
        vtable = new int[numFields];
        vtableInUse = numFields;
        objectStart = g();
        nested = true;
    }

    /** Records that the data just written belongs to field {@code slot} of the open table. */
    public void j(int slot) {
        if (vtable == null || slot < 0 || slot >= vtableInUse) {
            throw new IllegalStateException("Field " + slot + " outside the open table");
        }
        vtable[slot] = g();
    }

    /** Adds an int as field {@code slot}. */
    public void a(int slot, int value) {
        addInt(value);
        j(slot);
    }

    /** Adds an offset (to a string, vector or table written earlier) as field {@code slot}. */
    public void b(int slot, int offset) {
        addOffset(offset);
        j(slot);
    }

    /** Marks the struct just written inline as field {@code slot}. */
    public void d(int slot, int structOffset) {
        if (structOffset != g()) {
            throw new IllegalStateException("A struct must be written inline, right before it is added");
        }
        j(slot);
    }

    /** Ends the open table, writing its vtable; returns the table's offset. */
    public int f() {
        if (vtable == null || !nested) {
            throw new IllegalStateException("No table is open");
        }
        addInt(0);
        int objectOffset = g();
        int i = vtableInUse - 1;
        while (i >= 0 && vtable[i] == 0) {
            i--;
        }
        int trimmedSize = i + 1;
        for (; i >= 0; i--) {
            addShort(vtable[i] != 0 ? objectOffset - vtable[i] : 0);
        }
        addShort(objectOffset - objectStart);
        addShort((trimmedSize + 2) * 2);
        int vtableOffset = g();
        a.putInt(a.capacity() - objectOffset, vtableOffset - objectOffset);
        vtable = null;
        nested = false;
        return objectOffset;
    }

    /** Writes a zero-terminated UTF-8 string; returns its offset. */
    public int e(String s) {
        notNested();
        byte[] utf8 = s.getBytes(StandardCharsets.UTF_8);
        h(4, utf8.length + 1);
        a.put(--b, (byte) 0);
        b -= utf8.length;
        for (int i = 0; i < utf8.length; i++) {
            a.put(b + i, utf8[i]);
        }
        addInt(utf8.length);
        return g();
    }

    /** Copy of the finished buffer's bytes, from the root offset to the end. */
    public byte[] i() {
        if (!g) {
            throw new IllegalStateException("The buffer is not finished");
        }
        byte[] bytes = new byte[a.capacity() - b];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = a.get(b + i);
        }
        return bytes;
    }

    // Plain helpers used by io.objectbox.ModelBuilder.

    public void addInt(int value) {
        h(4, 0);
        a.putInt(b -= 4, value);
    }

    public void addShort(int value) {
        h(2, 0);
        a.putShort(b -= 2, (short) value);
    }

    /** Writes an offset relative to where it is stored. */
    public void addOffset(int offset) {
        h(4, 0);
        if (offset > g()) {
            throw new IllegalArgumentException("Offset " + offset + " points past the written data");
        }
        int relative = g() - offset + 4;
        a.putInt(b -= 4, relative);
    }

    public void startVector(int elemSize, int numElems, int alignment) {
        notNested();
        vectorElems = numElems;
        h(4, elemSize * numElems);
        h(alignment, elemSize * numElems);
        nested = true;
    }

    public int endVector() {
        if (!nested || vtable != null) {
            throw new IllegalStateException("No vector is open");
        }
        nested = false;
        addInt(vectorElems);
        return g();
    }

    private void notNested() {
        if (nested) {
            throw new IllegalStateException("Cannot start an object while a table or vector is open");
        }
    }
}
