package app.cyrorio

import app.calroren.CyroRioOptionsComponentImpl
import app.component.AppComponent
import app.cyrorio.tariffs.CyroRioTariffsComponentImpl
import app.cyrorio.tariffs.CyroRioTariffsContract
import briberen.BribeRen
import briberen.BribeRenComponentImpl
import javax.inject.Provider
import app.calroren.CyroRioComponent as CyroRioOptionsComponent

/**
 * The free ride's component: one presenter on the app's bus and sound player; it hands out the
 * builders of the tariffs, options and address screens.
 */
class CyroRioComponentImpl private constructor(private val app: AppComponent) : CyroRioComponent {

    override val component: CyroRioPresenter =
        CyroRioPresenterFactory(CyroRioModule(), Provider { app.getBus() }, Provider { app.getSoundPlayer() }).get()

    override fun getBuilder(): CyroRioTariffsContract.CyroRioTariffsBuilder = CyroRioTariffsComponentImpl.Builder()

    override fun createBuilder(): CyroRioOptionsComponent.Builder = CyroRioOptionsComponentImpl.Builder()

    override fun builder(): BribeRen.Builder = BribeRenComponentImpl.Builder(app)

    class Builder(private val app: AppComponent) : CyroRioComponent.Builder {
        override fun build(): CyroRioComponent = CyroRioComponentImpl(app)
    }
}
