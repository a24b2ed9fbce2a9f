// Part of the RxHttp replacement (rxhttp, not served): a reply the parser refused, e.g. a
// business error code. The localized message is the error code, the message the server's text.
package rxhttp.wrapper.exception;

import java.io.IOException;
import okhttp3.Response;

public class ParseException extends IOException {
    private final String errorCode;

    public ParseException(String code, String message, Response response) {
        super(message);
        errorCode = code;
    }

    public String getErrorCode() { return errorCode; }

    @Override
    public String getLocalizedMessage() { return errorCode; }
}
