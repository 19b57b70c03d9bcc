package obj;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import scene.ModelLoadTask;
import scene.ModelLoader;

/**
 * Reads a Wavefront OBJ model: its "v" vertices and "f" faces (faces of more than three corners are
 * split into triangles around their first corner).
 */
public final class ObjLoader extends ModelLoadTask {

    public ObjLoader(URI uri, ModelLoader modelLoader) {
        super(uri, modelLoader);
    }

    @Override
    protected float[] parse(byte[] data) throws IOException {
        List<float[]> positions = new ArrayList<>();
        List<Float> triangles = new ArrayList<>();
        String[] lines = new String(data, StandardCharsets.UTF_8).split("\r?\n");
        try {
            for (String raw : lines) {
                String line = raw.trim();
                if (line.startsWith("v ")) {
                    String[] p = line.split("\\s+");
                    positions.add(new float[]{Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3])});
                } else if (line.startsWith("f ")) {
                    String[] p = line.split("\\s+");
                    int[] corners = new int[p.length - 1];
                    for (int i = 1; i < p.length; i++) {
                        int index = Integer.parseInt(p[i].split("/")[0]);
                        // OBJ indices start at 1; negative ones count back from the last vertex read.
                        corners[i - 1] = index > 0 ? index - 1 : positions.size() + index;
                    }
                    for (int i = 1; i + 1 < corners.length; i++) {
                        for (int corner : new int[]{corners[0], corners[i], corners[i + 1]}) {
                            float[] v = positions.get(corner);
                            triangles.add(v[0]);
                            triangles.add(v[1]);
                            triangles.add(v[2]);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new IOException("Bad OBJ model: " + e.getMessage(), e);
        }
        return toArray(triangles);
    }
}
