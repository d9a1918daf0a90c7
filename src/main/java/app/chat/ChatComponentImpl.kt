package app.chat

import app.component.AppComponent
import javax.inject.Provider

/**
 * One chat per order: the interactor gets the order's chat id and socket address from the builder,
 * the app's state, sound and bus from the app graph, and its own WsChatConnector.
 */
class ChatComponentImpl private constructor(
    app: AppComponent,
    orderId: Long,
    url: String
) : ChatComponent {

    private val module = ChatModule()

    override val component: ChatInteractor = ChatComponentFactory.create(
        module,
        Provider { orderId },
        Provider { url },
        Provider { app.getDriverState() },
        Provider { app.getSoundPlayer() },
        Provider { ChatConnectorFactory(module).get() as ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector },
        Provider { app.getBus() }
    ).get()

    class Builder(private val app: AppComponent) : ChatComponent.ChatComponentBuilder {
        private var orderId: Long? = null
        private var url: String? = null

        override fun orderId(orderId: Long): ChatComponent.ChatComponentBuilder {
            this.orderId = orderId
            return this
        }

        override fun connectionUrl(url: String): ChatComponent.ChatComponentBuilder {
            this.url = url
            return this
        }

        override fun build(): ChatComponent {
            return ChatComponentImpl(app, checkNotNull(orderId) { "orderId must be set" }, checkNotNull(url) { "connectionUrl must be set" })
        }
    }
}
