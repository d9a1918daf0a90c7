// Stand-in for the taxi dispatch server: the HMAC checks it makes of what the app signs.
package ru.aldera.hivetaxi.dispatch;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** HMAC-SHA256 with a Base64 key, Base64 result: the one signature the app makes everywhere. */
public final class Hmac {
    private Hmac() {
    }

    public static String sign(String base64Key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.getDecoder().decode(base64Key), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean matches(String base64Key, String message, String signature) {
        if (signature == null) return false;
        return MessageDigest.isEqual(sign(base64Key, message).getBytes(StandardCharsets.US_ASCII),
                signature.getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Session.auth: signature over signKey + datetime + nonce, keyed with the account's secret;
     * the sign key is the driver's PIN.
     */
    public static boolean sessionAuthValid(String secret, String pin, String datetime, String nonce, String signature) {
        return matches(secret, pin + datetime + nonce, signature);
    }

    /**
     * REST: "Authentication: hmac key:nonce:token" over [method] + path + Date + nonce. The
     * interceptor signs with an empty method, the per-call headers (find-driver, car) with
     * "GET"; both are accepted. Returns the key (identity) on success, else null.
     */
    public static String restIdentity(String authentication, String date, String method, String path,
                                      java.util.function.Function<String, String> secretOf) {
        if (authentication == null || date == null || !authentication.startsWith("hmac ")) return null;
        String[] parts = authentication.substring(5).split(":", 3);
        if (parts.length != 3) return null;
        String secret = secretOf.apply(parts[0]);
        if (secret == null) return null;
        if (matches(secret, path + date + parts[1], parts[2])
                || matches(secret, method + path + date + parts[1], parts[2])) {
            return parts[0];
        }
        return null;
    }
}
