package stoplist

import android.content.pm.PackageManager
import app.mvp.BaseController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * The stop list screen's controller: the apps of the block list that are installed on the device.
 * A refresh looks again, so an app removed meanwhile drops out; close pops the screen.
 */
class StopListInteractor(private val blockList: List<String>, private val packageManager: PackageManager) :
    BaseController(), StopListViewModel {

    private val stopList = MutableStateFlow<Set<String>?>(installed())

    fun installed(): Set<String> =
        packageManager.getInstalledApplications(0).map { it.packageName }.filter { it in blockList }.toSet()

    override fun close() = Navigation.popRouter(getRouter() as BaseViewRouter, true)

    override fun observeStopList(): Flow<Set<String>?> = stopList

    override fun refresh() {
        stopList.value = installed()
    }
}
