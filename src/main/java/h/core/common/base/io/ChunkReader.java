package h.core.common.base.io;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Reads one 2 MiB chunk of a file (the ECG upload's chunk size); the last chunk is shorter. */
public final class ChunkReader {
    public static final int CHUNK_SIZE = 2 * 1024 * 1024;

    public final String path;
    public long position;

    public ChunkReader(String path, long position) {
        this.path = path;
        this.position = position;
    }

    /** The bytes from offset up to the next chunk boundary or fileSize. */
    public Chunk readChunk(long fileSize, long offset) throws IOException {
        int length = (int) Math.min(CHUNK_SIZE, fileSize - offset);
        byte[] data = new byte[length];
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            file.seek(offset);
            file.readFully(data);
        }
        position = offset + length;
        return new Chunk(offset, data);
    }

    public static final class Chunk {
        public final long offset;
        public final byte[] data;

        Chunk(long offset, byte[] data) {
            this.offset = offset;
            this.data = data;
        }
    }
}
