/*
 * Opens input streams by Uri scheme: assets through the Activity's AssetManager, http and https
 * through java.net.URL, and every other scheme through the ContentResolver. openByName first looks
 * the Uri up in uriMap. Non-http schemes need the ThreadLocal activity to be set on the calling
 * thread.
 */
package app.asset;

import android.app.Activity;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Objects;

public final class UriStreams {

	public static final HashMap<String, Uri> uriMap = new HashMap<>();

	public static final ThreadLocal<Activity> activity = new ThreadLocal<>();

	public static InputStream openUri(Uri uri) throws IOException {
		Objects.toString(uri);
		if (uri.getScheme().equals("assets")) {
			uri.getPath();
			return activity.get().getAssets().open(uri.getPath().substring(1));
		} else if (!uri.getScheme().equals("http") && !uri.getScheme().equals("https")) {
			if (uri.getScheme().equals("content")) {
				return activity.get().getContentResolver().openInputStream(uri);
			} else {
				return activity.get().getContentResolver().openInputStream(uri);
			}
		} else {
			return (new URL(uri.toString())).openStream();
		}
	}

	public static InputStream openByName(String name) throws IOException {
		Uri uri = uriMap.get(name);
		if (uri == null) {
			Objects.toString(uriMap);
			throw new FileNotFoundException("File not found: " + name);
		} else {
			return openUri(uri);
		}
	}
}
