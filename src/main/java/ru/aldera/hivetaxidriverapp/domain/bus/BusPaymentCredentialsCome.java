package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentGetCredentials;

/**
 * The payment details of the driver.
 */
public final class BusPaymentCredentialsCome {
    public final WSPaymentGetCredentials.Payments payments;

    public BusPaymentCredentialsCome(WSPaymentGetCredentials.Payments payments) {
        this.payments = payments;
    }

    public WSPaymentGetCredentials.Payments getPayments() {
        return payments;
    }
}
