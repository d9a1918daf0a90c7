/*
 * Request named RemoveCard carrying a card id and a customer key, both set inside the package and
 * read back through public getters.
 */
package app.payment;

import java.util.Map;

public final class RemoveCardRequest extends ApiRequest {
    private String cardId;
    private String customerKey;

    public final String getCardId() {
        return this.cardId;
    }

    public final String getCustomerKey() {
        return this.customerKey;
    }

    @Override
    public Map<String, Object> buildParams() {
        // Each key is added only when its field is non-null, so a request with just a card id
        // sends CardId plus the base entries.
        Map<String, Object> params = super.buildParams();
        this.putIfNotNull("CardId", this.cardId, params);
        this.putIfNotNull("CustomerKey", this.customerKey, params);
        return params;
    }

    public RemoveCardRequest() {
        super("RemoveCard");
    }

    final void setCardId(String cardId) {
        this.cardId = cardId;
    }

    final void setCustomerKey(String customerKey) {
        this.customerKey = customerKey;
    }
}
