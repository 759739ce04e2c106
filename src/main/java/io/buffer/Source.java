/*
 * Byte source that reads by count into a Buffer, with a timeout.
 */
package io.buffer;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;

public interface Source extends Closeable, AutoCloseable {
  long read(Buffer sink, long byteCount);
  Timeout timeout();
}
