/*
 * Request named GetAddCardState carrying one request key, which is set within the package and
 * added by buildParams as RequestKey only when it is non-null.
 */
package app.payment;

import java.util.Map;

public final class GetAddCardStateRequest extends ApiRequest {
    private String requestKey;

    public final String getRequestKey() {
        return this.requestKey;
    }

    @Override
    public Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        this.putIfNotNull("RequestKey", this.requestKey, params);
        return params;
    }

    public GetAddCardStateRequest() {
        super("GetAddCardState");
    }

    final void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }
}
