/*
 * Request named SubmitRandomAmount holding a request key and an amount, which buildParams adds to
 * the base map when they are present.
 */
package app.payment;

import java.util.Map;

public final class SubmitRandomAmountRequest extends ApiRequest {
    private Long amount;
    private String requestKey;

    public final Long getAmount() {
        return this.amount;
    }

    public final String getRequestKey() {
        return this.requestKey;
    }

    @Override
    public Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        this.putIfNotNull("RequestKey", this.requestKey, params);
        // Unlike PaymentId in the charge and state requests, the amount goes in as the Long object
        // itself rather than as text.
        this.putIfNotNull("Amount", this.amount, params);
        return params;
    }

    public SubmitRandomAmountRequest() {
        super("SubmitRandomAmount");
    }

    final void setAmount(Long amount) {
        this.amount = amount;
    }

    final void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }
}
