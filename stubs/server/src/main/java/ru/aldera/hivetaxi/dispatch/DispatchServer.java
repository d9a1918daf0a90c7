// Stand-in for the taxi dispatch server: a local HTTPS + WebSocket server on a free port that the
// app's tests and the start command talk to instead of the real central and local servers.
package ru.aldera.hivetaxi.dispatch;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * The stand-in dispatch server. One instance answers every role the app knows, on one port:
 * <ul>
 * <li>central host discovery: {@code GET /api/driver/app/1.0/settings/connection} lists
 * {@link #hostPort()} as the organization's only local server;</li>
 * <li>the driver socket {@code wss://host:port/api/driver-app/1.0/websocket} (gzip JSON-RPC);</li>
 * <li>the chat socket {@code wss://host:port/chat/<orderId>?token=...} (path from Order.chat);</li>
 * <li>the REST paths of the local server (registration, inspection, track, money, tickets).</li>
 * </ul>
 * TLS uses a certificate made at start, signed by a CA made at start: call {@link #installTrust()}
 * (or use {@link #trustStore()} / {@link #sslSocketFactory()} + {@link #trustManager()}) so the
 * JVM trusts it.
 */
public final class DispatchServer implements Closeable {
    /** System properties {@link #start()} sets for the app's settings to read. */
    public static final String PROP_URL = "hivetaxi.dispatch.url";
    public static final String PROP_HOST = "hivetaxi.dispatch.host";
    static final String SOCKET_PATH = "/api/driver-app/1.0/websocket";
    static final String CHAT_PATH = "/chat/";
    private static final String TRUST_PASSWORD = "changeit";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final MockWebServer web = new MockWebServer();
    private final ServerState state = new ServerState();
    private final Rest rest = new Rest(this);
    final DriverRpc rpc = new DriverRpc(this);
    final List<DriverSession> sessions = new CopyOnWriteArrayList<>();
    final List<ChatSession> chats = new CopyOnWriteArrayList<>();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "dispatch-stand-in-timer");
        t.setDaemon(true);
        return t;
    });
    private static HandshakeCertificates serverCertificates;
    private static HandshakeCertificates clientCertificates;
    private static X509Certificate caCertificate;
    private static Path trustStore;

    private DispatchServer() {
    }

    /** Starts on a free port of 127.0.0.1 with HTTPS, and sets {@link #PROP_URL}/{@link #PROP_HOST}. */
    public static DispatchServer start() throws IOException {
        DispatchServer server = new DispatchServer();
        server.startInternal();
        return server;
    }

    /**
     * The CA, the server certificate and the trust made from them are made once per JVM (class
     * loader), so clients built against an earlier instance keep trusting later ones.
     */
    private static synchronized void makeTls() throws IOException {
        if (serverCertificates != null) return;
        HeldCertificate ca = new HeldCertificate.Builder()
                .certificateAuthority(0)
                .commonName("HiveTaxi dispatch stand-in CA")
                .build();
        HeldCertificate leaf = new HeldCertificate.Builder()
                .signedBy(ca)
                .commonName("localhost")
                .addSubjectAlternativeName("localhost")
                .addSubjectAlternativeName("127.0.0.1")
                .build();
        caCertificate = ca.certificate();
        clientCertificates = new HandshakeCertificates.Builder()
                .addTrustedCertificate(caCertificate)
                .addPlatformTrustedCertificates()
                .build();
        trustStore = writeTrustStore();
        serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(leaf, ca.certificate())
                .build();
    }

    private void startInternal() throws IOException {
        makeTls();
        web.useHttps(serverCertificates.sslSocketFactory(), false);
        web.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return route(request);
            }
        });
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(PROP_URL, baseUrl());
        System.setProperty(PROP_HOST, hostPort());
    }

    private MockResponse route(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        boolean upgrade = "websocket".equalsIgnoreCase(request.getHeader("Upgrade"));
        if (upgrade && path.equals(SOCKET_PATH)) {
            return new MockResponse().withWebSocketUpgrade(new DriverSession(this));
        }
        if (upgrade && path.startsWith(CHAT_PATH)) {
            ChatSession chat = ChatSession.open(this, request.getRequestUrl());
            if (chat == null) return new MockResponse().setResponseCode(403);
            return new MockResponse().withWebSocketUpgrade(chat);
        }
        try {
            return rest.handle(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private static Path writeTrustStore() throws IOException {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(null, null);
            ks.setCertificateEntry("hivetaxi-dispatch-stand-in", caCertificate);
            int i = 0;
            for (X509Certificate c : clientCertificates.trustManager().getAcceptedIssuers()) {
                if (!c.equals(caCertificate)) ks.setCertificateEntry("platform-" + (i++), c);
            }
            Path file = Files.createTempFile("hivetaxi-stand-in-trust", ".p12");
            file.toFile().deleteOnExit();
            try (OutputStream out = Files.newOutputStream(file)) {
                ks.store(out, TRUST_PASSWORD.toCharArray());
            }
            return file;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    // ---- addresses ----

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return web.getPort();
    }

    /** "127.0.0.1:port": the form the central server lists local servers in. */
    public String hostPort() {
        return host() + ":" + port();
    }

    /** "https://127.0.0.1:port": the central server's (and the local REST server's) base URL. */
    public String baseUrl() {
        return "https://" + hostPort();
    }

    public String socketUrl() {
        return "wss://" + hostPort() + SOCKET_PATH;
    }

    // ---- TLS trust ----

    /** Trusts this server's CA and the platform's usual CAs. */
    public X509TrustManager trustManager() {
        return clientCertificates.trustManager();
    }

    public SSLSocketFactory sslSocketFactory() {
        return clientCertificates.sslSocketFactory();
    }

    /** A PKCS12 trust store file (password "changeit") holding this server's CA and the platform CAs. */
    public Path trustStore() {
        return trustStore;
    }

    /**
     * Makes this JVM trust the server: points javax.net.ssl.trustStore at {@link #trustStore()},
     * so every TrustManagerFactory initialized with a null KeyStore (what the app does) from now
     * on trusts it, and sets the default SSLContext and HttpsURLConnection factory.
     */
    public void installTrust() {
        System.setProperty("javax.net.ssl.trustStore", trustStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (java.io.InputStream in = Files.newInputStream(trustStore)) {
                ks.load(in, TRUST_PASSWORD.toCharArray());
            }
            tmf.init(ks);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), new SecureRandom());
            SSLContext.setDefault(context);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- state and events ----

    public ServerState state() {
        return state;
    }

    /**
     * Sends an event to every driver socket that has passed Session.auth; params is any object
     * Gson can write (or a JsonElement). Returns how many sockets got it.
     */
    public int pushEvent(String method, Object params) {
        int n = 0;
        for (DriverSession s : sessions) {
            if (s.workerId() != null) {
                s.sendEvent(method, params);
                n++;
            }
        }
        return n;
    }

    /** Sends an event to the sockets of one driver. */
    public int pushEvent(long workerId, String method, Object params) {
        int n = 0;
        for (DriverSession s : sessions) {
            Long w = s.workerId();
            if (w != null && w == workerId) {
                s.sendEvent(method, params);
                n++;
            }
        }
        return n;
    }

    /**
     * Offers an open order to a driver (event Order.offer); the offer expires after ttlSeconds
     * (event Order.offer.expired) unless accepted or declined first. Returns the offer id.
     */
    public String pushOffer(long orderId, long workerId, int ttlSeconds) {
        return rpc.offer(orderId, workerId, ttlSeconds);
    }

    /**
     * Sends every driver socket the changes of the order lists it subscribed to (Order.view.apply)
     * since it last saw them. Call after changing orders in {@link #state()}.
     */
    public void publish() {
        for (DriverSession s : sessions) s.publishViews();
    }

    /**
     * The dispatcher cancels an order: status 6, event Order.closed to its driver, and the order
     * leaves every list.
     */
    public void cancelOrder(long orderId) {
        Long driver;
        synchronized (state) {
            Model.Order o = state.orders.get(orderId);
            if (o == null) throw new IllegalArgumentException("No order " + orderId);
            o.status = 6;
            driver = o.driverId;
        }
        if (driver != null) pushEvent(driver, "Order.closed", obj("orderId", orderId, "id", orderId));
        publish();
    }

    /** The dispatcher ends a driver's active plan: event PritaRex.deactivated to the driver. */
    public void endPlan(long workerId) {
        String activationId;
        synchronized (state) {
            Model.Driver d = state.drivers.get(workerId);
            activationId = d.activation.activationId;
            d.activation = null;
        }
        pushEvent(workerId, "PritaRex.deactivated", obj("activationId", activationId));
    }

    /**
     * The dispatcher gives an open order to a driver: status 2 (driving to the client), event
     * Chat.join to the driver, and the lists update.
     */
    public void assignOrder(long orderId, long workerId) {
        synchronized (state) {
            rpc.assign(state.drivers.get(workerId), state.orders.get(orderId), 2);
        }
        publish();
    }

    /** Relays a message written by the passenger or the dispatcher into an order's chat. */
    public Model.ChatMessage sendChatMessage(long orderId, String source, String text) {
        Model.ChatMessage m = state.addChatMessage(orderId, source, text);
        for (ChatSession c : chats) c.relay(m);
        return m;
    }

    /**
     * Waits until the app has made the call (socket method such as "Order.tryTake", REST
     * "GET /path", or chat method) at least `count` times; returns the latest, or null on time-out.
     */
    public Model.Call awaitCall(String method, int count, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            List<Model.Call> calls = state.calls(method);
            if (calls.size() >= count) return calls.get(calls.size() - 1);
            if (System.currentTimeMillis() > end) return null;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    void record(String kind, String method, JsonElement params, Long workerId) {
        synchronized (state) {
            state.calls.add(new Model.Call(kind, method, params, workerId));
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    @Override
    public void close() throws IOException {
        timer.shutdownNow();
        for (DriverSession s : sessions) s.close();
        for (ChatSession c : chats) c.close();
        web.shutdown();
    }

    /** Starts the server and keeps it running; prints its addresses. */
    public static void main(String[] args) throws Exception {
        DispatchServer server = start();
        System.out.println("HiveTaxi dispatch stand-in");
        System.out.println("  central/REST: " + server.baseUrl());
        System.out.println("  driver socket: " + server.socketUrl());
        System.out.println("  local server (host:port): " + server.hostPort());
        System.out.println("  trust store (PKCS12, password " + TRUST_PASSWORD + "): " + server.trustStore());
        System.out.println("  driver: callsign " + ServerState.CALLSIGN + ", PIN " + ServerState.PIN
                + ", phone " + ServerState.PHONE + ", SMS code " + ServerState.SMS_CODE);
        System.out.flush();
        Thread.currentThread().join();
    }
}
