package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The details of a payment, or the error code.
 */
public final class BusPaymentDetailsCome {
    public final String kind;
    public final String comment;
    public final String orderSubmissionAddress;
    public final Integer errorCode;

    public BusPaymentDetailsCome(String kind, String comment, String orderSubmissionAddress, Integer errorCode) {
        this.kind = kind;
        this.comment = comment;
        this.orderSubmissionAddress = orderSubmissionAddress;
        this.errorCode = errorCode;
    }

    public String getKind() {
        return kind;
    }

    public String getComment() {
        return comment;
    }

    public String getOrderSubmissionAddress() {
        return orderSubmissionAddress;
    }

    public Integer getErrorCode() {
        return errorCode;
    }
}
