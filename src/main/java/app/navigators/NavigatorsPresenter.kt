/*
 * Builds the rows of a navigator picker from the driver settings: system navigators first, then a
 * header, then the other navigator apps. It tracks which installed row is selected. selectItem
 * moves that flag, tells the callback and stores the chosen uid in the settings. Clicking a
 * non-system app row opens its store page. close pops this screen's router through Navigation.
 */
package app.navigators

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.driver.settings.AppInfo
import app.driver.settings.DriverSettings
import app.mvp.BaseController
import app.mvp.router
import com.hivetaxi.driver.ostkovrov.R
import app.navigator.item.NavigatorItem
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsRouter

class NavigatorsPresenter(
    private val settingsDriver: DriverSettings,
    private val callback: Callback,
) : BaseController(), NavigatorsView2 {

    interface Callback {
        fun onNavigatorSelected(navigatorName: String)
    }

    /**
     * The cast throws ClassCastException at construction if naviList is not an ArrayList.
     */
    private val navigators = settingsDriver.naviList as ArrayList<AppInfo>
    /**
     * Filled once in init. selectItem later replaces elements in place rather than rebuilding the
     * list.
     */
    override val navigatorsList: ArrayList<NavigatorItem> = ArrayList()

    init {
        val selectedNavi = settingsDriver.selectedNavi
        // filter keeps the source order within each group. For example, [A sys, B app, C sys]
        // becomes [A, C, header, B].
        val systemNavis = navigators.filter { c -> c.isSystem }
        val otherNavis = navigators.filter { c -> !c.isSystem }
        // A row is marked selected when its packageName equals the stored navigator's packageName.
        // Several rows can be marked if packages repeat.
        navigatorsList += systemNavis.map { c ->
            NavigatorItem.InstalledNavigatorItem(
                c.uid,
                c.name,
                c.packageName == selectedNavi.packageName
            )
        }
        // The header is always added, even when either group is empty.
        navigatorsList += NavigatorItem.HeaderItem
        navigatorsList += otherNavis.map { c -> NavigatorItem.NavigatorAppItem(c.name) }
    }

    /**
     * -1 means the position has not been resolved from the list yet.
     */
    private var selectedPosition: Int = -1

    // Resolved lazily from the initially selected navigator on first access.
    override val selectedItemPosition: Int
        get() {
            // If no installed row is selected, indexOfFirst returns -1, so the search runs again
            // on every access.
            if (selectedPosition == -1) {
                selectedPosition = navigatorsList.indexOfFirst { c ->
                    c is NavigatorItem.InstalledNavigatorItem && c.isSelected
                }
            }
            return selectedPosition
        }

    override fun selectItem(position: Int) {
        // getOrNull returns null for -1, so nothing is cleared when no row is selected yet. The
        // getter call also resolves selectedPosition, which is used on the next line.
        val previous = navigatorsList.getOrNull(selectedItemPosition)
        if (previous is NavigatorItem.InstalledNavigatorItem) {
            navigatorsList[selectedPosition] = previous.copy(isSelected = false)
        }
        // A position outside the list throws IndexOutOfBoundsException.
        val selected = navigatorsList[position]
        // Header and app rows change no flags and trigger no callback or settings write.
        if (selected is NavigatorItem.InstalledNavigatorItem) {
            navigatorsList[position] = selected.copy(isSelected = true)
            callback.onNavigatorSelected(selected.name)
            settingsDriver.setNaviVersion(selected.uid)
        }
        // Stored for any row type. If it points at a header or app row, the next selectItem finds
        // nothing to clear there.
        selectedPosition = position
    }

    override fun close() {
        // Throws ClassCastException if the attached router is not a NavigatorsRouter.
        val navigatorsRouter = router as NavigatorsRouter
        Navigation.popRouter(navigatorsRouter, true)
    }

    override fun onItemClick(position: Int) {
        val nav = navigatorsList[position]
        if (nav is NavigatorItem.NavigatorAppItem) {
            // Matched by display name, so the first AppInfo with that name wins. The click is
            // ignored when no name matches.
            val navigatorInfo = navigators.firstOrNull { c -> c.name == nav.name } ?: return

            val packageName = navigatorInfo.packageName
            (router as NavigatorsRouter)
            // Without a current activity, no intent is started.
            val context = Navigation.currentActivity ?: return
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // If nothing can handle the market URI, startActivity throws. The catch then logs
                // the error and shows a toast.
                intent.data = Uri.parse("market://details?id=$packageName")
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, R.string.error_load_market, Toast.LENGTH_LONG).show()
            }
        }
    }
}
