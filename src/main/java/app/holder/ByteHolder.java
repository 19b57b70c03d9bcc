/*
 * Mutable box around one byte array, whose public field can be set and read through any reference
 * to the holder.
 */
package app.holder;

public final class ByteHolder {
    public byte[] data;
}
