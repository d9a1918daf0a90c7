/*
 * Contract for the address screen: it reads the type, results, a change signal and the query, and
 * reports paging, selection, back and typing.
 */
package lornera

import kotlinx.coroutines.flow.Flow
import app.mvp.InteractorContract
import app.tree.NamedNode

interface LorneRaView2 : InteractorContract {

    fun getType() : Byte

    fun getAddresses(): List<NamedNode>

    fun getAddressesFlow(): Flow<Any>

    fun getSearchPattern(): String

    fun loadNextPage()

    fun onAddressClicked(id: Long, name: String)

    fun onBackClicked()

    fun onSearchPatternChanged(pattern: String)

}
