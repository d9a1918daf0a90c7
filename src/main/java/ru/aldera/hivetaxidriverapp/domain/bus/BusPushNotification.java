package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * A push with a text for the driver (kind "direct-notification").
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
