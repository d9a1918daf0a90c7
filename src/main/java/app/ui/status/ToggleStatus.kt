/*
 * Two status variants share an enabled flag and optional text, and each passes isChecked through
 * as isEnabled.
 */
package app.ui.status

abstract class ToggleStatus(val isEnabled: Boolean, val text: String?) {

    class PrimaryStatus(isChecked: Boolean, text: String?): ToggleStatus(isChecked, text)
    class SecondaryStatus(isChecked: Boolean, text: String?): ToggleStatus(isChecked, text)
}
