/*
 * Loads an HTML certificate template from the app assets, inserts the driver's name from the label
 * source, and shows the result in a web view.
 */
package ru.aldera.hivetaxidriverapp.ribs.certificate

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.driver.component.LabelSource
import app.ui.binding.CertificateBinding
import java.io.IOException
import java.io.InputStream
import java.util.Scanner
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class CertificateView(
    binding: CertificateBinding,
    viewModel: LabelSource,
    context: Context
) : BaseFrameLayout<CertificateBinding, LabelSource>(binding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()

        val `is`: InputStream? = try {
            resources.assets.open("covidcertificate.html")
        } catch (e: IOException) {
            e.printStackTrace()
            // A missing or unreadable asset is logged and leaves the web view empty.
            null
        }

        if (`is` == null) return

        val sc = Scanner(`is`)
        val buffer = StringBuilder(1000)
        while (sc.hasNext()) {
            // Line breaks become single spaces, so the template reaches the web view as one line.
            buffer.append(sc.nextLine()).append(" ")
        }
        sc.close()
        // Fills the template's empty name tag with the driver's name
        val html = buffer.toString().replace(
            "<b class=\"drivername\"></b>",
            String.format("<b class=\"drivername\">%s</b>", TextUtils.htmlEncode(viewModel.label))
        )

        binding.covidWebView.apply {
            settings.defaultTextEncodingName = "utf-8"
            loadDataWithBaseURL("", html, "text/html; charset=utf-8", "utf-8", "")
        }
    }
}
