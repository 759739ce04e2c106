package R;

import com.amap.api.col._3sl.U4;
import com.amap.api.col._3sl.d0_2;
import com.amap.api.col._3sl.k0_2;

import app.cache.CacheControl;

import java.util.HashMap;

/**
 * Plain mutable holder with no validation. HttpStatusLine copies statusCode, statusMessage and
 * protocol from it at construction.
 */
public final class RequestBuilder {

    public int statusCode;
    public String statusMessage;
    public d0_2 requestBody;
    public d0_2 responseBody;
    public CacheControl cacheControl;
    public U4 headers;
    public k0_2 protocol;
    public CacheControl responseCache;
    public HashMap extraData;
}
