package about

import app.common.AppInfo
import app.config.LinkConfig
import app.config.UiState
import app.mvp.BaseController
import app.mvp.InteractorContract
import app.mvp.router
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.about.AboutRouter

/**
 * The about screen: the app version and the owner's links. The view names each link by a UiState
 * (owner url = Idle, powered-by = Ready, privacy policy = Loading, user agreement = Failure); a
 * link that is set opens through the router.
 */
class AboutInteractor(private val appInfo: AppInfo, private val links: LinkConfig) : BaseController(), InteractorContract {

    /** What the screen shows: the version, the owner's url and name (absent = hidden), the powered-by mark. */
    class Info(val version: String?, val url: String?, val ownerName: String?, val poweredBy: Boolean)

    fun getAppInfo(): Info = Info(appInfo.getVersion(), links.helpUrl, links.contactUrl, links.enabled)

    fun setState(state: UiState) {
        val url = when (state) {
            UiState.Idle -> links.helpUrl
            UiState.Ready -> links.baseUrl
            UiState.Loading -> links.privacyUrl
            UiState.Failure -> links.termsUrl
        } ?: return
        (router as AboutRouter).openMarket(url)
    }

    fun onBack() {
        Navigation.popRouter(router as AboutRouter, true)
    }
}
