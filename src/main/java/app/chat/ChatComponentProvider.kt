package app.chat

interface ChatComponentProvider {
    /**
     * Each call returns a builder; set order id and url, then build.
     */
    fun chatBuilder(): ChatComponent.ChatComponentBuilder

    val chatBuilder: ChatComponent.ChatComponentBuilder get() = chatBuilder()
}
