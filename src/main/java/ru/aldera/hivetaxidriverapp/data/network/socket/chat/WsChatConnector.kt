/*
 * Keeps one OkHttp WebSocket to a JSON-RPC chat server. It decodes each incoming text or binary
 * frame into a WsChatMessage subtype chosen by its method field and publishes it on chatChanel.
 * Outgoing payloads are encoded the same way, with ids taken from a shared counter. connect() must
 * run first: it builds the client and socket and remembers the URL. On a server close or a failure
 * of the current socket, reconnect() tears both down, emits WSFailed, waits five seconds and calls
 * connect() again with that URL unless a socket has opened in the meantime.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.Message
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessageSent
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessagesFound
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessagesRead
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.ReadMessages
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.SendMessage

import timber.log.Timber

class WsChatConnector : WebSocketListener() {

    companion object {
        private const val STATUS_CODE_OK = 1000

        /**
         * Shared by every instance in the process; each send without an explicit id takes the
         * current value and advances it, so the first two such sends carry ids 1 and 2.
         */
        var idCounter = 1L

        private const val LOG_TAG = "WSC_Chat"
        private const val RECONNECT_PERIOD = 5_000L

        const val METHOD_SEND_MESSAGE = "chat.sendMessage"
        const val METHOD_MESSAGE_RECEIVED = "chat.messageReceived"
        const val METHOD_READ_MESSAGES = "chat.readMessages"

        const val METHOD_MESSAGE_SENT = "chat.messageSent"
        const val METHOD_MESSAGES_FOUND = "chat.messagesFound"
        const val METHOD_MESSAGES_READ = "chat.messagesRead"
        const val METHOD_GET_ALL_MESSAGES = "chat.getAllMessages"
    }

    /**
     * SupervisorJob keeps one failed emit or reconnect coroutine from cancelling the others; once
     * close() cancels the scope, coroutines launched here no longer run.
     */
    private val wsChatScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var okHttpClient: OkHttpClient? = null
    private var webSocket: WebSocket? = null

    private var lastUrl: String? = null

    private var reconnectJob: Job? = null

    /**
     * Receives every decoded incoming frame plus a WSFailed each time a reconnect is scheduled; as
     * a shared flow with no replay, frames emitted while nothing collects are lost.
     */
    val chatChanel = MutableSharedFlow<WsChatMessage>()

    /**
     * The method field selects the subtype in both directions; a method value not registered below
     * decodes to WSFailed rather than throwing.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(DateTimeAdapter())
        .add(
            PolymorphicJsonAdapterFactory.of(WsChatMessage::class.java, "method")
                .withSubtype(WSMessage::class.java, METHOD_MESSAGE_RECEIVED)
                .withSubtype(WSMessageSent::class.java, METHOD_MESSAGE_SENT)
                .withSubtype(WSMessagesFound::class.java, METHOD_MESSAGES_FOUND)
                .withSubtype(WSMessagesRead::class.java, METHOD_MESSAGES_READ)
                .withSubtype(WSReadMessages::class.java, METHOD_READ_MESSAGES)
                .withSubtype(WSSendMessage::class.java, METHOD_SEND_MESSAGE)
                .withDefaultValue(WSFailed())
        )
        // The message classes are Kotlin classes; the sealed base above is left to the factory
        // before it.
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * True only from onOpen until the next onClosing, onClosed or onFailure; the reconnect
     * coroutine checks it to skip a retry once a socket has opened.
     */
    var isConnectionOpened = false
        private set

    fun connect(url: String) {
        // A client exists only between connect and disconnect: disconnect() shuts its dispatcher
        // down and nulls it, so the next connect builds a fresh one.
        if (okHttpClient == null) {
            val builder = OkHttpClient.Builder()
                .pingInterval(5, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
            // If one of these three exceptions is thrown, it is logged and the client keeps
            // OkHttp's own TLS setup.
            try {
                builder.sslSocketFactory(getSslSocketFactory(), getTrustManager())
            } catch (e: NoSuchAlgorithmException) {
                Timber.d(e)
            } catch (e: KeyManagementException) {
                Timber.d(e)
            } catch (e: KeyStoreException) {
                Timber.d(e)
            }
            okHttpClient = builder.build()
        }

        // A second connect while a socket exists is ignored along with its URL, so reaching a
        // different server needs disconnect() first.
        if (webSocket == null) {
            val request = Request.Builder()
                .url(url)
                .build()
            webSocket = okHttpClient!!.newWebSocket(request, this)

            // Stored only when a socket is created and never cleared, so every reconnect reuses
            // the most recent URL.
            lastUrl = url
        }
    }

    private fun getSslSocketFactory(): SSLSocketFactory {
        val sslContext: SSLContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf<TrustManager>(getTrustManager()), SecureRandom())
        return sslContext.socketFactory
    }

    // Trust manager backed by the platform's default trust store
    private fun getTrustManager(): X509TrustManager {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        // first throws NoSuchElementException if the factory returns no X509 manager.
        return trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    fun disconnect() {
        webSocket?.let {
            // Code 1000 requests a normal close, but the cancel right after drops the socket and
            // any queued frames without waiting for the server's reply.
            it.close(STATUS_CODE_OK, null)
            it.cancel()
        }
        webSocket = null
        okHttpClient?.let {
            it.dispatcher.cancelAll()
            // After shutdownNow this client cannot run new calls, which is why the reference is
            // dropped below.
            it.dispatcher.executorService.shutdownNow()
        }
        okHttpClient = null
    }

    fun close() {
        reconnectJob?.cancel()
        wsChatScope.coroutineContext.cancelChildren()
        wsChatScope.cancel()
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // Cancels a retry still waiting in its delay, for example when connect() was called
        // directly during the five seconds.
        reconnectJob?.cancel()
        reconnectJob = null

        isConnectionOpened = true
        Timber.tag(LOG_TAG)
        Timber.d("Connected to Chat WS")
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        // Binary frames are decoded as UTF-8 and then parsed exactly like text frames.
        onMessage(webSocket, bytes.utf8())
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        Timber.tag(LOG_TAG)
        Timber.d("OnChatMessage::: %s", text)

        // Malformed JSON (an IOException) or a frame with wrong or missing fields
        // (JsonDataException) is logged and becomes null, so nothing is emitted.
        val message = try {
            moshi.adapter(WsChatMessage::class.java).fromJson(text)
        } catch (e: IOException) {
            Timber.tag(LOG_TAG)
            Timber.e(e)
            null
        } catch (e: JsonDataException) {
            Timber.tag(LOG_TAG)
            Timber.e(e)
            null
        }
        message?.let {
            // emit suspends and this callback does not, so each frame is emitted from its own
            // coroutine on the IO pool; with several in flight, their order reaching collectors is
            // not fixed.
            wsChatScope.launch {
                chatChanel.emit(it)
            }
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        isConnectionOpened = false
        Timber.tag(LOG_TAG)
        Timber.d("Closing. Reason: $reason")

        // A close started by the server also schedules a retry.
        reconnect()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        isConnectionOpened = false
        Timber.tag(LOG_TAG)
        Timber.d("Closed. Reason: $reason")
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        // A late failure of a socket already replaced must not tear down the current one.
        if (webSocket !== this.webSocket) return

        isConnectionOpened = false
        Timber.tag(LOG_TAG)
        Timber.e(t, response.toString())

        reconnect()
    }

    private fun reconnect() {
        // Only one pending retry at a time: a further close or failure while one waits is ignored.
        if (reconnectJob != null) return
        disconnect()

        reconnectJob = wsChatScope.launch {
            // Tells collectors the link is down before the wait starts.
            chatChanel.emit(WSFailed())

            delay(RECONNECT_PERIOD)
            // Lets a failure of the next attempt schedule another one
            reconnectJob = null
            // Example: a failure at t=0 emits WSFailed and reconnects at t=5 s; if that attempt
            // fails too, reconnectJob is already null, so a new cycle retries at t=10 s.
            if (!isConnectionOpened) {
                lastUrl?.let {
                    Timber.tag(LOG_TAG)
                    Timber.e("Reconnecting. URL: $it")
                    connect(it)
                } ?: run {
                    Timber.tag(LOG_TAG)
                    Timber.e("No URL for reconnecting. Call connect() again.")
                }
            }
        }
    }

    /**
     * While no socket exists, for example between a failure and the reconnect, the frame is
     * dropped, not queued.
     */
    private fun send(message: WsChatMessage) {
        moshi.adapter(WsChatMessage::class.java).toJson(message)?.let { json ->
            webSocket?.let {
                Timber.tag(LOG_TAG)
                Timber.d("Sending: %s", json)
                it.send(json)
            }
        }
    }

    fun send(message: Message) {
        // Wraps the message in MessageParams instead of sending it as the params directly.
        val msg = WSMessage(
            id = idCounter++,
            params = MessageParams(message)
        )
        send(msg)
    }

    fun send(message: ReadMessages) {
        val msg = WSReadMessages(
            id = idCounter++,
            params = message
        )
        send(msg)
    }

    /**
     * A caller-supplied id is used as given and leaves the counter unchanged.
     */
    fun send(message: SendMessage, id: Long? = null) {
        val msg = WSSendMessage(
            id = id ?: idCounter++,
            params = message
        )
        send(msg)
    }

    fun send(message: MessagesFound) {
        val msg = WSMessagesFound(
            id = idCounter++,
            params = message
        )
        send(msg)
    }

    fun send(message: MessagesRead) {
        val msg = WSMessagesRead(
            id = idCounter++,
            params = message
        )
        send(msg)
    }

    fun send(message: MessageSent) {
        val msg = WSMessageSent(
            id = idCounter++,
            params = message
        )
        send(msg)
    }

}
