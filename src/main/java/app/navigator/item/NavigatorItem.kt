package app.navigator.item

/**
 * One row of the navigator picker: an installed navigator the driver can choose, the header above
 * the navigators to install, or a navigator app to get from the store.
 */
sealed class NavigatorItem {
    data class InstalledNavigatorItem(val uid: Int, val name: String, val isSelected: Boolean) : NavigatorItem()

    object HeaderItem : NavigatorItem()

    data class NavigatorAppItem(val name: String) : NavigatorItem()
}
