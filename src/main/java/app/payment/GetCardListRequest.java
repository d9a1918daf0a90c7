/*
 * Request named GetCardList holding a customer key, which buildParams adds as CustomerKey beside
 * the base TerminalKey and Token entries when it is not null.
 */
package app.payment;

import java.util.Map;

public final class GetCardListRequest extends ApiRequest {
    private String customerKey;

    public final String getCustomerKey() {
        return this.customerKey;
    }

    @Override
    public Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        this.putIfNotNull("CustomerKey", this.customerKey, params);
        return params;
    }

    public GetCardListRequest() {
        super("GetCardList");
    }

    final void setCustomerKey(String customerKey) {
        this.customerKey = customerKey;
    }
}
