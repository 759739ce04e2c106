package io.buffer;

import com.amap.api.col._3sl.d0_2;

public abstract class Base64 {
  /**
   * Holds the standard alphabet, the one ending in '+' and '/'.
   */
  public static final byte[] BASE64;

  static {
    // Makes sure ByteString is initialized first.
    ByteString empty = ByteString.EMPTY;
    BASE64 = d0_2.f("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").a_4;
    d0_2.f("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
  }
}
