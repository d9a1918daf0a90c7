/* Stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring.sdk), a payment service that no registry serves: only the members the card payment screen calls. No bank stands behind it: the driver has no bound cards, and removing one changes nothing. */
package ru.tinkoff.acquiring.sdk;

public class AcquiringSdk {

    public AcquiringSdk(String terminalKey, String password, String publicKey) {
    }

    /** Called once before the screen uses the SDK; there is nothing to set up here. */
    public static void m() {
    }

    public Card[] getCardList(String customerKey) {
        return new Card[0];
    }

    public void removeCard(String customerKey, String cardId) {
    }
}
