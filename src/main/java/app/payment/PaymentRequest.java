/*
 * Wraps one concrete payment API request behind a single builder whose integer type, fixed at
 * construction, picks the request class. Type 0, and any value outside 1 to 9, creates
 * AddCardRequest; 1 SubmitCardRequest, 2 ChargeRequest, 3 CheckCardRequest, 4
 * GetAddCardStateRequest, 5 GetCardListRequest, 6 GetStateRequest, 7 InitPaymentRequest, 8
 * RemoveCardRequest, 9 SubmitRandomAmountRequest. Callers chain the typed setters, each returning
 * this, to fill that request. getRequest, applyRequestFields and buildParams override BaseRequest
 * hooks, and the terminal key and password go to BaseRequest through the constructor.
 */
package app.payment;

import java.util.Map;
import java.util.Objects;

import app.model.Response;

public final class PaymentRequest extends BaseRequest {
    /**
     * Holds the one request created in the constructor and is never reassigned afterwards; every
     * setter and applyRequestFields reach it through a cast to the class the type selected.
     */
    private ApiRequest request;
    /**
     * Public and final, so the request kind can be read but not changed after construction; the
     * same value steers the constructor and applyRequestFields.
     */
    public final int type;

    /**
     * Every branch, including default, returns the same held request, so the result does not
     * depend on type.
     */
    @Override
    protected final ApiRequest getRequest() {
        switch (type) {
            case 0:
                return (ApiRequest)this.request;
            case 1:
                return (ApiRequest)this.request;
            case 2:
                return (ApiRequest)this.request;
            case 3:
                return (ApiRequest)this.request;
            case 4:
                return (ApiRequest)this.request;
            case 5:
                return (ApiRequest)this.request;
            case 6:
                return (ApiRequest)this.request;
            case 7:
                return (ApiRequest)this.request;
            case 8:
                return (ApiRequest)this.request;
            case 9:
                return (ApiRequest)this.request;
            default:
        }
        return (ApiRequest)this.request;
    }

    /**
     * Reads the filled fields back from the concrete request and passes each, with a label, to
     * addParam, addLongParam or addStringParam; the helper and label depend on the type. For
     * example, type 2 sends the charge payment id through addLongParam as Payment ID and the
     * rebill id through addParam as Rebill ID.
     */
    @Override
    protected final void applyRequestFields() {
        switch (type) {
            case 0:
                this.addParam(((AddCardRequest)this.request).getCustomerKey(), "CustomerKey");
                this.addStringParam(((AddCardRequest)this.request).getCheckType(), "CheckType");
                return;
            case 1:
                this.addParam(((SubmitCardRequest)this.request).getCardData(), "CardData");
                this.addParam(((SubmitCardRequest)this.request).getRequestKey(), "RequestKey");
                return;
            case 2:
                this.addLongParam(((ChargeRequest)this.request).getPaymentId(), "Payment ID");
                this.addParam(((ChargeRequest)this.request).getRebillId(), "Rebill ID");
                return;
            case 3:
                this.addLongParam(((CheckCardRequest)this.request).getPaymentId(), "Payment ID");
                Objects.requireNonNull((CheckCardRequest)this.request);
                this.addParam(((CheckCardRequest)this.request).getCardData(), "Card data");
                return;
            case 4:
                this.addParam(((GetAddCardStateRequest)this.request).getRequestKey(), "RequestKey");
                return;
            case 5:
                this.addParam(((GetCardListRequest)this.request).getCustomerKey(), "Customer key");
                return;
            case 6:
                this.addLongParam(((GetStateRequest)this.request).getPaymentId(), "Payment ID");
                return;
            case 7:
                this.addParam(((InitPaymentRequest)this.request).getOrderId(), "Order ID");
                this.addLongParam(((InitPaymentRequest)this.request).getAmount(), "Amount");
                return;
            case 8:
                this.addParam(((RemoveCardRequest)this.request).getCardId(), "Card id");
                this.addParam(((RemoveCardRequest)this.request).getCustomerKey(), "Customer key");
                return;
            // Type 9 lands here: the random-amount request key goes through addStringParam and the
            // amount through addLongParam.
            default:
                this.addStringParam(((SubmitRandomAmountRequest)this.request).getRequestKey(), "RequestKey");
                this.addLongParam(((SubmitRandomAmountRequest)this.request).getAmount(), "Amount");
        }
    }

    /**
     * Each setter casts the held request to one class, so it may only be called on a builder built
     * with the matching type; calling setRebillId on a type 5 builder, for instance, throws
     * ClassCastException. Each returns this so calls can be chained.
     */
    public final PaymentRequest setCheckAmount(Long value) {
        ((CheckCardRequest)this.request).setCheckAmount(value);
        return this;
    }

    public final PaymentRequest setStatePaymentId(Long value) {
        ((GetStateRequest)this.request).setPaymentId(value);
        return this;
    }

    public final PaymentRequest setRebillId(String value) {
        ((ChargeRequest)this.request).setRebillId(value);
        return this;
    }

    public final PaymentRequest setPaymentData(Response value) {
        ((InitPaymentRequest)this.request).setPaymentData(value);
        return this;
    }

    public final PaymentRequest setSaveCard(boolean value) {
        ((InitPaymentRequest)this.request).setSaveCard(value);
        return this;
    }

    public final PaymentRequest setCardData(String value) {
        ((SubmitCardRequest)this.request).setCardData(value);
        return this;
    }

    public final PaymentRequest setAddCardRequestKey(String value) {
        ((GetAddCardStateRequest)this.request).setRequestKey(value);
        return this;
    }

