// Stand-in for the taxi dispatch server: one driver socket (gzip JSON-RPC frames).
package ru.aldera.hivetaxi.dispatch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The server side of one driver socket. Requests come as binary gzip JSON frames (text frames are
 * read too); replies and events go out as binary gzip JSON. Right after the upgrade it sends the
 * {@code onConnect} event; until Session.auth succeeds only Session.time and Session.auth are
 * answered.
 */
final class DriverSession extends WebSocketListener {
    static final class RpcError extends Exception {
        final int code;
        final JsonElement data;

        RpcError(int code, String message) {
            this(code, message, null);
        }

        RpcError(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One subscribed order list: its filter and what the client was last sent (id → JSON). */
    static final class View {
        final String name;
        final Integer limit;
        final JsonObject filter;
        final Map<Long, String> seen = new LinkedHashMap<>();

        View(String name, Integer limit, JsonObject filter) {
            this.name = name;
            this.limit = limit;
            this.filter = filter;
        }
    }

    private final DispatchServer server;
    private volatile WebSocket socket;
    private volatile Long workerId;
    final Map<String, View> views = new LinkedHashMap<>();

    DriverSession(DispatchServer server) {
        this.server = server;
    }

    Long workerId() {
        return workerId;
    }

    void authenticated(long workerId) {
        this.workerId = workerId;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socket = webSocket;
        server.sessions.add(this);
        sendEvent("onConnect", new JsonObject());
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        try {
            onMessage(webSocket, gunzip(bytes.toByteArray()));
        } catch (IOException e) {
            // not gzip: read the frame as plain UTF-8 JSON
            onMessage(webSocket, bytes.utf8());
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject request;
        try {
            request = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            send(error(JsonNull.INSTANCE, new RpcError(-32700, "Parse error")));
            return;
        }
        JsonElement id = request.has("id") ? request.get("id") : JsonNull.INSTANCE;
        String method = request.has("method") ? request.get("method").getAsString() : "";
        JsonObject params = request.has("params") && request.get("params").isJsonObject()
                ? request.getAsJsonObject("params") : new JsonObject();
        server.record("socket", method, params, workerId);
        JsonObject reply;
        try {
            JsonElement result;
            synchronized (server.state()) {
                result = server.rpc.call(this, method, params);
            }
            reply = new JsonObject();
            reply.add("id", id);
            reply.add("result", result == null ? JsonNull.INSTANCE : result);
        } catch (RpcError e) {
            reply = error(id, e);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(id, new RpcError(-32603, "Internal error: " + e));
        }
        send(reply);
        for (Runnable r : drainAfterReply()) r.run();
        server.publish();
    }

    private final List<Runnable> afterReply = new ArrayList<>();

    /** Runs the action after this request's reply is sent (e.g. the view's initialized event). */
    void afterReply(Runnable r) {
        synchronized (afterReply) {
            afterReply.add(r);
        }
    }

    private List<Runnable> drainAfterReply() {
        synchronized (afterReply) {
            List<Runnable> rv = new ArrayList<>(afterReply);
            afterReply.clear();
            return rv;
        }
    }

    private static JsonObject error(JsonElement id, RpcError e) {
        JsonObject err = new JsonObject();
        err.addProperty("code", e.code);
        err.addProperty("message", e.getMessage());
        if (e.data != null) err.add("data", e.data);
        JsonObject reply = new JsonObject();
        reply.add("id", id);
        reply.add("error", err);
        return reply;
    }

    void sendEvent(String method, Object params) {
        JsonObject event = new JsonObject();
        event.addProperty("method", method);
        event.add("params", params instanceof JsonElement ? (JsonElement) params : DispatchServer.GSON.toJsonTree(params));
        send(event);
    }

    private void send(JsonObject message) {
        WebSocket ws = socket;
        if (ws == null) return;
        try {
            ws.send(ByteString.of(gzip(DispatchServer.GSON.toJson(message))));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the changes of each subscribed view since the last send. */
    void publishViews() {
        if (workerId == null) return;
        // sent under the lock, so the changes go out in the order they were made
        synchronized (server.state()) {
            for (View v : views.values()) {
                JsonObject diff = diff(v, false);
                if (diff != null) sendEvent("Order.view.updated", diff);
            }
        }
    }

    /** Event params for a view: everything (initialized) or the changes; null when unchanged. */
    JsonObject diff(View v, boolean initialize) {
        Map<Long, String> now = new LinkedHashMap<>();
        for (Model.Order o : server.rpc.viewOrders(this, v)) now.put(o.id, DispatchServer.GSON.toJson(server.rpc.orderJson(o, workerId)));
        JsonArray added = new JsonArray();
        JsonArray updated = new JsonArray();
        JsonArray removed = new JsonArray();
        if (initialize) v.seen.clear();
        for (Map.Entry<Long, String> e : now.entrySet()) {
            String before = v.seen.get(e.getKey());
            if (before == null) added.add(JsonParser.parseString(e.getValue()));
            else if (!before.equals(e.getValue())) updated.add(JsonParser.parseString(e.getValue()));
        }
        for (Long id : v.seen.keySet()) if (!now.containsKey(id)) removed.add(id);
        v.seen.clear();
        v.seen.putAll(now);
        if (!initialize && added.size() == 0 && updated.size() == 0 && removed.size() == 0) return null;
        JsonObject params = new JsonObject();
        params.addProperty("name", v.name);
        params.add("added", added);
        params.add("removed", removed);
        params.add("updated", updated);
        return params;
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
        closed();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        closed();
    }

    private void closed() {
        server.sessions.remove(this);
        socket = null;
        Long w = workerId;
        if (w != null) {
            synchronized (server.state()) {
                Model.Driver d = server.state().drivers.get(w);
                if (d != null) d.online = false;
            }
        }
    }

    void close() {
        WebSocket ws = socket;
        if (ws != null) ws.close(1001, "server stopping");
        closed();
    }

    static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    static String gunzip(byte[] bytes) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
