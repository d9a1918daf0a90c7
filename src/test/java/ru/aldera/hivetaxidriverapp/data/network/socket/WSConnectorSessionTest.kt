/*
 * Runs a full login against a local TLS peer. The test makes a localhost certificate, writes it
 * into a PKCS12 file, and points the JVM trust-store properties at it so the platform's TLS
 * accepts the MockWebServer. The server first answers host discovery with a URL list and then
 * upgrades the socket, which Peer handles. Peer sends onConnect, the app replies with gzip frames
 * Session.time and Session.auth, and Peer checks the auth's HMAC and answers with a result or
 * error -10011. Events gathers bus posts and awaitEvent polls them. tearDown restores
 * centralServers and the trust properties.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket

import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.otto.Subscribe
import config.Constants
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.KeyStore
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.domain.bus.BusCheckCompletedOrders
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin

/**
 * The app finds its dispatch host through the central server (Constants.centralServers), and its
 * socket logs in to that local TLS peer: onConnect starts Session.time, whose reply sends
 * the Session.auth signed with the stored secret over PIN + datetime + nonce; the peer checks the
 * signature like the dispatch server and answers.
 */
@RunWith(RobolectricTestRunner::class)
class WSConnectorSessionTest {

    private val identity = "driver-17"
    /**
     * The secret is stored as Base64, and the peer decodes it back to raw bytes for the HMAC key.
     */
    private val secret = Base64.getEncoder().encodeToString("driver-17-secret".toByteArray())
    private val pin = "4821"

