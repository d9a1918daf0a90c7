/*
 * Builds the ticket car picker's component. The builder collects the car list and the callback,
 * both required, and the constructor asks the generated factory for a presenter that reads them
 * through providers.
 */
package app.prinono

import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.CarInfo

/**
 * The ticket car picker's component: one presenter over the cars and callback given to the builder.
 */
class PrinonoCarsComponentImpl private constructor(
    cars: List<CarInfo>,
    callback: PrinonoCarsPresenter.Callback
) : PrinonoCarsComponent {

    override val component: PrinonoCarsPresenter =
        PrinonoCarsFactory(PrinonoStability(), Provider { cars }, Provider { callback }).get()

    /**
     * Takes no app component; everything the presenter needs comes through the two setters.
     */
    class Builder : PrinonoCarsComponent.Builder {
        private var cars: List<CarInfo>? = null
        private var callback: PrinonoCarsPresenter.Callback? = null

        override fun setCallback(callback: PrinonoCarsPresenter.Callback): PrinonoCarsComponent.Builder {
            this.callback = callback
            return this
        }

        override fun setAvailableCars(availableCars: List<CarInfo>): PrinonoCarsComponent.Builder {
            this.cars = availableCars
            return this
        }

        // If both values are missing, the IllegalStateException names the cars first. An empty
        // list passes the check.
        override fun build(): PrinonoCarsComponent = PrinonoCarsComponentImpl(
            checkNotNull(cars) { "cars must be set" },
            checkNotNull(callback) { "Callback must be set" }
        )
    }
}
