/*
 * Mutable holder with public fields and no defaults, so statusCode starts at 0 and the rest at
 * null. HttpStatusLine copies its status code, message and protocol.
 */
package R;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Protocol;
import okio.ByteString;

import java.util.HashMap;

public final class RequestBuilder {

    public int statusCode;
    public String statusMessage;
    public ByteString requestBody;
    public ByteString responseBody;
    public CacheControl cacheControl;
    public Headers.Builder headers;
    public Protocol protocol;
    public CacheControl responseCache;
    public HashMap extraData;
}
