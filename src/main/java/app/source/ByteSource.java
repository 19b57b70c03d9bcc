/*
 * DataSource over either an in-memory byte array or a File, chosen by the constructor used. The
 * kind field records which one it is, and getSize, getResourceClass and get switch on it. recycle
 * is empty.
 */
package app.source;

import androidx.activity.j_2;

import resource.DataSource;

import java.io.File;

public final class ByteSource implements DataSource {
    public final Object value;
    // 0 when value holds a byte array, 1 when it holds a file
    public final int kind;

    public ByteSource(byte[] data) {
        kind = 0;
        j_2.E(data);
        this.value = data;
    }

    public ByteSource(File file) {
        kind = 1;
        j_2.E(file);
        this.value = file;
    }

    @Override
    public void recycle() {

    }

    @Override
    public int getSize() {
        switch (kind) {
            case 0:
                // A byte array reports its length, for example 4096 for a 4 KB array. A file
                // always reports 1, whatever its length on disk.
                return ((byte[]) this.value).length;
            default:
                return 1;
        }
    }

    @Override
    public Class getResourceClass() {
        switch (kind) {
            case 0:
                return byte[].class;
            default:
                // For a file, this is the runtime class of the stored object.
                return this.value.getClass();
        }
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return (byte[]) this.value;
            default:
                return this.value;
        }
    }
}
