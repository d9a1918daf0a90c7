package app.chat

import app.mvp.ComponentProvider

interface ChatComponent: ComponentProvider<ChatInteractor> {
    /**
     * Setters return the builder so calls can chain before build().
     */
    interface ChatComponentBuilder {
        fun setUrl(url: String): ChatComponentBuilder
        fun setDriverId(driverId: Long): ChatComponentBuilder
        fun build(): ChatComponent
    }
}
