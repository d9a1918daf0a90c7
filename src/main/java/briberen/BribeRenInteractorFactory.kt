/*
 * Builds BribeRenInteractor instances as a Dagger factory. Each get() reads the current value from
 * every provider and hands them to provide, which calls the constructor with them.
 */
package briberen

import dagger.internal.Factory
import javax.inject.Provider
import app.location.LocationController
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class BribeRenInteractorFactory(
  private val module: BribeRenModule,
  private val editableProvider: Provider<Boolean>,
  private val addressesProvider: Provider<ArrayList<WS_Address>>,
  private val listenerProvider: Provider<BribeRenInteractor.Listener>,
  private val locationMonitorProvider: Provider<LocationController>,
  private val busProvider: Provider<HiveBus>
) : Factory<BribeRenInteractor> {
  /**
   * Providers are read on every call, so each get() constructs a new interactor from whatever they
   * return at that moment.
   */
  override fun get(): BribeRenInteractor = provide(module, editableProvider.get(),
      addressesProvider.get(), listenerProvider.get(), locationMonitorProvider.get(),
      busProvider.get())

  companion object {
    // Static entry point that only stores the six providers; nothing is resolved until get().
    @JvmStatic
    fun create(
      module: BribeRenModule,
      editableProvider: Provider<Boolean>,
      addressesProvider: Provider<ArrayList<WS_Address>>,
      listenerProvider: Provider<BribeRenInteractor.Listener>,
      locationMonitorProvider: Provider<LocationController>,
      busProvider: Provider<HiveBus>
    ): BribeRenInteractorFactory = BribeRenInteractorFactory(module,
        editableProvider, addressesProvider, listenerProvider, locationMonitorProvider,
        busProvider)

    // Direct construction path that takes resolved values; the argument order matches the
    // interactor constructor.
    @JvmStatic
    fun provide(
      instance: BribeRenModule,
      editable: Boolean,
      addresses: ArrayList<WS_Address>,
      listener: BribeRenInteractor.Listener,
      locationMonitor: LocationController,
      bus: HiveBus
    ): BribeRenInteractor =
        BribeRenInteractor(editable, addresses,
        listener, locationMonitor, bus)
  }
}
