/*
 * Declares the contract for the navigator picker: its rows, the selected index, and the select,
 * click and close actions.
 */
package app.navigators

import app.mvp.InteractorContract
import app.navigator.item.NavigatorItem

interface NavigatorsView2 : InteractorContract {
    val navigatorsList: List<NavigatorItem>

    val selectedItemPosition: Int

    fun selectItem(position: Int)

    fun close()

    fun onItemClick(position: Int)
}
