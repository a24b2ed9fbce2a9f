// Part of the RxHttp replacement (rxhttp, not served): a reply whose HTTP status is not 2xx.
// The localized message is the status code, the message the status text.
package rxhttp.wrapper.exception;

import java.io.IOException;
import okhttp3.Response;

public final class HttpStatusCodeException extends IOException {
    private final int statusCode;
    private final String result;

    public HttpStatusCodeException(Response response) { this(response, null); }

    public HttpStatusCodeException(Response response, String result) {
        super(response.message());
        statusCode = response.code();
        this.result = result;
    }

    public int getStatusCode() { return statusCode; }

    public String getResult() { return result; }

    @Override
    public String getLocalizedMessage() { return String.valueOf(statusCode); }
}
