/*
 * Shows the support screen: a toolbar titled with the help string, whose left button closes the
 * screen through the presenter, and a vertical list of support entries.
 */
package ru.aldera.hivetaxidriverapp.ribs.support

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import app.support.SupportAdapter
import app.support.SupportPresenter
import app.ui.binding.ViewSupportBinding

@SuppressLint("ViewConstructor")
class SupportView(binding: ViewSupportBinding, viewModel: SupportPresenter, context: Context) :
    BaseFrameLayout<ViewSupportBinding, SupportPresenter>(binding, viewModel, context) {
    override fun onCreate() {
        super.onCreate()
        val toolbar = binding.toolbar
        toolbar.setTitle(context.getString(R.string.home_drawer_item_help))
        toolbar.setLeftButtonListener {
            viewModel.onClose()
        }
        // Each state emission replaces the layout manager and adapter with fresh ones built from
        // that state; tapping an entry passes its url to the presenter's openUrl.
        BaseViewGroup.observe(this, viewModel.observeState()) { state ->
            val list = binding.list
            list.layoutManager = LinearLayoutManager(list.context, RecyclerView.VERTICAL, false)
            list.adapter = SupportAdapter(state) { url-> viewModel.openUrl(url)}
            list.setHasFixedSize(true)
        }
    }
}
