/*
 * Maps URL protocol names to handlers: "assets" gets a ResourceStreamHandler built with 0,
 * "content" one built with 1, and any other protocol gets null.
 */
package app.asset;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

import streams.ResourceStreamHandler;

public final class AssetStreamHandlerFactory implements URLStreamHandlerFactory {

	public URLStreamHandler createURLStreamHandler(String protocol) {
		if ("assets".equals(protocol)) {
			return new ResourceStreamHandler(0);
		} else {
			return "content".equals(protocol) ? new ResourceStreamHandler(1) : null;
		}
	}
}
