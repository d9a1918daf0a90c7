package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import org.joda.time.DateTime

/** A chat message; source is "Driver", "Passenger" or the dispatcher. */
class Message(
    val id: Long,
    val source: String?,
    val text: String,
    val createdAt: DateTime,
)

/** The server id of a message the driver sent. */
class MessageSent(val messageId: Long?)

class MessagesFound(val messages: List<Message>?)

class MessagesRead(val ids: List<Int>?)

/** The ids of the messages the driver has seen. */
class ReadMessages(val ids: List<Int>)

class SendMessage(val text: String)
