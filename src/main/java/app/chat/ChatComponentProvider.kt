package app.chat

interface ChatComponentProvider {
    /**
     * Each call returns a builder; set url and driver id, then build.
     */
    fun getBuilder(): ChatComponent.ChatComponentBuilder
}
