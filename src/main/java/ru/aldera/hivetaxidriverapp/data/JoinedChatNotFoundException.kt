package ru.aldera.hivetaxidriverapp.data

/** No joined chat is stored for this id. */
class JoinedChatNotFoundException(val chatId: Long) : RuntimeException("Joined chat $chatId not found")
