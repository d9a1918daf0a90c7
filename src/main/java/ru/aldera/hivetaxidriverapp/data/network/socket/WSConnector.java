/*
 * Keeps one WebSocket session to the server URL from CentralLoginHelper and exchanges
 * gzip-compressed JSON-RPC frames over it. connect() builds the OkHttp client and socket.
 * sendRequest() queues requests on a single-thread executor, which records each request id with
 * its handler class and then sends the gzipped JSON. Incoming binary frames are uncompressed, and
 * ContentDeserializer routes each one by "method" through the static events table or by "id"
 * through the pending-request table; the result is handled on the same executor. A volatile state
 * (closed, ready, not connected) gates sending: the reply to Session.auth marks the session ready,
 * and failures schedule a delayed restart with doubling backoff until disconnect() closes it.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket;

import android.os.Looper;

import androidx.collection.SimpleArrayMap;

import com.badoo.mobile.util.WeakHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.VehicleStatusUpdated;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSCarOptionsUpdated;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSChatJoin;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSPrinonoServiceStatus;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodAccountUpdate;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodCallStatus;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodPritaRexActivated;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodPritaRexDeactivated;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodOnConnect;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodOnLogOut;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodOnShiftEnded;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodOnShiftStarted;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodOrderOffer;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodOrderOfferExpired;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodOrdersViewUpdated;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodSessionConfigs;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodSmsStatus;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodStandsPositionBecome;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSMethodStandsPositionGone;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSOrderClientPosition;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSOrderClosed;
import ru.aldera.hivetaxidriverapp.data.network.socket.events.WSReturnTripUpdated;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuthType;
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

import okio.ByteString;

import timber.log.Timber;

/**
 * Passes itself as the listener of every socket it opens, so OkHttp's callbacks, which run on
 * OkHttp threads, drive the state changes and message decoding.
 */
public final class WSConnector extends WebSocketListener {
    private final static String LOG_TAG_WS_MESSAGES = "WSC";
    private final static String LOG_TAG_WS_STATE = "WS";
    /**
     * Normal-closure status sent in the close frame by stopWebSocket.
     */
    private static final int STATUS_CODE_OK = 1000;

    /**
     * Only disconnect() sets CLOSED, and it is also the initial value; setConnectionState refuses
     * to go from CLOSED to NOT_CONNECTED, so failures before the first successful auth or after
     * disconnect never start a reconnect.
     */
    private final static int STATE_CLOSED = 0;
    private final static int STATE_READY = 1;
    private final static int STATE_NOT_CONNECTED = 2;

    /**
     * Maps a server-pushed "method" name to the WSMessage subclass Gson should build. Two names
     * may share one class, for example both Order.view names map to WSMethodOrdersViewUpdated. It
     * is filled once in the static block and then only read.
     */
    private final static SimpleArrayMap<String, Class<?>> events = new SimpleArrayMap<>();
    /**
     * Pending replies, from request id to handler class. An entry is written just before a request
     * is sent and removed when its reply is decoded. The map is static, so all instances share it,
     * and it is cleared on restart and on disconnect.
     */
    private final static ConcurrentHashMap<Integer, Class<?>> requestIds = new ConcurrentHashMap<>();

    static {
        events.put("onConnect", WSMethodOnConnect.class);

        events.put("onShiftStarted", WSMethodOnShiftStarted.class);
        events.put("onShiftEnded", WSMethodOnShiftEnded.class);
        events.put("Order.view.updated", WSMethodOrdersViewUpdated.class);
        events.put("Order.view.initialized", WSMethodOrdersViewUpdated.class);
        events.put("Sms.status", WSMethodSmsStatus.class);
        events.put("Call.status", WSMethodCallStatus.class);

        events.put("Order.offer", WSMethodOrderOffer.class);
        events.put("Order.offer.expired", WSMethodOrderOfferExpired.class);
        events.put("onLogOut", WSMethodOnLogOut.class);
        events.put("TaxiStands.positionBecome", WSMethodStandsPositionBecome.class);
        events.put("TaxiStands.positionGone", WSMethodStandsPositionGone.class);
        events.put("PritaRex.activated", WSMethodPritaRexActivated.class);
        events.put("PritaRex.deactivated", WSMethodPritaRexDeactivated.class);
        events.put("Session.configs", WSMethodSessionConfigs.class);
        events.put("Account.update", WSMethodAccountUpdate.class);
        events.put("Car.options.updated", WSCarOptionsUpdated.class);
        events.put("Chat.join", WSChatJoin.class);
        events.put("Order.client.position", WSOrderClientPosition.class);
        events.put("PrinonoService.status", WSPrinonoServiceStatus.class);
        events.put("ReturnTrip.updated", WSReturnTripUpdated.class);
        events.put("Order.closed", WSOrderClosed.class);
        events.put("VehicleInspection.status.updated", VehicleStatusUpdated.class);
    }

