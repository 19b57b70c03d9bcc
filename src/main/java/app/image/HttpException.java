/*
 * IOException for failed HTTP requests; the constructor taking only a status code builds the
 * message from that code, and no cause is set.
 */
package app.image;

import java.io.IOException;

/**
 * Exception for a failed HTTP request.
 */
public final class HttpException extends IOException {

  public HttpException(String message) {
    super(message, null);
  }

  public HttpException(String message, int statusCode) {
    super(message, null);
  }

  public HttpException(int statusCode) {
    super("Http request failed with status code: " + statusCode, null);
  }
}
