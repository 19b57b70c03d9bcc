package com.tordavex.sdk.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a response body whose length the server announced, and fails the read that reaches the end
 * of the stream before that many bytes came (a cut-off download), or that goes past it. A length
 * below zero (none announced) passes the stream through unchecked.
 */
public final class ContentLengthInputStream extends FilterInputStream {
    private final long contentLength;
    private long readSoFar;

    private ContentLengthInputStream(InputStream in, long contentLength) {
        super(in);
        this.contentLength = contentLength;
    }

    public static InputStream obtain(InputStream other, long contentLength) {
        Preconditions.checkNotNull(other);
        return new ContentLengthInputStream(other, contentLength);
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getReadSoFar() {
        return readSoFar;
    }

    @Override
    public synchronized int available() throws IOException {
        int available = super.available();
        if (contentLength < 0) {
            return available;
        }
        return (int) Math.max(0, Math.min(contentLength - readSoFar, available));
    }

    @Override
    public synchronized int read() throws IOException {
        int value = super.read();
        count(value >= 0 ? 1 : -1);
        return value;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int count) throws IOException {
        int n = super.read(buffer, offset, count);
        count(n);
        return n;
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        long skipped = super.skip(n);
        if (skipped > 0) {
            count((int) skipped);
        }
        return skipped;
    }

    private void count(int n) throws IOException {
        if (n >= 0) {
            readSoFar += n;
            if (contentLength >= 0 && readSoFar > contentLength) {
                throw new IOException("Read more data than expected, expected: " + contentLength + " but read: " + readSoFar);
            }
        } else if (contentLength >= 0 && readSoFar < contentLength) {
            throw new IOException("Failed to read all expected data, expected: " + contentLength + " but read: " + readSoFar);
        }
    }
}
