/*
 * invoke hands streamId and errorCode to connection.w.p. If that call throws IOException,
 * connection.h is called with PROTOCOL_ERROR for both codes and the exception. invoke returns
 * ys4.a in either case.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class Http2ErrorTask implements Supplier {
    public final Http2Connection connection;
    public final int streamId;
    public final ErrorCode errorCode;

    public Http2ErrorTask(Http2Connection connection, int streamId, ErrorCode errorCode) {
        this.connection = connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }

    @Override
    public final Object invoke() {
        Http2Connection connection = this.connection;
        int streamId = this.streamId;
        ErrorCode errorCode = this.errorCode;
        Http2Connection.Companion http2Companion = Http2Connection.z;

        try {
            if (false) {
                throw (IOException) null;
            }
            // Only IOException is caught here, so any other exception from this call propagates
            // out of invoke.
            connection.w.p(streamId, errorCode);
        } catch (IOException e) {
            ErrorCode protocolError = ErrorCode.PROTOCOL_ERROR;
            connection.h(protocolError, protocolError, e);
        }
        return ys4.a;
    }
}
