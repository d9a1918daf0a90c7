/*
 * Request named GetState carrying a single payment id.
 */
package app.payment;

import java.util.Map;

public final class GetStateRequest extends ApiRequest {
    private Long paymentId;

    public final Long getPaymentId() {
        return this.paymentId;
    }

    @Override
    public Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        // The id goes in as text via toString, so it must be set before buildParams runs.
        this.putIfNotNull("PaymentId", this.paymentId.toString(), params);
        return params;
    }

    public GetStateRequest() {
        super("GetState");
    }

    final void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
    }
}
