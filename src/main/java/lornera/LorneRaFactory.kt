/*
 * Creates a LorneRaInteractor on each get call. The API, selection callback, type byte and
 * location are drawn from their providers at that moment, so each interactor is built from the
 * current provider values. create is a static helper that just calls the constructor.
 */
package lornera

import geo.GeoPoint2
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi

class LorneRaFactory(
    module: LorneRaModule,
    private val apiProvider: @JvmSuppressWildcards javax.inject.Provider<PrinonoApi>,
    private val callbackProvider: @JvmSuppressWildcards javax.inject.Provider<LorneRaInteractor.AddressSelectedListener>,
    private val typeProvider: @JvmSuppressWildcards javax.inject.Provider<Byte>,
    private val locationProvider: @JvmSuppressWildcards javax.inject.Provider<GeoPoint2>
) : dagger.internal.Factory<LorneRaInteractor> {

    /**
     * Each call constructs a new instance; nothing is cached here.
     */
    override fun get(): LorneRaInteractor {
        return LorneRaInteractor(
            api = apiProvider.get(),
            callback = callbackProvider.get(),
            type = typeProvider.get(),
            location = locationProvider.get()
        )
    }

    companion object {

        /**
         * JvmStatic lets Java callers use LorneRaFactory.create without going through the
         * Companion reference.
         */
        @JvmStatic
        fun create(
            module: LorneRaModule,
            apiProvider: @JvmSuppressWildcards javax.inject.Provider<PrinonoApi>,
            callbackProvider: @JvmSuppressWildcards javax.inject.Provider<LorneRaInteractor.AddressSelectedListener>,
            typeProvider: @JvmSuppressWildcards javax.inject.Provider<Byte>,
            locationProvider: @JvmSuppressWildcards javax.inject.Provider<GeoPoint2>
        ): LorneRaFactory {
            return LorneRaFactory(module, apiProvider, callbackProvider, typeProvider, locationProvider)
        }

    }

}
