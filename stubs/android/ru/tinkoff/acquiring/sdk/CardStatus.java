/* Stand-in for the Tinkoff acquiring SDK's card status (see AcquiringSdk.java). */
package ru.tinkoff.acquiring.sdk;

public enum CardStatus {
    ACTIVE,
    DELETED
}
