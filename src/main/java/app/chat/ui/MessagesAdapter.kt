/*
 * Shows a chat list with three row layouts picked from each message's owner, and turns row events
 * into two flows that the screen collects. getItemViewType maps owner to a view type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it; the holder's
 * class, not the item, picks the bind branch. Client rows send their messageId on the ack flow. A
 * driver row's retry icon sends the whole message on the retry flow through emitRetry, which
 * RoutedClickListener also calls. Both flows use tryEmit, so binding never suspends.
 */
package app.chat.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.formatting.ThemeColors
import app.message.MessageOwner
import app.message.MessageUi
import com.hivetaxi.driver.ostkovrov.R
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class MessagesAdapter : ListAdapter<MessageUi, MessagesAdapter.MessageViewHolder>(MessageDiffCallback()) {

    /**
     * No replay and room for two pending values: with a collector attached, a third ack that comes
     * before the collector catches up makes tryEmit return false, and the row stays unread until a
     * later bind.
     */
    private val ackIds = MutableSharedFlow<Long>(extraBufferCapacity = 2)
    /**
     * Retry requests have the same limit; when tryEmit fails, or no collector is attached, the
     * request is dropped and the driver must tap again.
     */
    private val retryRequests = MutableSharedFlow<MessageUi>(extraBufferCapacity = 2)

    fun getAckIds(): SharedFlow<Long> = ackIds

    fun getRetryRequests(): SharedFlow<MessageUi> = retryRequests

    /**
     * Every branch rewrites the views it touches, because a recycled holder still shows the
     * previous row's text, colours and icons.
     */
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        when (holder) {
            is ClientMessageViewHolder -> {
                val item = getItem(position)
                holder.text.text = item.text
                holder.time.text = item.printableTime
                ViewCompat.setElevation(holder.text, 7f)
                // The item is marked read only once a collector has accepted the ack, so
                // rebinding the same row does not ack it again. A dropped ack is emitted again
                // on a later bind.
                if (!item.isWasRead && ackIds.subscriptionCount.value > 0 && ackIds.tryEmit(item.messageId)) {
                    item.markRead()
                }
            }
            is DriverMessageViewHolder -> {
                val item = getItem(position)
                holder.text.text = item.text
                ViewCompat.setElevation(holder.text, 7f)
                // The listener is replaced on each bind so a recycled row retries the message it
                // now shows, not the one it showed before.
                holder.retryIcon.setOnClickListener { MessagesAdapter.emitRetry(this, item) }
                // state maps to a branch by subtracting one: state 1 shows the time with the
                // delivered tint, state 2 shows the delivering text and the spinner, and state 3
                // shows the error text and the retry icon. Any other state changes none of these
                // four views.
                when (item.state - 1) {
                    0 -> {
                        holder.bottomText.setText(item.printableTime)
                        holder.bottomText.setTextColor(
                            ThemeColors.resolveThemeColor(holder.itemView.context, R.attr.color_text_secondary)
                        )
                        holder.text.setBackgroundTintList(
                            ColorStateList.valueOf(
                                ThemeColors.resolveThemeColor(
                                    holder.itemView.context,
                                    R.attr.color_chat_driver_delivered_message
                                )
                            )
                        )
                        holder.retryIcon.setVisibility(View.GONE)
                        holder.progressBar.setVisibility(View.GONE)
                    }
                    1 -> {
                        holder.bottomText.setText(R.string.item_driver_message_msg_delivering)
                        holder.bottomText.setTextColor(
                            ThemeColors.resolveThemeColor(holder.itemView.context, R.attr.color_text_secondary)
                        )
                        holder.text.setBackgroundTintList(
                            ColorStateList.valueOf(
                                ThemeColors.resolveThemeColor(
                                    holder.itemView.context,
                                    R.attr.color_chat_driver_not_delivered_message
                                )
                            )
                        )
                        holder.retryIcon.setVisibility(View.GONE)
                        holder.progressBar.setVisibility(View.VISIBLE)
                    }
                    2 -> {
                        holder.bottomText.setText(R.string.item_driver_message_msg_is_not_delivered)
                        holder.bottomText.setTextColor(
                            ThemeColors.resolveThemeColor(holder.itemView.context, R.attr.color_error)
                        )
                        holder.text.setBackgroundTintList(
                            ColorStateList.valueOf(
                                ThemeColors.resolveThemeColor(
                                    holder.itemView.context,
                                    R.attr.color_chat_driver_not_delivered_message
                                )
                            )
                        )
                        holder.retryIcon.setVisibility(View.VISIBLE)
                        holder.progressBar.setVisibility(View.GONE)
                    }
                }
            }
            is SystemMessageViewHolder -> {
                val item = getItem(position)
                holder.text.text = item.text
                holder.time.text = item.printableTime
                ViewCompat.setElevation(holder.text, 7f)
            }
        }
    }

    /**
     * viewType comes from getItemViewType, so owner 1 gives 0 and the system layout, owner 2 gives
     * 1 and the driver layout, and owner 3 gives 2 and the client layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Indexing values() and reading ordinal returns viewType itself, so a viewType outside the
        // enum's range throws ArrayIndexOutOfBoundsException here; the else branch is reached only
        // by an enum entry past the third.
        return when (MessageOwner.values()[viewType].ordinal) {
            0 -> {
                val view = inflater.inflate(R.layout.item_system_message, parent, false)
                SystemMessageViewHolder(view)
            }
            1 -> {
                val view = inflater.inflate(R.layout.item_driver_message, parent, false)
                DriverMessageViewHolder(view)
            }
            2 -> {
                val view = inflater.inflate(R.layout.item_client_message, parent, false)
                ClientMessageViewHolder(view)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // owner is one-based while view types are zero-based; an owner of 0 gives -1, and
        // onCreateViewHolder then throws when it indexes values().
        return getItem(position).owner - 1
    }

    companion object {
        /**
         * JvmStatic lets Java callers reach emitRetry as a static method on MessagesAdapter; it
         * writes to the private retry flow of the adapter passed in.
         */
        @JvmStatic
        fun emitRetry(adapter: MessagesAdapter, item: MessageUi) {
            adapter.retryRequests.tryEmit(item)
        }
    }

    abstract class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Each holder looks its views up once, when it is created, so binding only reads these fields.
     */
    class ClientMessageViewHolder(view: View) : MessageViewHolder(view) {
        val text: AppCompatTextView = itemView.findViewById(R.id.tv_item_client_message)
        val time: AppCompatTextView = itemView.findViewById(R.id.tv_item_client_message_time)
    }

    class SystemMessageViewHolder(view: View) : MessageViewHolder(view) {
        val text: AppCompatTextView = itemView.findViewById(R.id.tv_item_system_message)
        val time: AppCompatTextView = itemView.findViewById(R.id.tv_item_system_message_time)
    }

    class DriverMessageViewHolder(view: View) : MessageViewHolder(view) {
        val text: AppCompatTextView = itemView.findViewById(R.id.tv_item_driver_message)
        val bottomText: AppCompatTextView = itemView.findViewById(R.id.tv_item_driver_message_bottom)
        val retryIcon: AppCompatImageView = itemView.findViewById(R.id.iv_item_driver_message_try_reload)
        val progressBar: ProgressBar = itemView.findViewById(R.id.iv_item_driver_message_progress)
    }
}
