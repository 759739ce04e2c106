package io.buffer;

import okio.Buffer;
import okio.ByteString;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

/**
 * Every write method returns a BufferedSink, so calls can be chained.
 */
public interface BufferedSink extends Sink, WritableByteChannel {
  Buffer buffer();

  BufferedSink writeInt(int i);

  /** Writes {@code byteString} to this sink. */
  BufferedSink writeByteString(ByteString byteString);

  BufferedSink writeUtf8(String string);

  BufferedSink writeBytes(byte[] source);

  /**
   * Takes the offset before the array, not after it.
   */
  BufferedSink writeBytesRange(int offset, byte[] source);

  /** Returns an output stream that writes to this sink. */
  OutputStream outputStream();
}
