/*
 * Chat view contract: observable message and failed-index flows, plus calls for visibility,
 * sending, resending and detaching.
 */
package app.chat

import app.message.MessageUi
import app.mvp.InteractorContract
import kotlinx.coroutines.flow.StateFlow

interface ChatPresenter: InteractorContract {

    val messagesFlow: StateFlow<List<MessageUi>>

    val failedIndicesFlow: StateFlow<List<Int>>

    fun onMessageVisible(position: Int)

    fun sendMessage(text: String)

    fun resendMessage(messageUI: MessageUi)

    fun detach()
}
