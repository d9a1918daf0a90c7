package app.chat

import app.driver.settings.DriverState
import app.sound2.SoundPlayer

import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class ChatComponentFactory(
    private val module: ChatModule,
    private val driverId: i.a<Long>,
    private val url: i.a<String>,
    private val driverPreferences: i.a<DriverState>,
    private val sound: i.a<SoundPlayer>,
    private val connector: i.a<WsChatConnector>,
    private val bus: i.a<HiveBus>
): g.b_2<ChatInteractor> {
    companion object {
        @JvmStatic
        fun create(
            module: ChatModule,
            driverId: i.a<Long>,
            url: i.a<String>,
            preferences: i.a<DriverState>,
            sound: i.a<SoundPlayer>,
            connector: i.a<WsChatConnector>,
            bus: i.a<HiveBus>
        ): ChatComponentFactory {
            // Arguments keep the constructor order; preferences is stored as driverPreferences.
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
     * Every call reads each i.a in constructor order and builds a new ChatInteractor.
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
