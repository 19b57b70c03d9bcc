// Stand-in server for the app's HTTP APIs: a document or download the server hands out as is.
package stubserver;

/** Body and content type of a file served under a module path (privacy pages, update packages). */
public record StaticFile(String contentType, byte[] body) {
}
