/*
 * Supplies ChatInteractor instances to Dagger. It holds one provider per dependency, and each
 * get() pulls a value from every provider and passes them to the ChatInteractor constructor.
 * create is a static shortcut for the constructor and takes the same arguments in the same order.
 */
package app.chat

import app.driver.settings.DriverState
import app.sound2.SoundPlayer

import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class ChatComponentFactory(
    private val module: ChatModule,
    private val driverId: javax.inject.Provider<Long>,
    private val url: javax.inject.Provider<String>,
    private val driverPreferences: javax.inject.Provider<DriverState>,
    private val sound: javax.inject.Provider<SoundPlayer>,
    private val connector: javax.inject.Provider<WsChatConnector>,
    private val bus: javax.inject.Provider<HiveBus>
): dagger.internal.Factory<ChatInteractor> {
    companion object {
        @JvmStatic
        fun create(
            module: ChatModule,
            driverId: javax.inject.Provider<Long>,
            url: javax.inject.Provider<String>,
            preferences: javax.inject.Provider<DriverState>,
            sound: javax.inject.Provider<SoundPlayer>,
            connector: javax.inject.Provider<WsChatConnector>,
            bus: javax.inject.Provider<HiveBus>
        ): ChatComponentFactory {
            return ChatComponentFactory(
                module,
                driverId,
                url,
                preferences,
                sound,
                connector,
                bus
            )
        }
    }

    /**
     * Providers are read at call time, not when the factory is built, so each call returns a new
     * interactor made from whatever the providers hand out then; the argument order must match the
     * ChatInteractor constructor.
     */
    override fun get(): ChatInteractor {
        return ChatInteractor(
            driverId.get(),
            url.get(),
            driverPreferences.get(),
            sound.get(),
            connector.get(),
            bus.get()
        )
    }
}
