/*
 * Creates a new SelriBexInteractor on each get() call, reading the user id, API and config from
 * their providers at that moment.
 */
package app.selribex

import app.common.AppConfig
import app.di2.InstanceProvider
import javax.inject.Provider
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi

class HistoryInteractorFactory(owner: HistoryStabilityMarker, userIdProvider: Provider<Long?>, apiProvider: Provider<PrinonoApi>, configProvider: Provider<AppConfig>): InstanceProvider<SelriBexInteractor> {
    private val owner: HistoryStabilityMarker
    private val userIdProvider: Provider<Long?>
    private val apiProvider: Provider<PrinonoApi>
    private val configProvider: Provider<AppConfig>
    override fun get(): SelriBexInteractor {
        val owner = owner
        // The user id is nullable and is passed on unchanged, so a missing user still yields an
        // interactor.
        val userId = userIdProvider.get()
        val prinonoApi = apiProvider.get()
        val appConfig = configProvider.get()
        // The owner is only checked here: a null owner throws NullPointerException, and the owner
        // is never given to the interactor.
        Objects.requireNonNull(owner)
        return SelriBexInteractor(userId, prinonoApi, appConfig)
    }

    init {
        this.owner = owner
        this.userIdProvider = userIdProvider
        this.apiProvider = apiProvider
        this.configProvider = configProvider
    }
}
