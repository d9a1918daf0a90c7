/*
 * Displayable message whose delivery state and read flag change in place.
 */
package app.message

data class MessageUi(
    val messageId: Long,
    val owner: Int,
    val text: String,
    var printableTime: String?,
    var state: Int = SENT,
    var isWasRead: Boolean = false
) {
    /**
     * Like markDelivered, this changes data-class equals and hashCode, since the field is a
     * constructor property.
     */
    fun markRead() {
        isWasRead = true
    }

    fun markDelivered() {
        state = DELIVERED
    }

    companion object {
        const val SENT = 1
        const val DELIVERED = 3
    }
}
