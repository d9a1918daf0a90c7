/*
 * Base of JSON-RPC 2.0 chat frames, with an optional id and a method.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

sealed class WsChatMessage(
    val jsonrpc: String = "2.0",
    val id: Long? = null,
    val method: String?
)
