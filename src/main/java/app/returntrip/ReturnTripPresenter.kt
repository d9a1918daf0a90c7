/*
 * Drives the return-trip screen: it starts with either an address picker or a reset dialog, stores
 * a picked address, and confirms it in a second dialog whose positive button sends the setup
 * request. It reacts to the outcomes delivered as Otto bus events, which relies on the bus
 * registration done in onInit.
 */
package app.returntrip

import app.chooseaddress.ChooseAddressBuilder
import app.chooseaddress.ChooseAddressInteractor
import app.driver.settings.DriverState
import app.mvp.BaseController
import app.mvp.router
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import defaultdialog.DefaultDialogInteractor
import app.filter.SearchFilter
import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewUnapply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripSetUp
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripReset
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripSetUp
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripRouter

class ReturnTripPresenter(
    private val tripType: Byte,
    private val driverData: DriverState,
    private val bus: HiveBus
) : BaseController(),
    ChooseAddressInteractor.AddressSelectionListener,
    ChooseAddressInteractor.BackListener {
    private lateinit var address: WS_Address
    /**
     * Registers on the bus first so the subscribed handlers receive results of requests made from
     * this screen; a trip type other than 1 or 2 pushes nothing.
     */
    override fun onInit() {
        bus.register(this)
        // Type 1 opens the address picker, type 2 offers to reset the current return trip
        if (tripType == 1.toByte()) {
            val router = returnTripRouter
            // The router's controller is passed as both selection and back listener, so it must
            // implement both interfaces, as this class does.
            Navigation.pushRouter(
                ChooseAddressBuilder().createRouter(
                    router.component,
                    listener = router.controller,
                    backListener = router.controller
                ), false
            )
        } else if (tripType == 2.toByte()) {
            val address = driverData.address
            // Prefers the formatted text, then getString(false); a missing driver address puts an
            // empty string into the message.
            val markedAddress = address?.formatted ?: address?.getString(false) ?: ""
            val router = returnTripRouter
            val navigation = Navigation
            val tag = DIALOG_RESET_RETURN_TRIP
            // Skips the dialog if one with this tag is already on the navigation stack.
            if (navigation.hasRouter(tag)) {
                return
            }
            val context = navigation.appContext
            val input = context.getString(R.string.return_trip_reset_message)
            val message = String.format(input, markedAddress)
            // The dialog options carry the message in subtitle, the yes and no labels in caption
            // and note, and the positive-button listener in sortBy.
            val options = SearchFilter(
                subtitle = message,
                caption = context.getString(R.string.yes),
                note = context.getString(R.string.no),
                sortBy = ResetTripAction(router)
            )
            val dialog = DialogFactory.createRouter(
                DialogArgsBuilder.build(router.component, "builder", options), tag
            )
            (dialog.controller as DefaultDialogInteractor)
                .withRouter(dialog)
            navigation.pushRouter(dialog, false)
        }
    }

    /**
     * Unregisters before the parent tears down the scope so bus events stop reaching this
     * presenter.
     */
    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    override fun onAddressSelected(ad: WS_Address) {
        // Stored before the duplicate-dialog check, so a repeated pick replaces the address that
        // the already open dialog will confirm.
        address = ad
        val router = returnTripRouter
        val markedAddress = if (ad.stringAddressSearch != null) ad.stringAddressSearch else ""
        val navigation = Navigation
        val tag = DIALOG_CONFIRM_ADDRESS
        if (navigation.hasRouter(tag)) {
            return
        }
        val context = navigation.appContext
        val message = context.getString(
            R.string.return_trip_confirm_message,
            markedAddress
        )
        val options = SearchFilter(
            subtitle = message,
            caption = context.getString(R.string.yes),
            note = context.getString(R.string.no),
            sortBy = ConfirmAddressAction(router)
        )
        val dialog = DialogFactory.createRouter(
            DialogArgsBuilder.build(router.component, "builder", options), tag
        )
        (dialog.controller as DefaultDialogInteractor)
            .withRouter(dialog)
        navigation.pushRouter(dialog, false)
    }

    @Suppress("UNUSED")
    @Subscribe
    fun onBusReturnTripReset(event: BusReturnTripReset) {
        if (event.isSuccess) {
            returnTripRouter.openReturnTrip()
        }
    }

    @Subscribe
    fun onBusReturnTripSetUp(event: BusReturnTripSetUp) {
        if (event.isSuccess) {
            WSOrderViewUnapply.request("driver.current")
            // Reads the lateinit address, so a setup success arriving before any address was
            // picked here throws UninitializedPropertyAccessException.
            driverData.address = address
            val router = returnTripRouter
            Navigation.popRouterByTag(PIN_MAP_CITY)
            router.openReturnTrip()
        }
    }

    /**
     * Casts on every access; a router of another type throws ClassCastException.
     */
    private val returnTripRouter: ReturnTripRouter
        get() = router as ReturnTripRouter

    /**
     * Back from the address picker returns to the return-trip screen without sending any request.
     */
    override fun onBack() {
        returnTripRouter.openReturnTrip()
    }

    /**
     * ConfirmAddressAction calls this from the dialog created in onAddressSelected after address
     * is assigned, so on that path the lateinit is set.
     */
    fun requestReturnTrip() {
        WSReturnTripSetUp.request(address)
    }

    companion object {
        /**
         * Navigation tags: one for the router popped after a successful setup, and one per dialog
         * to prevent duplicates.
         */
        private const val PIN_MAP_CITY = "ChooseAddressRouter"
        private const val DIALOG_RESET_RETURN_TRIP = "DialogResetReturnTrip"
        private const val DIALOG_CONFIRM_ADDRESS = "DialogConfirmAddress"
    }
}
