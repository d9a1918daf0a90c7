/*
 * Controller whose label is built once from driver phone, token and optional email.
 */
package app.driver.component

import app.driver.settings.DriverState
import app.mvp.BaseController

class DriverLabel(driverData: DriverState) : BaseController(), LabelSource {
    private val labelText = buildString {
        append(driverData.phone)
        append(" ")
        append(driverData.token)

        // A null email yields e.g. "1 t", with no trailing space.
        driverData.email?.let {
            append(" ")
            append(it)
        }
    }

    override val label: String get() = labelText
}