    /** The dispatch server's side of the socket: gzip JSON in, JSON-RPC replies out. */
    private inner class Peer : WebSocketListener() {
        /**
         * OkHttp calls this listener on its own threads while the test thread reads, hence the
         * concurrent list and the volatile socket.
         */
        val requests = CopyOnWriteArrayList<JsonObject>()
        @Volatile var socket: WebSocket? = null

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            // This text frame is what sets off the app's Session.time and Session.auth exchange.
            webSocket.send("""{"method":"onConnect","params":{}}""")
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // The app sends binary gzip frames, so each one is inflated before it is parsed as
            // JSON.
            val json = GZIPInputStream(bytes.toByteArray().inputStream()).reader().readText()
            val request = JsonParser.parseString(json).asJsonObject
            requests.add(request)
            // Each reply echoes the request id so the app can match it to its call.
            val id = request["id"].asInt
            when (request["method"].asString) {
                "Session.time" -> webSocket.send("""{"id":$id,"result":{"time":"2026-12-16T10:00:00.000+03:00"}}""")
                "Session.auth" -> {
                    val mac = request["params"].asJsonObject["mac"].asJsonObject
                    val hmac = Mac.getInstance("HmacSHA256")
                    hmac.init(SecretKeySpec(Base64.getDecoder().decode(secret), "HmacSHA256"))
                    // The expected signature is HMAC-SHA256, keyed by the decoded secret, over the
                    // PIN, the datetime and the nonce joined in that order, then Base64-encoded.
                    // The datetime and nonce are read back from the request itself.
                    val expected = Base64.getEncoder().encodeToString(hmac.doFinal(
                        (pin + mac["datetime"].asString + mac["nonce"].asString).toByteArray()))
                    // Both identity and signature must match. The success reply carries a
                    // department with call sign 101 that the test later finds among the driver's
                    // cars; any mismatch gets error -10011.
                    val reply = if (mac["identity"].asString == identity && mac["signature"].asString == expected)
                        """{"id":$id,"result":{"employee":{"id":7,"fullName":"Ivan Petrov","firstName":"Ivan","lastName":"Petrov","gender":1},""" +
                            """"organization":"Org","contacts":[],"shift":null,"services":{"prinonoEnabled":false},""" +
                            """"departments":[{"callSign":"101","cars":[{"id":5,"optionList":[]}]}]}}"""
                    else """{"id":$id,"error":{"code":-10011,"message":"Wrong PIN"}}"""
                    // The auth reply comes gzip-compressed, as the server's binary frames do.
                    val out = ByteArrayOutputStream()
                    // use closes the gzip stream so its trailer is written before the bytes are
                    // sent.
                    GZIPOutputStream(out).use { it.write(reply.toByteArray()) }
                    webSocket.send(out.toByteArray().toByteString())
                }
            }
        }
    }

    /** Records the bus events the socket posts. */
    class Events {
        val all = CopyOnWriteArrayList<Any>()
        /**
         * Otto dispatches on the parameter type, so each overload of on receives just one event
         * class.
         */
        @Subscribe fun on(e: BusConnectionStateChanged) { all.add(e) }
        @Subscribe fun on(e: BusFValidatePin) { all.add(e) }
        @Subscribe fun on(e: BusCheckCompletedOrders) { all.add(e) }
    }

    private val server = MockWebServer()
    private val peer = Peer()
    private val centralServers = Constants.centralServers
    /**
     * These JVM-wide properties are set during the test and cleared in tearDown, so later tests
     * get the default trust store.
     */
    private val trustProperties = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")

    @After
    fun tearDown() {
        (RuntimeEnvironment.getApplication() as App).component.apiProvider.webSocket.disconnect()
        // Code 1000 is a normal WebSocket closure.
        peer.socket?.close(1000, null)
        server.shutdown()
        Constants.centralServers = centralServers
        trustProperties.forEach { System.clearProperty(it) }
    }

    /**
     * Each round idles the main looper so queued bus posts are delivered, then checks the
     * condition and sleeps 20 ms. After 10 s it throws with every event seen.
     */
    private fun awaitEvent(events: Events, what: String, test: (Any) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (events.all.any(test)) return
            Thread.sleep(20)
        }
        throw AssertionError("no $what; got ${events.all}")
    }

    @Test
    fun sessionAuthIsSignedAndMakesTheConnectionReady() {
        // The peer serves wss with a certificate for localhost that the platform trust store holds.
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
        // The store is loaded empty, with a null stream, and then holds only the peer's
        // certificate.
        val trustStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("peer", certificate.certificate)
        }
        val trustFile = File.createTempFile("peer", ".p12").apply { deleteOnExit() }
        trustFile.outputStream().use { trustStore.store(it, "changeit".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", trustFile.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // The false flag means HTTPS is served directly rather than through a proxy tunnel.
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.start()
        // The same peer answers host discovery first, then upgrades the socket.
        server.enqueue(MockResponse().setBody("""{"urls":[{"url":"localhost:${server.port}","prio":1}]}"""))
        // Responses go out in queue order: the discovery reply first, then the WebSocket upgrade.
        server.enqueue(MockResponse().withWebSocketUpgrade(peer))
        // Discovery is pointed at the peer for this test, and tearDown puts the original list
        // back.
        Constants.centralServers = arrayOf("https://localhost:${server.port}")

        val component = (RuntimeEnvironment.getApplication() as App).component
        // What the login screen stores, and the host list that discovery stores.
        component.identityStore.setIdentity(identity)
        component.identityStore.setSecret(secret)
        // This value is what the auth request sends as params.owner, checked further down.
        component.identityStore.setOther("worker")
        component.identityStore.setDriverPin(pin)
        val events = Events()
        component.bus.register(events)

        // As the launcher does: ask for the hosts, then start the socket on the one found.
        val hosts = CopyOnWriteArrayList<String>()
        component.apiProvider.centralLoginHelper.requestLocalServerList(object : CentralLoginHelper.Listener {
            override fun onGotServerList(serverList: List<String>) {
                hosts.addAll(serverList)
                // The socket connects only once discovery has returned its host list.
                component.apiProvider.webSocket.connect()
            }

            override fun onError() {}
        })

        // takeRequest blocks until the first request arrives, which must be the discovery call.
        assertEquals("/api/driver/app/1.0/settings/connection", server.takeRequest().requestUrl!!.encodedPath)
        // These three waits expect the connection-ready, PIN-accepted and completed-orders events.
        awaitEvent(events, "ready connection") { it is BusConnectionStateChanged && it.isConnecting }
        awaitEvent(events, "session set up") { it is BusFValidatePin && it.error == null }
        awaitEvent(events, "driver state filled") { it is BusCheckCompletedOrders }
        assertEquals(listOf("localhost:${server.port}"), hosts)
        // The first two requests must be Session.time and then Session.auth, in that order.
        assertEquals(listOf("Session.time", "Session.auth"), peer.requests.take(2).map { it["method"].asString })
        val auth = peer.requests[1]
        assertEquals("2.1", auth["version"].asString)
        assertEquals("worker", auth["params"].asJsonObject["owner"].asString)
        // The call sign comes from the departments in the auth reply.
        assertEquals(101.toString(), component.driverState.getCars().single().callSign)

        // A new login with a wrong PIN is refused; the PIN screen's event carries the error.
        component.identityStore.setDriverPin("0000")
        // Sending onConnect again on the open socket starts a new login that uses the changed PIN,
        // without reconnecting.
        peer.socket!!.send("""{"method":"onConnect","params":{}}""")
        awaitEvent(events, "wrong PIN error") { it is BusFValidatePin && it.error?.code == -10011 }
        // Exactly two auth requests were made: the first login and the retry with the wrong PIN.
        assertEquals(2, peer.requests.count { it["method"].asString == "Session.auth" })
    }
}
