/*
 * Contract for the car picker: list items, take a selection, go back.
 */
package app.prinono

import app.caritem.CarItem
import app.mvp.InteractorContract

interface PrinonoCarsView2 : InteractorContract
{
    fun getItems(): List<CarItem>

    fun onCarSelected(carId: String)

    fun navigateBack()
}
