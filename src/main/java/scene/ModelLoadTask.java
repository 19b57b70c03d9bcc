package scene;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import app.asset.UriStreams;

/**
 * Reads a model in the background and hands it to its ModelLoader. The URI is opened as a URL, so
 * "assets://" and "content://" go through the app's stream handlers; the loader's activity is set
 * as the thread's activity for that.
 */
public abstract class ModelLoadTask extends AsyncTask<Void, Void, float[]> {

    public final URI uri;
    public final ModelLoader modelLoader;
    private Exception error;

    protected ModelLoadTask(URI uri, ModelLoader modelLoader) {
        this.uri = uri;
        this.modelLoader = modelLoader;
    }

    /** Reads the model: x, y, z of each triangle corner in turn. */
    protected abstract float[] parse(byte[] data) throws IOException;

    @Override
    protected float[] doInBackground(Void... params) {
        UriStreams.activity.set(modelLoader.activity);
        try (InputStream in = uri.toURL().openStream()) {
            return parse(readAll(in));
        } catch (Exception e) {
            error = e;
            return null;
        } finally {
            UriStreams.activity.remove();
        }
    }

    @Override
    protected void onPostExecute(float[] vertices) {
        if (vertices != null) {
            modelLoader.onLoaded(vertices);
        } else {
            modelLoader.onLoadError(error != null ? error : new IOException("No model in " + uri));
        }
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    protected static float[] toArray(java.util.List<Float> values) {
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }
}
