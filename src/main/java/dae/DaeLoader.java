package dae;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import scene.ModelLoadTask;
import scene.ModelLoader;

/**
 * Reads the geometry of a COLLADA (.dae) model: the positions array of each mesh and its
 * &lt;triangles&gt; index lists (other primitives, materials and skins are not read).
 */
public final class DaeLoader extends ModelLoadTask {

    private static final Pattern MESH = Pattern.compile("<mesh>(.*?)</mesh>", Pattern.DOTALL);
    private static final Pattern POSITIONS =
            Pattern.compile("<float_array[^>]*id=\"[^\"]*position[^\"]*\"[^>]*>(.*?)</float_array>",
                    Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final Pattern TRIANGLES = Pattern.compile("<triangles[^>]*>(.*?)</triangles>", Pattern.DOTALL);
    private static final Pattern INPUT = Pattern.compile("<input[^>]*semantic=\"([A-Z]+)\"[^>]*offset=\"(\\d+)\"");
    private static final Pattern P = Pattern.compile("<p>(.*?)</p>", Pattern.DOTALL);

    public DaeLoader(URI uri, ModelLoader modelLoader) {
        super(uri, modelLoader);
    }

    @Override
    protected float[] parse(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.UTF_8);
        List<Float> vertices = new ArrayList<>();
        try {
            Matcher mesh = MESH.matcher(text);
            while (mesh.find()) {
                Matcher positions = POSITIONS.matcher(mesh.group(1));
                if (!positions.find()) {
                    continue;
                }
                float[] pos = floats(positions.group(1));
                Matcher triangles = TRIANGLES.matcher(mesh.group(1));
                while (triangles.find()) {
                    int stride = 1;
                    int vertexOffset = 0;
                    Matcher input = INPUT.matcher(triangles.group(1));
                    while (input.find()) {
                        int offset = Integer.parseInt(input.group(2));
                        stride = Math.max(stride, offset + 1);
                        if ("VERTEX".equals(input.group(1))) {
                            vertexOffset = offset;
                        }
                    }
                    Matcher p = P.matcher(triangles.group(1));
                    if (!p.find()) {
                        continue;
                    }
                    String[] indices = p.group(1).trim().split("\\s+");
                    for (int i = vertexOffset; i < indices.length; i += stride) {
                        int index = Integer.parseInt(indices[i]);
                        vertices.add(pos[index * 3]);
                        vertices.add(pos[index * 3 + 1]);
                        vertices.add(pos[index * 3 + 2]);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new IOException("Bad COLLADA model: " + e.getMessage(), e);
        }
        if (vertices.isEmpty()) {
            throw new IOException("No triangles in COLLADA model");
        }
        return toArray(vertices);
    }

    private static float[] floats(String text) {
        String[] parts = text.trim().split("\\s+");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i]);
        }
        return values;
    }
}
