// Stand-in for the taxi dispatch server: one order-chat socket (text JSON-RPC 2.0).
package ru.aldera.hivetaxi.dispatch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import ru.aldera.hivetaxi.dispatch.Model.ChatMessage;

/**
 * The chat of one order, opened at the path that Order.chat handed out. On open it sends the
 * order's stored messages (chat.messagesFound); chat.sendMessage stores a driver message and
 * answers chat.messageSent with the same id and the stored message's id; chat.readMessages marks
 * messages read; messages from the passenger or dispatcher
 * ({@link DispatchServer#sendChatMessage}) arrive as chat.messageReceived.
 */
final class ChatSession extends WebSocketListener {
    /**
     * Shared by every chat session, this supplies ids for frames the server starts and for
     * requests that came without one, counting up from 1.
     */
    private static final AtomicLong IDS = new AtomicLong(1);

    private final DispatchServer server;
    private final long orderId;
    private final long workerId;
    /**
     * Null until onOpen and again after closed(); send reads it once and drops frames while it is
     * null.
     */
    private volatile WebSocket socket;

    private ChatSession(DispatchServer server, long orderId, long workerId) {
        this.server = server;
        this.orderId = orderId;
        this.workerId = workerId;
    }

    /** The session for a chat URL, or null when its token is not one Order.chat gave out. */
    static ChatSession open(DispatchServer server, HttpUrl url) {
        String token = url.queryParameter("token");
        synchronized (server.state()) {
            // The grant's first element is the order id and its second the worker id; a missing
            // token gives no grant.
            long[] grant = token == null ? null : server.rpc.chatTokens.get(token);
            // The path must match the granted order: a token granted for order 42 opens only
            // /chat/42, and at /chat/43 this returns null, which route answers with 403.
            if (grant == null || !url.encodedPath().equals(DispatchServer.CHAT_PATH + grant[0])) return null;
            return new ChatSession(server, grant[0], grant[1]);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socket = webSocket;
        // The socket is set before joining server.chats, so a relay from another thread never
        // finds this session without a socket.
        server.chats.add(this);
        List<ChatMessage> history = server.state().chatOf(orderId);
        JsonObject params = new JsonObject();
        params.add("messages", DispatchServer.GSON.toJsonTree(history));
        // The stored history goes out as the first frame, with a fresh id, since no request asked
        // for it.
        send(IDS.getAndIncrement(), "chat.messagesFound", params);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
        String method = msg.has("method") ? msg.get("method").getAsString() : "";
        // A request without an id, or with a null id, still gets a reply id from IDS.
        long id = msg.has("id") && !msg.get("id").isJsonNull() ? msg.get("id").getAsLong() : IDS.getAndIncrement();
        JsonObject params = msg.has("params") && msg.get("params").isJsonObject() ? msg.getAsJsonObject("params") : new JsonObject();
        // Every frame is recorded before dispatch, unknown methods included, so awaitCall can
        // count them.
        server.record("chat", method, params, workerId);
        switch (method) {
            case "chat.sendMessage": {
                String body = DriverRpc.str(params, "text");
                // Takes params.text, else params.message.text; with neither, body stays null and
                // is stored as is.
                if (body == null && params.has("message")) body = DriverRpc.str(params.getAsJsonObject("message"), "text");
                ChatMessage m = server.state().addChatMessage(orderId, "Driver", body);
                JsonObject sent = new JsonObject();
                sent.addProperty("messageId", m.id);
                // The reply echoes the request id; messageId is the id the state gave the stored
                // message.
                send(id, "chat.messageSent", sent);
                // The writer's own session gets only messageSent; relay drops the message in
                // sessions of other orders.
                for (ChatSession other : server.chats) if (other != this) other.relay(m);
                break;
            }
            case "chat.readMessages": {
                JsonArray ids = params.has("ids") ? params.getAsJsonArray("ids") : new JsonArray();
                synchronized (server.state()) {
                    for (JsonElement e : ids) {
                        // Only messages of this order are marked; ids of other orders' messages
                        // are skipped but still echoed in messagesRead below.
                        for (ChatMessage m : server.state().chat) if (m.id == e.getAsLong() && m.orderId == orderId) m.read = true;
                    }
                }
                JsonObject read = new JsonObject();
                read.add("ids", ids);
                send(id, "chat.messagesRead", read);
                break;
            }
            case "chat.getAllMessages": {
                JsonObject found = new JsonObject();
                found.add("messages", DispatchServer.GSON.toJsonTree(server.state().chatOf(orderId)));
                send(id, "chat.messagesFound", found);
                break;
            }
            default:
                break;
        }
    }

    /** Delivers a message of this session's order written by someone else. */
    void relay(ChatMessage m) {
        // Both chat.sendMessage and DispatchServer.sendChatMessage call this on every session, so
        // this check keeps a message inside its order.
        if (m.orderId != orderId) return;
        JsonObject params = new JsonObject();
        params.add("message", DispatchServer.GSON.toJsonTree(m));
        send(IDS.getAndIncrement(), "chat.messageReceived", params);
    }

    private void send(long id, String method, JsonObject params) {
        WebSocket ws = socket;
        if (ws == null) return;
        JsonObject o = new JsonObject();
        o.addProperty("jsonrpc", "2.0");
        o.addProperty("id", id);
        o.addProperty("method", method);
        o.add("params", params);
        ws.send(DispatchServer.GSON.toJson(o));
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the peer's close with the normal code 1000 before dropping the session.
        webSocket.close(1000, null);
        closed();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        closed();
    }

    private void closed() {
        // Leaving server.chats stops relays; clearing socket turns later sends into no-ops.
        server.chats.remove(this);
        socket = null;
    }

    void close() {
        WebSocket ws = socket;
        // Code 1001 (going away) marks a server shutdown; closed() runs even when no socket was
        // open.
        if (ws != null) ws.close(1001, "server stopping");
        closed();
    }
}