    /**
     * Every WSRequest takes getAndIncrement from this counter when it is constructed, so ids start
     * at 0 and rise by one; disconnect resets the counter to 0.
     */
    public final static AtomicInteger lastRequestId = new AtomicInteger();
    /**
     * Runs the delayed restart on the main thread.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper());
    /**
     * Single-thread executor that keeps sends and message handling in submission order. It is
     * created lazily in startWebSocket and shut down and dropped in stopWebSocket.
     */
    private ExecutorService executor = null;

    @Nullable
    private OkHttpClient okHttpClient = null;
    @Nullable
    private WebSocket webSocket = null;
    /**
     * Set while a restart is scheduled, so that at most one restart is pending at a time; cleared
     * when the restart runs or when the state becomes READY.
     */
    private final AtomicBoolean isReconnectingToServers = new AtomicBoolean(false);
    private final Gson gson;
    private final HiveBus bus;
    private final CentralLoginHelper centralLoginHelper;

    private volatile int connectionState = STATE_CLOSED;
    /**
     * Backoff delay in milliseconds, going 250, 500, 1000, 2000, 4000; doubling stops once it
     * reaches 4000, and READY resets it to 250.
     */
    private int delayMillisReconnect = 250;
    /**
     * Id of the last Session.auth request sent; -1 when there is none. handleMessage compares
     * every message id with it.
     */
    private int authRequestId = -1;


    public WSConnector(HiveBus bus, CentralLoginHelper centralLoginHelper) {
        this.bus = bus;
        this.centralLoginHelper = centralLoginHelper;
        // The ContentDeserializer is registered for WSMessage, so every fromJson(…,
        // WSMessage.class) picks a concrete class. Disabled HTML escaping lets characters such as
        // < and = go into request JSON as they are.
        gson = new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapter(WSMessage.class, new ContentDeserializer())
                .create();
    }

