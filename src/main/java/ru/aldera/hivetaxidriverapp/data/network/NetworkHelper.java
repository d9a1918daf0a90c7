/*
 * Builds the OkHttp pieces used by the REST clients: a logging interceptor writing to Timber, a
 * TLS socket factory whose trust manager comes from the platform's default trust store, an
 * interceptor adding locale and browser-style headers, and one that signs each request. Signing
 * goes through headerAuthorization, which callers can also use directly to get the Date and
 * Authentication pair.
 */
package ru.aldera.hivetaxidriverapp.data.network;

import android.util.Base64;

import okhttp3.Interceptor;
import okhttp3.Request;

import app.formatting.TimeUtils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.common.LocaleData;

import org.joda.time.format.DateTimeFormat;

import timber.log.Timber;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkHelper {

    static final String LOG_TAG_REST = "REST:";
    private static final String HMAC_SHA256_KEYSPEC = "HmacSHA256";

    static HttpLoggingInterceptor createLoggingInterceptor() {
        // The second level call replaces the first, so bodies and headers are logged, each line
        // passing through logMessage.
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(NetworkHelper::logMessage);
        loggingInterceptor.level(HttpLoggingInterceptor.Level.HEADERS);
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    static SSLSocketFactory getSslSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered.
        sslContext.init(null, new TrustManager[]{createTrustManager()}, new SecureRandom());
        // Create an ssl socket factory backed by the platform trust manager
        return sslContext.getSocketFactory();
    }

    public static Map<String, String> headerAuthorization(String apiURI, String apiKeyPath,
                                                          String apiPublicKey, String apiSecretKey, long nowMillis) {
        if (apiURI == null || apiKeyPath == null || apiPublicKey == null || apiSecretKey == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance(HMAC_SHA256_KEYSPEC);
            // The secret must be Base64: malformed text makes decode throw
            // IllegalArgumentException to the caller. Null inputs are turned away above with a
            // null result instead.
            mac.init(new SecretKeySpec(Base64.decode(apiSecretKey, Base64.NO_WRAP), HMAC_SHA256_KEYSPEC));
            // UTC and English names keep the text independent of the device locale; nowMillis 0
            // gives Thu, 01 Jan 1970 00:00:00 GMT.
            String dateHeader = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'")
                    .withZoneUTC()
                    .withLocale(Locale.ENGLISH)
                    .print(nowMillis);
            // Math.abs leaves Long.MIN_VALUE negative, so in that one case the nonce starts with a
            // minus sign.
            String nonce = String.valueOf(Math.abs(new SecureRandom().nextLong()));
            // Parts join without separators: URI "", path /v1, the date above and nonce 42 sign
            // the text /v1Thu, 01 Jan 1970 00:00:00 GMT42.
            String compositData = apiURI + apiKeyPath + dateHeader + nonce;
            String token = Base64.encodeToString(mac.doFinal(compositData.getBytes(StandardCharsets.UTF_8))
                    , Base64.NO_WRAP);
            String authorizationHeader = String.format("hmac %s:%s:%s", apiPublicKey, nonce, token);

            Map<String, String> headers = new HashMap<>();
            headers.put("Date", dateHeader);
            headers.put("Authentication", authorizationHeader);
            return headers;
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }

        return null;
    }

    private NetworkHelper() {
    }

    static Interceptor createHeaderInterceptor() {
        return chain -> {
            // A locale of ru_RU becomes ru-RU; a bare two-letter language such as ru gets a dash
            // and LocaleData.getCountry's result appended.
            final String language = Locale.getDefault().toString().replace("_", "-");
            final StringBuilder accepLanguageBuilder = new StringBuilder(language);

            if (accepLanguageBuilder.length() == 2) {
                accepLanguageBuilder.append("-").append(LocaleData.getCountry(language));
            }

            final Request request = chain.request();
            final Request.Builder builder = request.newBuilder();
            // addHeader appends, so headers already on the request are kept alongside these.
            builder.addHeader("Accept-Language", accepLanguageBuilder.toString() + ",en-US;q=0.8");
            builder.addHeader("User-Agent",
                    "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.76 Safari/537.36");
            builder.addHeader("Connection", "keep-alive");
            return chain.proceed(builder.build());
        };
    }

    static Interceptor createHmacHeaderInterceptor(String gateway, String key) {
        return chain -> {
            final Request request=  chain.request();
            // Only path, date and nonce are signed, with gateway as the public key; a null gateway
            // or key makes headers null, so the lookups below throw NullPointerException.
            final Map<String, String> headers = NetworkHelper.headerAuthorization(
                    "", request.url().uri().getPath(), gateway, key, TimeUtils.instance.getBaseTime());
            final Request.Builder builder = request.newBuilder();
            builder.addHeader("Date", Objects.requireNonNull(headers.get("Date")));
            builder.addHeader("Authentication", Objects.requireNonNull(headers.get("Authentication")));
            return chain.proceed(builder.build());
        };
    }

    static X509TrustManager createTrustManager() {
        try {
            final TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore selects the platform's default trusted certificates; failures become
            // IllegalStateException.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static void logMessage(String message) {
        // A Timber tag applies only to the next log call, so it is set right before each message.
        Timber.Forest.tag(LOG_TAG_REST);
        Timber.Forest.d(message);
    }

}
