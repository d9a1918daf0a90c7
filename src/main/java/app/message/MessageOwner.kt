package app.message

/**
 * Who wrote a chat message; MessageUi.owner holds ordinal + 1 (1 system, 2 driver, 3 client).
 */
enum class MessageOwner {
    SYSTEM,
    DRIVER,
    CLIENT
}
