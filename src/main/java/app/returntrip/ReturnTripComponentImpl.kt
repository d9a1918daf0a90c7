/*
 * Builds the return-trip component for a trip type. The builder stores the type, and the
 * constructor asks the generated factory for a presenter that reads the type, the driver state and
 * the bus through providers. Two methods give the map picker and the dialog new builders.
 */
package app.returntrip

import app.chooseaddress.ChooseAddressBuilder
import app.chooseaddress.ChooseAddressScopeImpl
import app.component.AppComponent
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl
import javax.inject.Provider

/**
 * The return-trip flow's component: one presenter for the trip type; it hands out the map
 * picker's and the default dialog's builders.
 */
class ReturnTripComponentImpl private constructor(private val app: AppComponent, tripType: Byte) : ReturnTripBuilder {

    /**
     * TariffSettings here is this package's stateless class, not the stands one.
     */
    override val component: ReturnTripPresenter =
        ReturnTripBuilderFactory(TariffSettings(), Provider { tripType }, Provider { app.getDriverState() },
            Provider { app.getBus() }).get()

    override fun builder2(): ChooseAddressBuilder.ChooseAddressScope.Builder = ChooseAddressScopeImpl.Builder(app)

    override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()

    class Builder(private val app: AppComponent) : ReturnTripBuilder.Builder {
        // Defaults to 0, so build without setTripType uses type 0 and does not fail.
        private var tripType: Byte = 0

        override fun setTripType(type: Byte): ReturnTripBuilder.Builder = apply { tripType = type }

        override fun build(): ReturnTripBuilder = ReturnTripComponentImpl(app, tripType)
    }
}
