/*
 * Declares a component that provides a PrinonoCarsPresenter, with a builder that takes the
 * selection callback and the car list before build(); cars and callback just forward to the
 * setters.
 */
package app.prinono

import app.mvp.ComponentProvider
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.CarInfo

interface PrinonoCarsComponent: ComponentProvider<PrinonoCarsPresenter>
{
    interface Builder
    {
        fun setCallback(callback: PrinonoCarsPresenter.Callback): Builder

        fun setAvailableCars(availableCars: List<CarInfo>): Builder

        fun build(): PrinonoCarsComponent

        fun cars(availableCars: List<CarInfo>) = setAvailableCars(availableCars)

        fun callback(callback: PrinonoCarsPresenter.Callback) = setCallback(callback)
    }
}
