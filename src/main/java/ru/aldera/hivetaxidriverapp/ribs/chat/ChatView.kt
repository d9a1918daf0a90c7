/*
 * Shows a chat as a message list bound to the presenter's flows and sends typed text through it.
 * The adapter reports acknowledged and retry-requested messages back to the presenter. The
 * presenter's message list and failed indices drive what the adapter shows.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.MessagesAdapter
import app.chat.ChatPresenter
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.ChatBinding
import decoration.SpacingItemDecoration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import app.formatting.ViewUtils

@SuppressLint("ViewConstructor")
class ChatView(
    binding: ChatBinding,
    viewModel: ChatPresenter,
    context: Context
) : BaseFrameLayout<ChatBinding, ChatPresenter>(binding, viewModel, context) {

    private val adapter = MessagesAdapter()

    fun onSendClick(binding: ChatBinding) {
        viewModel.sendMessage(binding.etViewChatMessage.text.toString())
        // The field is cleared only after its text has been read and passed to sendMessage.
        binding.etViewChatMessage.text?.clear()
    }

    private fun onBackClick() = viewModel.detach()

    override fun onCreate() {
        super.onCreate()
        binding.toolbar.setTitleRes(R.string.view_chat_toolbar_title)
        binding.toolbar.setLeftButtonListener { onBackClick() }

        with(binding.recycler) {
            adapter = this@ChatView.adapter
            // With no item animator, inserts and per-item changes redraw without animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacingItemDecoration(
                com.intuit.sdp.R.dimen._20sdp,
                com.intuit.sdp.R.dimen._20sdp,
                com.intuit.sdp.R.dimen._11sdp,
                context,
                true
            ))
            // Keeps the newest message in view
            this@ChatView.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    // Reacts only to insertions; edits to existing rows leave the scroll position
                    // alone. With 3 items the target is position 2.
                    scrollToPosition(this@ChatView.adapter.itemCount - 1)
                }
            })
        }
        // Ids are converted with toInt before they reach the presenter.
        observe(adapter.getAckIds()) { viewModel.onMessageVisible(it.toInt()) }
        observe(adapter.getRetryRequests()) { viewModel.resendMessage(it) }
        binding.sendButton.setOnClickListener { onSendClick(binding) }
        scope.launch {
            // The keyboard is requested 200 ms after creation, inside scope, so onCreate does not
            // block.
            delay(200)
            ViewUtils.showKeyboard(binding.etViewChatMessage)
        }
        observe(viewModel.messagesFlow) { adapter.submitList(it) }
        observe(viewModel.failedIndicesFlow) { indices ->
            if (indices.isNotEmpty()) {
                // Each reported index is rebound with notifyItemChanged.
                indices.forEach { adapter.notifyItemChanged(it.toInt()) }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The keyboard opened in onCreate is hidden when the view is destroyed.
        ViewUtils.hideKeyboard(this)
    }
}
