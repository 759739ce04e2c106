/*
 * Exposes the standard Base64 alphabet as a byte array built once during class initialization.
 */
package io.buffer;

import okio.ByteString;

public abstract class Base64 {
  public static final byte[] BASE64;

  static {
    // Makes sure ByteString is initialized first.
    ByteString empty = ByteString.EMPTY;
    // Index i gives the character for 6-bit value i, so 0 maps to 'A' and 63 maps to '/'.
    BASE64 = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
    ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
  }
}
