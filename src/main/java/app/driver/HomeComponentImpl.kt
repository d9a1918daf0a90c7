/*
 * Home's builder captures the AppComponent, and each build makes a component holding one
 * HomeInteractor. DriverComponentProvider makes that interactor from providers reading the app's
 * driver state, config, version provider, GPS database, location controller and bus. Every builder
 * method returns a new builder for another screen on each call. Most of those builders get the
 * app; the default dialog and debug builders take no arguments. Their return types are inferred
 * from the builder classes, so changing a builder class changes the override's type, which must
 * still match the interface.
 */
package app.driver

import about.AboutComponentImpl
import app.about.AboutBuilderProvider
import app.cars.CarsBuilderProvider
import app.chat.ChatComponentImpl
import app.cyrorio.CyroRioComponentImpl
import app.component.AppComponent
import app.debug.DebugComponentImpl
import app.di.SettingsComponentImpl
import app.di3.DriverModule
import app.news2.NewsComponentImpl
import app.orders.OrdersComponentImpl
import app.pritarex.PritaRexComponentImpl
import app.returntrip.ReturnTripComponentImpl
import app.stands.StandsComponentImpl
import app.support.SupportComponentImpl
import app.ui.list.MoneyComponentImpl
import calls.CallsComponentImpl
import carsscreen.CarsComponentImpl
import defaultdialog.DefaultDialogComponentImpl
import inspection.InspectionComponentImpl
import javax.inject.Provider
import obnobex.ObnoBexComponentImpl
import ribs.options.OptionsComponentImpl
import app.driver.component.DriverComponentImpl as CertificateComponentImpl

/**
 * Home's component: one HomeInteractor on the app's singletons, and the builders of every screen
 * that Home opens, under the names Home's callers use.
 */
class HomeComponentImpl private constructor(private val app: AppComponent) :
    DriverComponent, AboutBuilderProvider, CarsBuilderProvider {

    /**
     * Built eagerly in the constructor, so one interactor lives as long as the component.
     */
    override val component: HomeInteractor = DriverComponentProvider(
        DriverModule(),
        Provider { app.getDriverState() },
        Provider { app.getAppConfig() },
        Provider { app.getVersionProvider() },
        Provider { app.getGpsDatabase() },
        Provider { app.getLocationController() },
        Provider { app.getBus() }
    ).get()

    override fun getBuilder8() = CallsComponentImpl.Builder(app)
    override fun pritaRexBuilder() = PritaRexComponentImpl.Builder(app)
    override fun returnTripBuilder() = ReturnTripComponentImpl.Builder(app)
    override fun chatBuilder() = ChatComponentImpl.Builder(app)
    override fun optionsBuilder() = OptionsComponentImpl.Builder(app)
    override fun standsBuilder() = StandsComponentImpl.Builder(app)
    override fun settingsBuilder() = SettingsComponentImpl.Builder(app)
    /**
     * The dialog's model is not set here; callers supply it later through setModel, as
     * DialogArgsBuilder does.
     */
    override fun getBuilder9() = DefaultDialogComponentImpl.Builder()
    override fun newsBuilder() = NewsComponentImpl.Builder(app)
    /**
     * Takes no app; the debug component needs nothing from it.
     */
    override fun debugBuilder() = DebugComponentImpl.Builder()
    override fun supportBuilder() = SupportComponentImpl.Builder(app)
    /**
     * The certificate screen's builder, whose component makes a DriverLabel from the app's driver
     * state.
     */
    override fun getBuilder() = CertificateComponentImpl.Builder(app)
    override fun newBuilder() = InspectionComponentImpl.Builder(app)
    override fun aboutBuilder() = AboutComponentImpl.Builder(app)
    override fun carsBuilder() = CarsComponentImpl.Builder(app)
    override fun ordersBuilder() = OrdersComponentImpl.Builder(app)
    override fun moneyBuilder() = MoneyComponentImpl.Builder(app)
    override fun obnoBexBuilder() = ObnoBexComponentImpl.Builder(app)
    /**
     * The free ride's builder, whose component in turn hands out the tariffs, options and address
     * builders.
     */
    override fun cyroRioComponentBuilder() = CyroRioComponentImpl.Builder(app)

    class Builder(private val app: AppComponent) : DriverComponent.DriverComponentBuilder {
        // Each call makes a new Home component, and with it a new HomeInteractor.
        override fun build(): DriverComponent = HomeComponentImpl(app)
    }
}
