package io.buffer;

import java.io.Closeable;

/**
 * Byte origin; being Closeable lets try-with-resources close it.
 */
public interface Source extends Closeable, AutoCloseable {
  long read(Buffer sink, long byteCount);
  Timeout timeout();
}
