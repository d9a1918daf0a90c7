package app.fontdialog

import app.driver.settings.DriverSettings
import app.mvp.BaseController
import app.mvp.InteractorContract
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogRouter

/**
 * Text size dialog: starts from the saved scale; OK saves the new scale and reports it to the
 * callback. Every way out closes the dialog.
 */
class FontDialogPresenter(
    private val driverSettings: DriverSettings,
    private val callback: Callback
) : BaseController(), InteractorContract {

    fun getScale(): Float = driverSettings.textSize

    /**
     * progress is the offset from 100 %, so 20 saves the scale 1.2.
     */
    fun onOk(progress: Int) {
        val scale = 1 + progress / 100f
        driverSettings.textSize = scale
        callback.onTextSizeChanged(scale)
        close()
    }

    fun onCancel() = close()

    fun onDismiss() = close()

    private fun close() {
        Navigation.popRouter(getRouter() as FontDialogRouter, true)
    }

    interface Callback {
        fun onTextSizeChanged(textSize: Float)
    }
}