    /**
     * Encodes the payload as UTF-8 and gzips it in memory. close() writes the gzip trailer, so the
     * bytes are taken only after it; reading them earlier would give an incomplete stream.
     */
    private static ByteBuffer compress(String payload) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(payload.getBytes(StandardCharsets.UTF_8));
        gzip.flush();
        gzip.close();
        return ByteBuffer.wrap(out.toByteArray());
    }

    /**
     * TLS context with no client key managers and the platform default trust manager.
     */
    private SSLSocketFactory getSslSocketFactory() throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        X509TrustManager trustManager = getTrustManager();
        sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        return sslContext.getSocketFactory();
    }

    /**
     * Runs on the executor. The id check comes before handle(), so the READY state and its bus
     * event are posted before the auth reply's own handling. This holds for any message whose id
     * equals authRequestId, whether or not it carries an error.
     */
    private void handleMessage(WSMessage message) {
        if (message.id == authRequestId) {
            setConnectionState(STATE_READY);
        }
        message.handle();
    }

    /**
     * Registers the handler class before sending, because the reply can be decoded on an OkHttp
     * thread as soon as the frame goes out. The JSON always goes as one gzipped binary frame. When
     * OkHttp refuses to enqueue it, send returns false and the state becomes not connected, which
     * schedules a reconnect.
     */
    private void sendRequestInternal(WSRequest request) {
        requestIds.put(request.id, request.getHandlerClass());
        if (request.method.equals("Session.auth")) {
            authRequestId = request.id;
        }
        try {
            String json = gson.toJson(request);
            boolean success = webSocket.send(ByteString.of(compress(json).array()));
            if (!success) {
                setConnectionState(STATE_NOT_CONNECTED);
            } else {
                Timber.tag(LOG_TAG_WS_MESSAGES);
                Timber.d("Sending: %s", json);
            }
        } catch (Exception e) {
            if (request.method.equals("Session.auth")) {
                setConnectionState(STATE_NOT_CONNECTED);
                authRequestId = -1;
            }
            Timber.tag(LOG_TAG_WS_STATE);
            Timber.e(e);
        }
    }

    /**
     * Schedules one restart after the current delay and doubles the delay for the next attempt. It
     * does nothing while a restart is already pending, and nothing once the state is CLOSED.
     */
    private void reconnect() {
        if (!isReconnectingToServers.get() && getConnectionState() != STATE_CLOSED) {
            isReconnectingToServers.set(true);
            handler.postDelayed(
                    () -> {
                        restartWebSocket();
                    },
                    delayMillisReconnect);
            if (delayMillisReconnect < 4000) {
                delayMillisReconnect *= 2;
            }
        }
    }

    /**
     * Re-checks the state, because it may have changed during the delay, for example through a
     * successful auth or a disconnect. It then tears everything down and drops the pending ids,
     * whose replies can no longer arrive. It invalidates the current URL so that startWebSocket
     * asks the helper for a URL again, and clears the flag before starting so that a failure of
     * the new socket can schedule the next retry.
     */
    private synchronized void restartWebSocket() {
        if (getConnectionState() != STATE_NOT_CONNECTED) {
            isReconnectingToServers.set(false);
            return;
        }
        stopWebSocket();
        requestIds.clear();
        centralLoginHelper.invalidateCurrentLocalUrl();
        isReconnectingToServers.set(false);
        startWebSocket();
    }

    /**
     * READY posts true to the bus and resets the backoff. NOT_CONNECTED schedules the reconnect
     * and then posts false. CLOSED posts nothing.
     */
    private synchronized void setConnectionState(int newState) {
        if (connectionState == STATE_CLOSED && newState == STATE_NOT_CONNECTED) {
            return;
        }
        connectionState = newState;
        switch (newState) {
            case STATE_READY: {
                bus.post(new BusConnectionStateChanged(true));
                delayMillisReconnect = 250;
                isReconnectingToServers.set(false);
                break;
            }
            case STATE_NOT_CONNECTED: {
                reconnect();
                bus.post(new BusConnectionStateChanged(false));
            }
        }
    }

    /**
     * Creates the executor, client and socket only where each is missing, so repeated calls on a
     * live connection do nothing. The client pings every 15 s and times out connects after 15 s
     * and reads after 20 s. If the TLS setup throws, the client is built with OkHttp's default TLS
     * settings. A null URL returns without opening a socket but leaves the executor and client in
     * place.
     */
    private synchronized void startWebSocket() {
        Timber.tag(LOG_TAG_WS_STATE);
        Timber.d("Connecting to server...");
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        if (okHttpClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.pingInterval(15L, TimeUnit.SECONDS);
            clientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
            clientBuilder.readTimeout(20L, TimeUnit.SECONDS);

            try {
                clientBuilder.sslSocketFactory(getSslSocketFactory(), getTrustManager());
            } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
                Timber.tag(LOG_TAG_WS_STATE);
                Timber.e(e);
            }

            okHttpClient = clientBuilder.build();

        }

        if (webSocket == null) {
            String url = centralLoginHelper.getLocalWssServerUrl();
            if (url == null) {
                Timber.tag(LOG_TAG_WS_STATE);
                Timber.e(new RuntimeException("LocalWssServerUrl is null"));
                return;
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            webSocket = okHttpClient.newWebSocket(request, this);
        }
    }

    /**
     * The executor is shut down first, which drops queued sends and handling. close() queues a
     * normal close frame and cancel() then drops the connection at once. Last, the client's
     * dispatcher threads are stopped. Every field is nulled so that the next startWebSocket
     * rebuilds it.
     */
    private synchronized void stopWebSocket() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (webSocket != null) {
            webSocket.close(STATUS_CODE_OK, null);
            webSocket.cancel();
            webSocket = null;
        }
        if (okHttpClient != null) {
            okHttpClient.dispatcher().cancelAll();
            okHttpClient.dispatcher().executorService().shutdownNow();
            okHttpClient = null;
        }
    }

    /**
     * Copies capacity() bytes, which equals the frame length for the buffer that
     * ByteString.asByteBuffer() returns. It then inflates in 64 KB chunks until read returns -1
     * and decodes the result as UTF-8.
     */
    private static String uncompress(ByteBuffer bb) throws IOException {
        byte[] byteArray = new byte[bb.capacity()];
        bb.get(byteArray);
        InputStream inputStream = new GZIPInputStream(new ByteArrayInputStream(byteArray));
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(65535);
        byte[] bufferArray = new byte[65535];
        int i;
        while ((i = inputStream.read(bufferArray)) != -1) {
            outputStream.write(bufferArray, 0, i);
        }
        return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The URL is checked here only so that a missing URL is logged; startWebSocket reads it again.
     */
    public void connect() {
        if (centralLoginHelper.getLocalWssServerUrl() != null) {
            this.startWebSocket();
        } else {
            Timber.tag(LOG_TAG_WS_STATE);
            Timber.e(new RuntimeException("LocalWssServerUrl is null"));
        }
    }

    /**
     * The state is set to CLOSED before stopping, so close or failure callbacks caused by stopping
     * cannot schedule a reconnect. Ids start again from 0 after this.
     */
    public synchronized void disconnect() {
        setConnectionState(STATE_CLOSED);
        stopWebSocket();
        requestIds.clear();
        lastRequestId.set(0);
    }

    @Override
    public void onClosed(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
        super.onClosed(webSocket, code, reason);
        Timber.tag(LOG_TAG_WS_STATE);
        Timber.i("OnClosed %s", reason);
    }

    @Override
    public void onClosing(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
        super.onClosing(webSocket, code, reason);
        Timber.tag(LOG_TAG_WS_STATE);
        Timber.i("OnClosing %s", reason);
        // Only a session that was READY counts as lost. A close that arrives before auth completes
        // is just logged.
        if (connectionState == STATE_READY) {
            setConnectionState(STATE_NOT_CONNECTED);
        }
    }

    @Override
    public void onFailure(@NotNull    WebSocket webSocket, @NotNull Throwable t, @Nullable Response response) {
        super.onFailure(webSocket, t, response);
        Timber.tag(LOG_TAG_WS_STATE);
        Timber.e(t);
        // Compares the reporting socket with the current field under the lock, so a failure from a
        // socket that has already been replaced, for example during a restart, is ignored.
        synchronized (this) {
            if (webSocket != this.webSocket) {
                return;
            }
        }
        setConnectionState(STATE_NOT_CONNECTED);
    }

    @Override
    public void onMessage(@NotNull    WebSocket webSocket, @NotNull ByteString bytes) {
        super.onMessage(webSocket, bytes);
        Timber.tag(LOG_TAG_WS_STATE);
        // Every binary frame is treated as gzip; the inflated text goes through the text
        // onMessage. A bad frame is logged and dropped.
        Timber.d("OnMessage(binary:" + bytes.asByteBuffer().capacity() + ")");
        try {
            final String json = uncompress(bytes.asByteBuffer());
            onMessage(webSocket, json);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag(LOG_TAG_WS_STATE);
            Timber.e(e);
        }
    }

    @Override
    public void onOpen(@NotNull WebSocket webSocket, @NotNull Response response) {
        super.onOpen(webSocket, response);
        Timber.tag(LOG_TAG_WS_STATE);
        Timber.d("OnOpen");
    }

    /**
     * Before READY only WSSessionAuthType requests are queued; any other request is silently not
     * sent, though it is still returned with its id. A missing executor reports not connected,
     * which schedules a reconnect.
     */
    public synchronized WSRequest sendRequest(WSRequest request) {
        int connState = getConnectionState();
        if ((request instanceof WSSessionAuthType) || connState == STATE_READY) {
            if (executor == null) {
                setConnectionState(STATE_NOT_CONNECTED);
            } else {
                executor.execute(() -> sendRequestInternal(request));
            }
        }
        return request;
    }

    @Override
    public void onMessage(@NotNull WebSocket webSocket, @NotNull String text) {
        super.onMessage(webSocket, text);
        try {
            // A null result means the deserializer matched neither a known method nor a pending
            // id. A decoded message is handed to the executor, so handle() runs off the OkHttp
            // reader thread and in arrival order.
            WSMessage msg = gson.fromJson(text, WSMessage.class);
            if (msg == null) {
                Timber.tag(LOG_TAG_WS_MESSAGES);
                Timber.e("DTO NOT FOUND %s", text);
            } else {
                Timber.tag(LOG_TAG_WS_MESSAGES);
                Timber.d("OnMessage::: %s", text);
                executor.execute(() -> handleMessage(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof JsonParseException) {
                Timber.tag(LOG_TAG_WS_MESSAGES);
                Timber.e("UNKNOWN JSON %s", text);
            } else {
                Timber.tag(LOG_TAG_WS_STATE);
                Timber.e("Exception::: %s", e.getMessage());
            }
        }
    }
    private synchronized int getConnectionState() {
        return connectionState;
    }
    /**
     * A message with "method" is a push event looked up in events. Without one, "id" marks a
     * reply: its class is looked up in requestIds and the entry is removed, so each reply is
     * decoded once. For example, {"id":5,...} with pending 5→X gives an X and removes 5, and a
     * second frame with id 5 gives null. An unknown method or id gives null.
     */
    private static final class ContentDeserializer implements JsonDeserializer<WSMessage> {
        @Nullable
        @Override
        public WSMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject element = json.getAsJsonObject();
            JsonPrimitive jsonMethod = element.getAsJsonPrimitive("method");
            if (jsonMethod != null) {
                String method = jsonMethod.getAsString();
                Class<?> clazz = events.get(method);
                if (clazz != null) return context.deserialize(json, clazz);
            } else {
                JsonPrimitive jsonId = element.getAsJsonPrimitive("id");
                if (jsonId != null) {
                    int id = jsonId.getAsInt();
                    Class<?> clazz = requestIds.get(id);
                    if (clazz != null) {
                        requestIds.remove(id);
                        return context.deserialize(json, clazz);
                    }
                }
            }
            return null;
        }
    }

    // Системный менеджер доверия: сертификаты сервера проверяются платформой
    private X509TrustManager getTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        // Initialising with a null KeyStore loads the platform default CA store. The first X509
        // manager is returned. When there is none, KeyStoreException is thrown, and startWebSocket
        // logs it and builds the client without a custom socket factory.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }
}
