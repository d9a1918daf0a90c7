/*
 * Add-card request with method name AddCard: package-level setters fill the customer key and the
 * check type, and buildParams adds them to the base map.
 */
package app.payment;

import java.util.Map;

public final class AddCardRequest extends ApiRequest {
    private String checkType;
    private String customerKey;

    public final String getCheckType() {
        return this.checkType;
    }

    public final String getCustomerKey() {
        return this.customerKey;
    }

    @Override
    public Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        // Either key is left out when its field is null, e.g. with no check type the map holds
        // only CustomerKey and whichever base entries are set.
        this.putIfNotNull("CustomerKey", this.customerKey, params);
        this.putIfNotNull("CheckType", this.checkType, params);
        return params;
    }

    public AddCardRequest() {
        super("AddCard");
    }

    final void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    final void setCustomerKey(String customerKey) {
        this.customerKey = customerKey;
    }
}
