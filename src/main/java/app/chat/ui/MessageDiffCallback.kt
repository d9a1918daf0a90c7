/*
 * Tells DiffUtil how to compare chat messages: two rows are the same message when their messageId
 * matches, and a matched row is rebound only when the items differ by equals.
 */
package app.chat.ui

import androidx.recyclerview.widget.DiffUtil
import app.message.MessageUi

class MessageDiffCallback : DiffUtil.ItemCallback<MessageUi>() {

    override fun areContentsTheSame(
        oldItem: MessageUi,
        newItem: MessageUi
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: MessageUi,
        newItem: MessageUi
    ): Boolean {
        return oldItem.messageId == newItem.messageId
    }
}
