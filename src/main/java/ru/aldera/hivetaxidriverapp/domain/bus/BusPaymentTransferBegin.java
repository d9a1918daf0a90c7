package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentTransferBegin;

/**
 * A transfer was prepared (result), or refused (errorCode).
 */
public final class BusPaymentTransferBegin {
    public final WSPaymentTransferBegin.Result result;
    public final Integer errorCode;

    public BusPaymentTransferBegin(WSPaymentTransferBegin.Result result, Integer errorCode) {
        this.result = result;
        this.errorCode = errorCode;
    }

    public WSPaymentTransferBegin.Result getResult() {
        return result;
    }

    public Integer getErrorCode() {
        return errorCode;
    }
}
