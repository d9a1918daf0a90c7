/* Stand-in for the Tinkoff acquiring SDK's error (see AcquiringSdk.java). */
package ru.tinkoff.acquiring.sdk;

public class AcquiringSdkException extends RuntimeException {

    public AcquiringSdkException(String message) {
        super(message);
    }
}
