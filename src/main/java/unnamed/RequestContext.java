/*
 * Immutable holder of a request's session parameters, request data, options and optional request
 * code, exposed through the SafeParcelWriter accessors.
 */
package unnamed;

public final class RequestContext extends SafeParcelWriter {
    public final DemParamsC session;
    public final RequestData request;
    public final RequestOptions2 options;
    public final Integer requestCode;

    public RequestContext(DemParamsC demParamsC, RequestData requestData, RequestOptions2 requestOptions2, Integer num) {
        this.session = demParamsC;
        this.request = requestData;
        this.options = requestOptions2;
        this.requestCode = num;
    }

    /**
     * The session is returned as the parameters; the request code is a boxed Integer and can be
     * null if the constructor got null.
     */
    @Override
    public final DemParameters getParameters() {
        return this.session;
    }

    @Override
    public final Integer getRequestCode() {
        return this.requestCode;
    }
}
