/*
 * Supplies the support screen's link list and handles closing the screen and opening links. onInit
 * launches a coroutine that maps appInfo.supportLinks into MenuItem values and emits them into a
 * replaying shared flow, which both state and observeState expose. openUrl fires a VIEW intent
 * from Navigation's current activity.
 */
package app.support

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.common.AppInfo
import app.menu.MenuItem
import app.mvp.BaseController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.support.SupportRouter

class SupportInteractor(private val appInfo: AppInfo) : BaseController(), SupportPresenter {
    /**
     * With replay = 1 the last list is kept, so collectors that start after onInit still receive
     * it.
     */
    private val stateFlow = MutableSharedFlow<List<MenuItem>>(replay = 1)

    val state: SharedFlow<List<MenuItem>>
        get() = stateFlow

    override fun onClose() {
        Navigation.instance.popRouter(getRouter22<SupportRouter>(), true)
    }

    override fun openUrl(url: String) {
        val router = getRouter22<SupportRouter>()
        // If there is no current activity, the URL is dropped without notice.
        Navigation.instance.currentActivity?.let { context ->
            try {
                val intent = Intent()
                intent.data = Uri.parse(url)
                intent.action = "android.intent.action.VIEW"
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    public override fun onInit() {
        scope.launch {
            val map = appInfo.supportLinks
                .map { MenuItem(it.rank, it.title, it.subtitle) }
            stateFlow.emit(map)
        }
    }

    override fun observeState(): Flow<List<MenuItem>> {
        return stateFlow
    }
}
