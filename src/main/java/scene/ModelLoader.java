package scene;

import android.app.Activity;

import java.net.URI;
import java.util.EventObject;

import app.touch.TouchEvent;
import input.TouchEventListener;
import viewport.ViewportState;

/**
 * The scene of the model view: where the model comes from, the camera that looks at it, and the
 * model once a loader task (obj.ObjLoader, stl.StlLoader, dae.DaeLoader) has read it. It also
 * listens to the touch tracker and keeps the last tap.
 */
public final class ModelLoader implements TouchEventListener {

    public static final int TYPE_OBJ = 0;
    public static final int TYPE_STL = 1;
    public static final int TYPE_DAE = 2;

    public final Activity activity;
    public final URI uri;
    /** The model's declared type (TYPE_OBJ, TYPE_STL, TYPE_DAE), or -1 when the URI's extension decides. */
    public int type = -1;
    public final ViewportState camera = new ViewportState();

    /** The model as triangles: x, y, z of each corner in turn; null until loaded. */
    public volatile float[] vertices;
    /** Centre and radius of the model's bounding sphere, once loaded. */
    public final float[] modelCenter = new float[3];
    public float modelRadius;
    /** Why the model could not be read, or null. */
    public volatile Exception loadError;
    /** Where the last tap on the model view was, or null before any tap. */
    public float[] lastTap;

    public ModelLoader(Activity activity, URI uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public boolean isLoaded() {
        return vertices != null;
    }

    public int getVertexCount() {
        float[] v = vertices;
        return v == null ? 0 : v.length / 3;
    }

    /** Takes the loaded model and points the camera at it from a distance that shows it whole. */
    public synchronized void onLoaded(float[] loaded) {
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i + 2 < loaded.length; i += 3) {
            for (int k = 0; k < 3; k++) {
                min[k] = Math.min(min[k], loaded[i + k]);
                max[k] = Math.max(max[k], loaded[i + k]);
            }
        }
        float radius = 0f;
        if (loaded.length >= 3) {
            for (int k = 0; k < 3; k++) {
                modelCenter[k] = (min[k] + max[k]) / 2f;
                radius = Math.max(radius, (max[k] - min[k]) / 2f);
            }
        }
        modelRadius = radius;
        vertices = loaded;
        loadError = null;
        ViewportState camera = this.camera;
        synchronized (camera) {
            System.arraycopy(modelCenter, 0, camera.center, 0, 3);
            float distance = radius > 0f ? radius * 3f : 6f;
            camera.eye[0] = modelCenter[0];
            camera.eye[1] = modelCenter[1];
            camera.eye[2] = modelCenter[2] + distance;
            camera.up[0] = 0f;
            camera.up[1] = 1f;
            camera.up[2] = 0f;
            camera.needsRedraw = true;
        }
    }

    public synchronized void onLoadError(Exception error) {
        loadError = error;
    }

    @Override
    public void onEvent(EventObject event) {
        if (event instanceof TouchEvent) {
            TouchEvent touchEvent = (TouchEvent) event;
            if (touchEvent.action == 1) {
                lastTap = new float[]{touchEvent.x, touchEvent.y};
            }
        }
    }
}
