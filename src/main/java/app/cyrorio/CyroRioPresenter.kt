/*
 * Runs a ride-order flow. onInit registers on the bus and requests tariffs. The tariff reply does
 * one of three things: it exits with a toast, pushes a tariff list, or sends a lone tariff to
 * options or the bribe screen. Child callbacks record the tariff index and option ids for
 * saveAddresses to submit, and the submit reply exits. tariffs is lateinit, so callbacks reading
 * it need the tariff reply first.
 */
package app.cyrorio

import android.widget.Toast
import app.cyrorio.tariffs.CyroRioBuilderProvider
import app.cyrorio.tariffs.CyroRioPresenter as CyroRioTariffsPresenter
import app.calroren.CyroRioPresenter as CyroRioOptionsPresenter
import app.mvp.BaseController
import app.sound2.SoundPlayer
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import briberen.BribeRenInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersGetTariffs
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersSubmit
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersGetTariffs
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersSubmit
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.cyrorio.CyroRioRouter
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.CyroRioTariffsRouter

class CyroRioPresenter(private val bus: HiveBus
                       ,private val soundPlayer: SoundPlayer
             ) : BaseController()
               , CyroRioTariffsPresenter.CyroRioListener
               , CyroRioOptionsPresenter.Listener
               , BribeRenInteractor.Listener {

    // With a single tariff or an optionless one there is no earlier step, so closing the bribe
    // screen ends the whole flow.
    override fun close() {
        with(router) {
            Navigation.instance.popRouterByTag("BribeRenRouter")
            val options = tariffs[selectedTariffIndex].options
            if (tariffs.size == 1 || options.isNullOrEmpty()) exitCyroRio()
        }
    }

    override fun onOptionsSelected(selectedOptions: Set<Long>) {
        if (tariffs.isEmpty()) {
            router.apply {
                Toast.makeText(Navigation.instance.appContext, R.string.error_list_client_tariff, Toast.LENGTH_LONG).show()
                exitCyroRio()
            }
            return
        }
        selectedOptionIds = selectedOptions
        router.showBribeRen(mutableListOf())
    }

    override fun onTariffConfirmed(tariffIndex: Int) {
        selectedTariffIndex = tariffIndex
        // Clears options picked for an earlier tariff, so a tariff without options submits an
        // empty option list.
        selectedOptionIds = null
        val options = tariffs[tariffIndex].options
        if (options.isNullOrEmpty()) router.showBribeRen(mutableListOf())
        else router.showCyroRioOptions(options)
    }

    override fun saveAddresses(editedAddressesList: List<WS_Address>) {
        // Uses the last confirmed tariff, or index 0 for a lone tariff, and sends an empty option
        // list when none were chosen.
        WSOrdersSubmit.request(tariffs[selectedTariffIndex].id, selectedOptionIds?.toList() ?: listOf(), editedAddressesList)
    }

    override fun onCancelled() {
        router.apply {
            Navigation.instance.popRouterByTag("CyroRioTariffsRouter")
            exitCyroRio()
        }
    }

    private lateinit var tariffs: MutableList<WS_ClientTariff>
    // Stays 0 when only one tariff arrives, since no tariff list is shown.
    private var selectedTariffIndex = 0
    private var selectedOptionIds: Set<Long>? = null

    override fun onInit() {
        bus.register(this)
        WSOrdersGetTariffs.request()
    }

    override fun cancelScope() {
        // Unregisters before the base teardown so later bus events are not delivered here.
        bus.unregister(this)
        super.cancelScope()
    }

    @Subscribe
    fun onBusMethodOrdersGetTariffs(event: BusOrdersGetTariffs) {
        // Replaces any earlier list. Branches are checked in order: three tariffs show the list,
        // while one tariff without options opens the bribe screen.
        tariffs = event.result
        when {
            tariffs.isEmpty() -> router.run {
                Toast.makeText(Navigation.instance.appContext, R.string.error_list_client_tariff, Toast.LENGTH_LONG).show()
                exitCyroRio()
            }
            tariffs.size > 1 -> router.apply {
                with (Navigation.instance) {
                    // Skips the push when the tariff list is already on top, so a repeated reply
                    // adds no duplicate screen.
                    if (!isTop("CyroRioTariffsRouter")) {
                        // These casts rely on this router's component and controller also being
                        // the tariff builder provider and listener.
                        val builderProvider = this@apply.getComponent() as CyroRioBuilderProvider
                        val listener = this@apply.getController() as CyroRioTariffsPresenter.CyroRioListener
                        val tariffsRouter = CyroRioTariffsRouter(builderProvider.cyroRioTariffsBuilder()
                            .tariffs(tariffs)
                            .listener(listener)
                            .build())
                        tariffsRouter.getController().attachRouter(tariffsRouter)
                        pushRouter(tariffsRouter, false)
                    }
                }
            }
            tariffs[0].options.isNullOrEmpty() -> router.showBribeRen(mutableListOf())
            else -> router.showCyroRioOptions(tariffs[0].options!!)
        }
    }

    @Subscribe
    fun onBusOrderSubmit(event: BusOrdersSubmit) {
        // Every submit reply ends the flow, and child routers are popped by tag before exiting.
        soundPlayer.playStartRideSound()
        router.apply {
            with(Navigation.instance) {
                popRouterByTag("BribeRenRouter")
                popRouterByTag("CyroRioOptionsRouter")
                popRouterByTag("CyroRioTariffsRouter")
            }
            exitCyroRio()
        }
    }

    override fun onBack() {
        router.apply {
            Navigation.instance.popRouterByTag("CyroRioOptionsRouter")
            // With several tariffs, going back from options leaves the tariff list showing; with
            // one, nothing is behind it, so the flow exits.
            if (tariffs.size == 1) {
                exitCyroRio()
            }
        }
    }

    // Casts on each access and fails if the attached router is not a CyroRioRouter.
    private val router: CyroRioRouter
        get() = getRouter() as CyroRioRouter
}
