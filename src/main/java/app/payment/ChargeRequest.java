/*
 * Charge request with method name Charge, carrying a payment id and a rebill id that buildParams
 * appends after the base TerminalKey and Token entries.
 */
package app.payment;

import java.util.Map;

public final class ChargeRequest extends ApiRequest {
    private Long paymentId;
    private String rebillId;

    public final Long getPaymentId() {
        return this.paymentId;
    }

    public final String getRebillId() {
        return this.rebillId;
    }

    @Override
    public Map<String, Object> buildParams() {
        Map<String, Object> params = super.buildParams();
        // The id is sent as decimal text, e.g. 42L becomes "42"; toString is called directly, so
        // paymentId must be set before this runs.
        this.putIfNotNull("PaymentId", this.paymentId.toString(), params);
        this.putIfNotNull("RebillId", this.rebillId, params);
        return params;
    }

    public ChargeRequest() {
        super("Charge");
    }

    final void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
    }

    final void setRebillId(String rebillId) {
        this.rebillId = rebillId;
    }
}
