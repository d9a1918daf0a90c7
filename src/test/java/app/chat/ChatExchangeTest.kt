/*
 * Runs the chat component against a local TLS WebSocket server. The test issues a certificate for
 * localhost and makes the JVM trust it. The server answers with one WebSocket upgrade handled by
 * Peer. The test then drives the interactor and polls its messagesFlow; each wait idles the main
 * looper so work posted there runs between checks. tearDown undoes the router, socket, server and
 * trust properties, so later tests do not inherit them.
 */
package app.chat

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter

/**
 * The order's chat over the app's chat socket (WsChatConnector) to a TLS peer playing the chat
 * server: the history it sends on open shows, a driver message goes out as chat.sendMessage and
 * turns delivered under the server's id, and a passenger message shows and raises a notification.
 */
@RunWith(RobolectricTestRunner::class)
class ChatExchangeTest {

    /** The chat server's side: answers chat.sendMessage with chat.messageSent. */
    private class Peer : WebSocketListener() {
        /**
         * Filled on OkHttp's socket thread and read from the test thread, hence a thread-safe
         * list.
         */
        val requests = CopyOnWriteArrayList<JsonObject>()
        /**
         * Volatile because onOpen sets it on the socket thread and the test reads it afterwards.
         */
        @Volatile var socket: WebSocket? = null

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            // History arrives unasked on open: one passenger message, id 10, with text Hello.
            webSocket.send("""{"jsonrpc":"2.0","id":1,"method":"chat.messagesFound","params":{"messages":[""" +
                """{"id":10,"source":"Passenger","text":"Hello","createdAt":"2026-12-16T10:00:00.000+03:00"}]}}""")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val request = JsonParser.parseString(text).asJsonObject
            requests.add(request)
            if (request["method"].asString == "chat.sendMessage") {
                // The reply reuses the request's JSON-RPC id, so the client can pair it with its
                // request. It assigns message id 11.
                webSocket.send("""{"jsonrpc":"2.0","id":${request["id"].asLong},"method":"chat.messageSent","params":{"messageId":11}}""")
            }
        }
    }

    private val server = MockWebServer()
    private val peer = Peer()
    private var router: ChatRouter? = null
    private val trustProperties = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")

    @After
    fun tearDown() {
        router?.destroy()
        peer.socket?.close(1000, null)
        server.shutdown()
        trustProperties.forEach { System.clearProperty(it) }
    }

    private fun awaitTrue(what: String, test: () -> Boolean) {
        // Polls for up to ten seconds, 20 ms apart, idling the main looper each round so callbacks
        // posted there have run before the check.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (test()) return
            Thread.sleep(20)
        }
        throw AssertionError("no $what")
    }

    @Test
    fun messagesGoBothWaysOverTheChatSocket() {
        // The localhost alternative name lets hostname checks pass for the localhost URL.
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
        val trustStore = KeyStore.getInstance("PKCS12").apply {
            // A null stream and null password create an empty store for the certificate.
            load(null, null)
            setCertificateEntry("peer", certificate.certificate)
        }
        val trustFile = File.createTempFile("chat", ".p12").apply { deleteOnExit() }
        trustFile.outputStream().use { trustStore.store(it, "changeit".toCharArray()) }
        // The platform's default trust manager reads these properties, so a client using default
        // TLS accepts the peer's certificate.
        System.setProperty("javax.net.ssl.trustStore", trustFile.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        // The first request the server gets is upgraded to a WebSocket served by peer.
        server.enqueue(MockResponse().withWebSocketUpgrade(peer))
        // Starting assigns the port used in the connection URL.
        server.start()

        // As the taximeter screens open the chat of order 9001 at the URL the server handed out.
        val app = (RuntimeEnvironment.getApplication() as App).component
        val component = ChatComponentImpl.Builder(app)
            .orderId(9001)
            .connectionUrl("wss://localhost:${server.port}/chat/9001?token=t")
            .build()
        // Kept in router so that tearDown destroys it even when an assertion fails.
        val chatRouter = ChatRouter(component).also { router = it }
        val chat = chatRouter.controller as ChatInteractor
        chat.withRouter(chatRouter)
        chat.onInit()

        awaitTrue("history") { chat.messagesFlow.value.map { it.text } == listOf("Hello") }
        // The Passenger source is expected to map to owner 3.
        assertEquals(3, chat.messagesFlow.value.single().owner)

        chat.sendMessage("I am coming")
        // State 1 on id 11 shows that the messageSent reply reached the local message.
        awaitTrue("delivered message") { chat.messagesFlow.value.any { it.messageId == 11L && it.state == 1 } }
        // single also asserts that exactly one sendMessage request arrived.
        val sent = peer.requests.single { it["method"].asString == "chat.sendMessage" }
        assertEquals("I am coming", sent["params"].asJsonObject["text"].asString)
        // The sent message is appended after the history.
        assertEquals(listOf("Hello", "I am coming"), chat.messagesFlow.value.map { it.text })

        // A server-initiated push, not a reply to any request.
        peer.socket!!.send("""{"jsonrpc":"2.0","id":2,"method":"chat.messageReceived","params":{"message":""" +
            """{"id":12,"source":"Passenger","text":"Thanks","createdAt":"2026-12-16T10:01:00.000+03:00"}}}""")
        awaitTrue("passenger message") { chat.messagesFlow.value.lastOrNull()?.text == "Thanks" }
        val notifications = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is looked up under the order id plus 901, that is 9902.
        assertNotNull(shadowOf(notifications).getNotification(9001 + 901))
    }
}
