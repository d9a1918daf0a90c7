package app.navigator.item

/**
 * One row of the navigator picker: an installed navigator (selectable), the header above the
 * navigators that are not installed, or one such navigator with its install link.
 */
sealed class NavigatorItem {
    data class InstalledNavigatorItem(val uid: Int, val name: String, val isSelected: Boolean) : NavigatorItem() {
        val title: String get() = name
        val isChecked: Boolean get() = isSelected
    }

    object HeaderItem : NavigatorItem()

    data class NavigatorAppItem(val name: String) : NavigatorItem() {
        val title: String get() = name
    }
}
