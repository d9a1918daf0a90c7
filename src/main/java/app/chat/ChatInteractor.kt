/*
 * Drives one chat screen over a chat socket. Outgoing texts are added to a state-flow list as
 * pending, then swapped for delivered copies or marked not sent as socket events arrive, while
 * incoming and fetched messages are appended. Every list change goes through updateMessages, so
 * observers of messagesFlow get a fresh list. onInit must run first: it registers on the bus,
 * starts collecting the socket channel and the read-receipt flow, and connects. cancelScope undoes
 * that.
 */
package app.chat

import app.driver.settings.DriverState
import app.message.MessageUi
import app.mvp.BaseController
import app.sound2.SoundPlayer
import org.apache.commons.lang3.StringUtils
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime
import org.joda.time.format.ISODateTimeFormat
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSError
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSFailed
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessage
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessageSent
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessagesFound
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessagesRead
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSReadMessages
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSSendMessage
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatMessage
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.Message
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.ReadMessages
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.SendMessage
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter

class ChatInteractor(
    private val chatId: Long,
    private val chatToken: String,
    private val session: DriverState,
    private val settings: SoundPlayer,
    private val connector: WsChatConnector,
    private val bus: HiveBus
): BaseController(), ChatPresenter {

    private val router get() = getRouter() as ChatRouter

    /**
     * Holds the whole transcript. It is replaced, never mutated in place, so StateFlow's equality
     * check sees each change.
     */
    private val messagesState: MutableStateFlow<List<MessageUi>> = MutableStateFlow(listOf())
    override val messagesFlow: StateFlow<List<MessageUi>> get() = messagesState

    /**
     * Indices into the messages list that the last WSFailed event switched to not sent; each
     * failure replaces the previous list.
     */
    private val failedIndicesState: MutableStateFlow<List<Int>> = MutableStateFlow(listOf())
    override val failedIndicesFlow: StateFlow<List<Int>> get() = failedIndicesState

    /**
     * Positions reported visible since the last read receipt; the collector started in onInit
     * clears it after sending.
     */
    private val visibleIds = mutableSetOf<Int>()
    private val visibleIdsFlow = MutableSharedFlow<Set<Int>>()

    override fun sendMessage(text: String) {
        // Only empty text is ignored; whitespace-only text is still sent.
        if (StringUtils.isEmpty(text)) return

        // The send time in milliseconds serves as a temporary message id and is passed to
        // connector.send, so a later WSMessageSent can be matched to this entry.
        val now = System.currentTimeMillis()

        val messageUI = MessageUi(
            messageId = now,
            owner = 2, // driver
            text = text,
            printableTime = null,
            state = 2, // waiting for confirmation
        )

        // If the socket was closed, ensureConnected starts a reconnect but returns false, so this
        // message is shown as not sent and must be resent by hand.
        if (ensureConnected()) {
            updateMessages {
                add(messageUI)

                connector.send(SendMessage(text), now)
            }
        } else {
            updateMessages {
                // not sent
                add(messageUI.copy(state = 3))
            }
        }
    }

    private fun onWsChatMessage(message: WsChatMessage) {
        when (message) {
            is WSFailed -> {
                // Collects the positions of every pending message; for example, a list of
                // [delivered, pending, pending] yields [1, 2].
                val list = mutableListOf<Int>()

                updateMessages {
                    forEachIndexed { index, item ->
                        if (item.state == 2) {
                            set(index, item.copy(state = 3)) // not sent

                            list.add(index)
                        }
                    }
                }

                failedIndicesState.value = list
            }

            is WSMessageSent -> {
                // sentId is the temporary timestamp id and deliveredId is the id from the send
                // result; a missing value or an unknown id ends handling silently.
                val sentId = message.id ?: return
                val deliveredId = message.params?.messageId?.toLong() ?: return
                val messageUI = messagesState.value.find { it.messageId == sentId } ?: return

                val deliveredMessage = messageUI.copy(
                    messageId = deliveredId,
                    printableTime = ISODateTimeFormat.hourMinute().print(LocalDateTime.now()),
                    state = 1 // delivered
                )

                // The entry is removed and re-appended, so a confirmed message moves to the end of
                // the list, stamped with the current local time.
                updateMessages {
                    removeAll { it.messageId == sentId }

                    add(deliveredMessage)
                }
            }

            is WSMessagesFound -> {
                // Fetched history is merged by id, skipping messages already in the list.
                val messages = message.params?.messages ?: return

                updateMessages {
                    messages.forEach { message ->
                        if (none { it.messageId == message.id }) {
                            add(message.toMessageUI())
                        }
                    }
                }
            }

            is WSReadMessages -> {}

            is WSSendMessage -> {}

            is WSMessagesRead -> {}

            is WSError -> {}

            is WSMessage -> {
                // A chat notification is raised only when session.status is not 1, but the sound
                // plays for every incoming message.
                if (session.status != 1) {
                    router.showChatNotification(chatId)
                }

                settings.play("push_sound", false)

                // Unlike WSMessagesFound, incoming messages are appended without a duplicate
                // check.
                updateMessages {
                    message.params?.message?.let { add(it.toMessageUI()) }
                }
            }
        }
    }

    /**
     * Copies the current list, applies action to the copy and publishes it; an action that changes
     * nothing yields an equal list, which StateFlow does not re-emit.
     */
    private fun updateMessages(action: MutableList<MessageUi>.() -> Unit) {
        messagesState.value = messagesState.value.toMutableList().apply(action)
    }

    /**
     * Returns true only if the socket is already open. Otherwise it drops and reopens the
     * connection and reports false even though a reconnect is under way.
     */
    private fun ensureConnected(): Boolean {
        if (!connector.isConnectionOpened) {
            connector.disconnect()

            connector.connect(chatToken)

            return false
        }
        return true
    }

    override fun onInit() {
        bus.register(this)

        session.leaveChat(chatId)

        connector.chatChanel.onEach {
            onWsChatMessage(it)
        }.launchIn(scope)

        connector.connect(chatToken)

        // Empty sets are skipped, and conflate folds bursts of visibility updates into the latest
        // set while a send is still running.
        visibleIdsFlow.filter { it.isNotEmpty() }.conflate().onEach { ids ->

            connector.send(ReadMessages(ids.toList()))

            // Cleared after sending so the next receipt carries only positions seen afterwards.
            visibleIds.clear()

        }.launchIn(scope)

    }

    /**
     * Stops bus delivery and the socket before super.cancelScope cancels the collectors.
     */
    override fun cancelScope() {
        bus.unregister(this)

        connector.disconnect()
        connector.close()

        super.cancelScope()
    }

    /**
     * When not connected, nothing changes except a reconnect attempt, and the entry keeps its
     * not-sent state.
     */
    override fun resendMessage(messageUI: MessageUi) {
        if (ensureConnected()) {
            val id = messageUI.messageId

            updateMessages {
                val index = indexOfFirst { it.messageId == id }

                if (index != -1) {

                    val deliveredMessage = get(index).copy(
                        state = 2 // waiting for confirmation
                    )

                    set(index, deliveredMessage)
                }
            }

            // Reusing the existing messageId lets WSMessageSent find and replace this same entry.
            connector.send(SendMessage(messageUI.text), messageUI.messageId)
        }
    }

    /**
     * Positions are added inside a coroutine, and the same mutable set is emitted each time.
     */
    override fun onMessageVisible(position: Int) {
        scope.launch {
            visibleIds.add(position)
            visibleIdsFlow.emit(visibleIds)
        }
    }

    override fun detach() {
        router.canGoBack()
    }

    /**
     * Delivered by the bus after onInit registers this object; an order removal calls
     * router.canGoBack just as detach does.
     */
    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        router.canGoBack()
    }

    /**
     * Source "Driver" gives owner 2, "Passenger" gives 3, and anything else gives 1; state is not
     * set here.
     */
    private fun Message.toMessageUI() = MessageUi(
        messageId = id,
        owner = when (source) {
            "Driver" -> 2
            "Passenger" -> 3
            else -> 1
        },
        text = text,
        printableTime = ISODateTimeFormat.hourMinute().print(createdAt),
    )
}
