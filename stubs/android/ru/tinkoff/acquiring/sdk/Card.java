/* Stand-in for the Tinkoff acquiring SDK's bound card (see AcquiringSdk.java). */
package ru.tinkoff.acquiring.sdk;

public class Card {
    private final String cardId;
    private final String pan;
    private final CardStatus status;

    public Card(String cardId, String pan, CardStatus status) {
        this.cardId = cardId;
        this.pan = pan;
        this.status = status;
    }

    public String getCardId() { return cardId; }
    public String getPan() { return pan; }
    public CardStatus getStatus() { return status; }
}
