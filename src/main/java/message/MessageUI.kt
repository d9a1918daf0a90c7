package message

data class MessageUI(
    val id: Long,
    val owner: Int,
    val text: String,
    var printableTime: String?,
    var state: Int = SENT,
    var wasRead: Boolean = false
) {
    fun markRead() {
        wasRead = true
    }

    /**
     * Replaces whatever state was held; wasRead stays untouched and is tracked separately.
     */
    fun markDelivered() {
        state = DELIVERED
    }

    companion object {
        const val SENT = 1
        const val DELIVERED = 3
    }
}