    public final PaymentRequest setSubmitRequestKey(String value) {
        ((SubmitRandomAmountRequest)this.request).setRequestKey(value);
        return this;
    }

    public final PaymentRequest setCheckFlag(boolean value) {
        ((CheckCardRequest)this.request).setCheckFlag(value);
        return this;
    }

    /**
     * Every branch defers to the base implementation; unlike ApiRequest.buildParams, this version
     * returns an ApiRequest rather than a parameter map.
     */
    @Override
    public final ApiRequest buildParams() {
        switch (type) {
            case 0:
                return super.buildParams();
            case 1:
                return super.buildParams();
            case 2:
                return super.buildParams();
            case 3:
                return super.buildParams();
            case 4:
                return super.buildParams();
            case 5:
                return super.buildParams();
            case 6:
                return super.buildParams();
            case 7:
                return super.buildParams();
            case 8:
                return super.buildParams();
            default:
                return super.buildParams();
        }
    }

    public final PaymentRequest setExtraData(Map value) {
        ((InitPaymentRequest)this.request).setExtraData(value);
        return this;
    }

    /**
     * Takes a primitive long for the payment init request, while setRandomAmount takes a Long; a
     * null there leaves Amount out of SubmitRandomAmountRequest.buildParams.
     */
    public final PaymentRequest setAmount(long value) {
        ((InitPaymentRequest)this.request).setAmount(value);
        return this;
    }

    public final PaymentRequest setRandomAmount(Long value) {
        ((SubmitRandomAmountRequest)this.request).setAmount(value);
        return this;
    }

    public final PaymentRequest setCardRequestKey(String value) {
        ((SubmitCardRequest)this.request).setCardRequestKey(value);
        return this;
    }

    public final PaymentRequest setCheckPaymentId(String value) {
        ((CheckCardRequest)this.request).setCheckPaymentId(value);
        return this;
    }

    public final PaymentRequest setRemoveCardId(String value) {
        ((RemoveCardRequest)this.request).setCardId(value);
        return this;
    }

    public final PaymentRequest setRecurrent(boolean value) {
        ((InitPaymentRequest)this.request).setRecurrent(value);
        return this;
    }

    public final PaymentRequest setCheckType(String value) {
        ((AddCardRequest)this.request).setCheckType(value);
        return this;
    }

    /**
     * Sets the customer key of an add-card request, so it needs type 0 or a type outside 1 to 9;
     * the card-list and remove-card requests have their own customer-key setters.
     */
    public final PaymentRequest setCustomerKey(String value) {
        ((AddCardRequest)this.request).setCustomerKey(value);
        return this;
    }

    public final PaymentRequest setCardListCustomerKey(String value) {
        ((GetCardListRequest)this.request).setCustomerKey(value);
        return this;
    }

    public final PaymentRequest setOrderKey(String value) {
        ((InitPaymentRequest)this.request).setOrderKey(value);
        return this;
    }

    public final PaymentRequest setRemoveCustomerKey(String value) {
        ((RemoveCardRequest)this.request).setCustomerKey(value);
        return this;
    }

    public final PaymentRequest setCardParams(Map value) {
        ((SubmitCardRequest)this.request).setCardParams(value);
        return this;
    }

    public final PaymentRequest setPaymentParams(Map value) {
        ((InitPaymentRequest)this.request).setPaymentParams(value);
        return this;
    }

    public final PaymentRequest setCardNumber(String value) {
        ((SubmitCardRequest)this.request).setCardNumber(value);
        return this;
    }

    public final PaymentRequest setCheckCustomerKey(String value) {
        ((CheckCardRequest)this.request).setCheckCustomerKey(value);
        return this;
    }

    public final PaymentRequest setSubmitCustomerKey(String value) {
        ((InitPaymentRequest)this.request).setSubmitCustomerKey(value);
        return this;
    }

    public final PaymentRequest setSubmitOrderId(String value) {
        ((InitPaymentRequest)this.request).setSubmitOrderId(value);
        return this;
    }

    public final PaymentRequest setSubmitDescription(String value) {
        ((InitPaymentRequest)this.request).setSubmitDescription(value);
        return this;
    }

    /**
     * Only valid on a type 2 builder; ChargeRequest.buildParams calls toString on this id, so it
     * must be set before that method runs.
     */
    public final PaymentRequest setChargePaymentId(Long value) {
        ((ChargeRequest)this.request).setPaymentId(value);
        return this;
    }

    /**
     * Passes the terminal key and password to the base class, records the type, then creates the
     * matching empty request; for example, type 6 gives a GetStateRequest that setStatePaymentId
     * then fills.
     */
    public PaymentRequest(String terminalKey, String password, int type) {
        super(terminalKey, password);
        this.type = type;
        // the type selects which request this builder fills
        switch (type) {
            case 1:
                this.request = new SubmitCardRequest();
                return;
            case 2:
                this.request = new ChargeRequest();
                return;
            case 3:
                this.request = new CheckCardRequest();
                return;
            case 4:
                this.request = new GetAddCardStateRequest();
                return;
            case 5:
                this.request = new GetCardListRequest();
                return;
            case 6:
                this.request = new GetStateRequest();
                return;
            case 7:
                this.request = new InitPaymentRequest();
                return;
            case 8:
                this.request = new RemoveCardRequest();
                return;
            case 9:
                this.request = new SubmitRandomAmountRequest();
                return;
            // Type 0, and any value not listed above, ends up with an add-card request.
            default:
                this.request = new AddCardRequest();
        }
    }
}
