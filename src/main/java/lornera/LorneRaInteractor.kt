/*
 * Searches addresses near a fixed location as the user types and pages through the results into
 * one list that the screen reads. Each change restarts a single job. The job waits, queries the
 * API on the IO dispatcher, then on Main replaces or extends the list and signals
 * addressesChannel. Picking an address passes it, with the type byte, to the callback and asks the
 * router to go back.
 */
package lornera

import androidx.compose.runtime.internal.StabilityInferred
import geo.GeoPoint2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mvp.BaseController
import retrofit2.HttpException
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi
import app.tree.NamedNode
import ru.aldera.hivetaxidriverapp.ribs.lornera.LorneRaRouter
import java.io.IOException

@StabilityInferred(parameters = 0)
class LorneRaInteractor(
    private val api: PrinonoApi,
    private val callback: AddressSelectedListener,
    private val type: Byte,
    private val location: GeoPoint2
) : BaseController(), LorneRaView2 {

    /**
     * A first page replaces the contents and later pages append to it; the search job changes it
     * only on Dispatchers.Main.
     */
    private val addresses : ArrayList<NamedNode> = ArrayList()

    /**
     * Carries no data, only a change signal. One slot of extra buffer with DROP_OLDEST means
     * tryEmit never fails. Because there is no replay, a collector sees only signals sent after it
     * subscribes.
     */
    val addressesChannel = MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_OLDEST)

    private var searchQuery: String? = null

    /**
     * Set when a later page comes back empty, and cleared by each new search so paging can resume.
     */
    private var endReached = false

    private var searchJob: Job? = null


    override fun getType() : Byte {
        return type
    }

    override fun getAddresses(): List<NamedNode> {
        return addresses
    }

    override fun getAddressesFlow(): Flow<Any> {
        return addressesChannel
    }

    override fun getSearchPattern(): String {
        return searchQuery ?: ""
    }

    override fun onAddressClicked(addressId: Long, addressName: String) {
        callback.onAddressSelected(addressId, addressName, type)
        (getRouter() as LorneRaRouter).canGoBack()
    }

    override fun onBackClicked() {
        (getRouter() as LorneRaRouter).canGoBack()
    }

    override fun onSearchPatternChanged(pattern : String) {
        searchQuery = pattern
        // Queries under two characters stop any search and empty the list instead of calling the
        // API.
        if (pattern.length < 2) {
            searchJob?.cancel()
            addresses.clear()
            addressesChannel.tryEmit(Any())
        }
        else {
            endReached = false
            searchJob?.cancel()
            searchJob = startSearchJob(pattern, null)
        }
    }

    override fun loadNextPage() {
        if (searchJob?.isActive != true && !endReached) {
            searchJob?.cancel()
            // This is skipped while a search is running or once the end is reached. The offset
            // passed is the last list index, so 20 loaded rows give 19.
            searchJob = startSearchJob(searchQuery, addresses.size - 1)
        }
    }

    private fun startSearchJob(pattern: String?, lastIndex: Int?): Job {
        return scope.launch(Dispatchers.IO) {
            // A null query, the state before any text arrives, makes the job do nothing.
            if (pattern != null) {
                if (lastIndex == null) {
                    // Debounce a new search, waiting longer for the shortest queries
                    val x = if (pattern.length == 2) 1000L else 500L
                    delay(x)
                }
                try {
                    val response = api.getAddresses(
                        query = pattern, lastId = lastIndex,
                        latitude = location.latitude, longitude = location.longitude
                    )
                    withContext(Dispatchers.Main) {
                        if (lastIndex == null) {
                            addresses.clear()
                            addresses.addAll(response.map { NamedNode(it.id, it.name, it.parentName) })
                        }
                        else {
                            if (response.isEmpty()) {
                                endReached = true
                            } else {
                                addresses.addAll(response.map { NamedNode(it.id, it.name, it.parentName) })
                            }
                        }
                        addressesChannel.emit(Any())
                    }
                } catch (e: IOException) {
                    // Failures are logged. A failed first page empties the list, while a failed
                    // later page leaves the list and endReached unchanged so paging can retry.
                    e.printStackTrace()
                    clearAfterFailedSearch(lastIndex)
                } catch (e: HttpException) {
                    e.printStackTrace()
                    clearAfterFailedSearch(lastIndex)
                }
            }
        }
    }

    private suspend fun clearAfterFailedSearch(lastIndex: Int?) {
        if (lastIndex == null) {
            withContext(Dispatchers.Main) {
                addresses.clear()
                addressesChannel.emit(Any())
            }
        }
    }

    interface AddressSelectedListener {

        fun onAddressSelected(id: Long, name: String, type: Byte)

    }

}
