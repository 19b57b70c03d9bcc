/*
 * A URLConnection that opens its input stream through UriStreams.openUri, turning the java.net URL
 * into an android Uri first, and keeps that stream in a public field.
 */
package app.asset;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 资产URL连接
 * */
public final class AssetUrlConnection extends URLConnection {

	public InputStream stream;

	public AssetUrlConnection(URL url) {
		super(url);
	}

	@Override
	public void connect() throws IOException {
		// The null check means a stream is opened only once, so repeated connect or getInputStream
		// calls return the same stream instead of reopening it.
		if (stream == null) {
			try {
				URI uri = url.toURI();
				stream = UriStreams.openUri(Uri.parse(uri.toURL().toString()));
			} catch (URISyntaxException ex) {
				ex.getMessage();
				throw new IOException("Error opening stream " + url + ". " + ex.getMessage());
			}
		}
	}

	@Override
	public InputStream getInputStream() throws IOException {
		connect();
		return stream;
	}
}
