package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.Message
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessageSent
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessagesFound
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessagesRead
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.ReadMessages
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.SendMessage

// The chat's JSON-RPC messages, one subtype of WsChatMessage per method.

/** chat.messageReceived: a new message in the chat. */
class WSMessage(
    id: Long? = null,
    val params: MessageParams? = null,
    jsonrpc: String = "2.0",
) : WsChatMessage(jsonrpc, id, WsChatConnector.METHOD_MESSAGE_RECEIVED)

/** The params of chat.messageReceived. */
class MessageParams(val message: Message?)

/** chat.messageSent: the server stored a sent message under its own id. */
class WSMessageSent(
    id: Long? = null,
    val params: MessageSent? = null,
    jsonrpc: String = "2.0",
) : WsChatMessage(jsonrpc, id, WsChatConnector.METHOD_MESSAGE_SENT)

/** chat.messagesFound: the messages of the chat so far. */
class WSMessagesFound(
    id: Long? = null,
    val params: MessagesFound? = null,
    jsonrpc: String = "2.0",
) : WsChatMessage(jsonrpc, id, WsChatConnector.METHOD_MESSAGES_FOUND)

/** chat.messagesRead: messages were read by the other side. */
class WSMessagesRead(
    id: Long? = null,
    val params: MessagesRead? = null,
    jsonrpc: String = "2.0",
) : WsChatMessage(jsonrpc, id, WsChatConnector.METHOD_MESSAGES_READ)

/** chat.readMessages: the driver has seen these messages. */
class WSReadMessages(
    id: Long? = null,
    val params: ReadMessages? = null,
    jsonrpc: String = "2.0",
) : WsChatMessage(jsonrpc, id, WsChatConnector.METHOD_READ_MESSAGES)

/** chat.sendMessage: a message the driver writes. */
class WSSendMessage(
    id: Long? = null,
    val params: SendMessage? = null,
    jsonrpc: String = "2.0",
) : WsChatMessage(jsonrpc, id, WsChatConnector.METHOD_SEND_MESSAGE)

/** An error reply of the chat server. */
class WSError(
    id: Long? = null,
    jsonrpc: String = "2.0",
) : WsChatMessage(jsonrpc, id, null)

/** The connection was lost, or a frame could not be read. */
class WSFailed : WsChatMessage(method = null)
