package stl;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import scene.ModelLoadTask;
import scene.ModelLoader;

/**
 * Reads an STL model, binary (80-byte header, triangle count, 50 bytes a triangle) or ASCII
 * ("vertex x y z" lines).
 */
public final class StlLoader extends ModelLoadTask {

    public StlLoader(URI uri, ModelLoader modelLoader) {
        super(uri, modelLoader);
    }

    @Override
    protected float[] parse(byte[] data) throws IOException {
        if (data.length >= 84) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            long count = buffer.getInt(80) & 0xFFFFFFFFL;
            if (84 + count * 50 == data.length) {
                float[] vertices = new float[(int) count * 9];
                for (int t = 0; t < count; t++) {
                    int offset = 84 + t * 50 + 12; // after the facet normal
                    for (int k = 0; k < 9; k++) {
                        vertices[t * 9 + k] = buffer.getFloat(offset + k * 4);
                    }
                }
                return vertices;
            }
        }
        String text = new String(data, StandardCharsets.US_ASCII);
        if (!text.trim().startsWith("solid")) {
            throw new IOException("Not an STL model");
        }
        List<Float> vertices = new ArrayList<>();
        try {
            for (String raw : text.split("\r?\n")) {
                String line = raw.trim();
                if (line.startsWith("vertex")) {
                    String[] p = line.split("\\s+");
                    vertices.add(Float.parseFloat(p[1]));
                    vertices.add(Float.parseFloat(p[2]));
                    vertices.add(Float.parseFloat(p[3]));
                }
            }
        } catch (RuntimeException e) {
            throw new IOException("Bad STL model: " + e.getMessage(), e);
        }
        return toArray(vertices);
    }
}
