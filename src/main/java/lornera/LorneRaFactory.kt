package lornera

import geo.GeoPoint2
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi

class LorneRaFactory(
    module: LorneRaModule,
    private val apiProvider: @JvmSuppressWildcards i.a<PrinonoApi>,
    private val callbackProvider: @JvmSuppressWildcards i.a<LorneRaInteractor.AddressSelectedListener>,
    private val typeProvider: @JvmSuppressWildcards i.a<Byte>,
    private val locationProvider: @JvmSuppressWildcards i.a<GeoPoint2>
) : g.b_2<LorneRaInteractor> {

    /**
     * Each call builds a new interactor, taking every dependency from its provider at that moment.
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
         * Static entry point that only forwards the module and the four providers to the
         * constructor.
         */
        @JvmStatic
        fun create(
            module: LorneRaModule,
            apiProvider: @JvmSuppressWildcards i.a<PrinonoApi>,
            callbackProvider: @JvmSuppressWildcards i.a<LorneRaInteractor.AddressSelectedListener>,
            typeProvider: @JvmSuppressWildcards i.a<Byte>,
            locationProvider: @JvmSuppressWildcards i.a<GeoPoint2>
        ): LorneRaFactory {
            return LorneRaFactory(module, apiProvider, callbackProvider, typeProvider, locationProvider)
        }

    }

}
