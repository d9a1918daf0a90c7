package app.chat

import app.mvp.ComponentProvider

interface ChatComponent: ComponentProvider<ChatInteractor> {
    /**
     * orderId is the chat id; connectionUrl the chat socket address. Setters return the builder so calls can chain before build().
     */
    interface ChatComponentBuilder {
        fun orderId(orderId: Long): ChatComponentBuilder
        fun connectionUrl(url: String): ChatComponentBuilder
        fun build(): ChatComponent
    }
}
