package streams;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import app.asset.AssetUrlConnection;

/**
 * Opens "assets://" (kind 0) and "content://" (kind 1) URLs through the app's asset manager or
 * content resolver (app.asset.UriStreams, which needs the calling thread's activity set).
 */
public final class ResourceStreamHandler extends URLStreamHandler {

    public static final int ASSETS = 0;
    public static final int CONTENT = 1;

    public final int kind;

    public ResourceStreamHandler(int kind) {
        this.kind = kind;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return new AssetUrlConnection(url);
    }
}
