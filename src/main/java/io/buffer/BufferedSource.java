/*
 * Reading side of the buffered I/O types: a Source that is also a readable NIO channel. It exposes
 * its Buffer and offers reads into byte arrays and strings, look-ahead requests, range checks,
 * selection among SegmentList options and an InputStream view.
 */
package io.buffer;

import okio.Buffer;
import okio.ByteString;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
  Buffer buffer();

  byte[] readByteArray() throws EOFException;

  String readString(Charset charset);

  boolean request(long byteCount);

  int select(SegmentList options);

  boolean rangeEquals(long offset, ByteString bytes);

  long readAll(BufferedSink sink);
  /** Returns an input stream that reads from this source. */
  InputStream inputStream();
}
