package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * A push message for the driver.
 */
public final class BusPushNotification {
    public final String text;

    public BusPushNotification(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
