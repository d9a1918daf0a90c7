package ru.aldera.hivetaxidriverapp.data.network.rest.money.models;

/**
 * Details of one payment: its kind, the order's submission address and the comment.
 */
public final class PaymentDetails {
    private String kind;
    private String orderSubmissionAddress;
    private String comment;

    public String getOperationPaymentTypeName() {
        return kind;
    }

    public String getOperationPaymentSubmission() {
        return orderSubmissionAddress;
    }

    public String getOperationPaymentComment() {
        return comment;
    }
}
