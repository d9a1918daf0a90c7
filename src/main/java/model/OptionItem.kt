package model

/**
 * One car option as the options screen shows it; the list rows read it as title, isChecked and
 * isDisabled (a locked option can't be toggled).
 */
data class OptionItem(
    val id: Long,
    val name: String,
    val enabled: Boolean,
    val locked: Boolean
) {
    val title: String get() = name
    val isChecked: Boolean get() = enabled
    val isDisabled: Boolean get() = locked
}
