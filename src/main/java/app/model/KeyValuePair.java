/*
 * Immutable serializable pair of two strings, a key and a value.
 */
package app.model;

import java.io.Serializable;

public final class KeyValuePair implements Serializable {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
