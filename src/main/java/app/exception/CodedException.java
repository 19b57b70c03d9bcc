/*
 * A checked exception that wraps a cause together with an integer code.
 */
package app.exception;

public final class CodedException extends Exception {
    public CodedException(int i, Exception exc) {
        super(exc);
        this.code = i;
    }
    public final int code;
}
