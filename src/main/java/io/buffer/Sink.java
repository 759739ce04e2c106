/*
 * Byte destination that writes a count of bytes from a Buffer, with flush, close and timeout.
 */
package io.buffer;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, AutoCloseable, Flushable {
  void write(Buffer source, long byteCount);
  @Override
  void flush();
  Timeout timeout();
  @Override
  void close();
}
