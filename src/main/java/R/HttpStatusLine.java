/*
 * Holds an HTTP status line's code, reason and protocol, taken either from an OkHttp Protocol plus
 * values or copied from a RequestBuilder. The constructor used is recorded in variant, and only
 * the Protocol form renders as text.
 */
package R;

import okhttp3.Protocol;

public final class HttpStatusLine {
    /**
     * 1 when built from a Protocol, 0 when copied from a RequestBuilder; toString switches on it.
     */
    public final int variant;

    public final int code;
    public final String reason;
    public final Object protocol;

    public HttpStatusLine(Protocol protocol, int code, String reason) {
        this.variant = 1;
        this.protocol = protocol;
        this.code = code;
        this.reason = reason;
    }

    public HttpStatusLine(RequestBuilder request) {
        this.variant = 0;
        this.code = request.statusCode;
        this.reason = request.statusMessage;
        this.protocol = request.protocol;
    }

    @Override
    public String toString() {
        switch (this.variant) {
            case 1:
                StringBuilder sb = new StringBuilder();
                if (this.protocol == Protocol.HTTP_1_0) {
                    sb.append("HTTP/1.0");
                } else {
                    // Every protocol except HTTP_1_0, HTTP_2 included, prints as HTTP/1.1:
                    // (HTTP_2, 200, "OK") gives "HTTP/1.1 200 OK".
                    sb.append("HTTP/1.1");
                }
                sb.append(' ').append(this.code).append(' ').append(this.reason);

                return sb.toString();
            default:
                // The RequestBuilder form falls back to Object.toString.
                return super.toString();
        }
    }
}
