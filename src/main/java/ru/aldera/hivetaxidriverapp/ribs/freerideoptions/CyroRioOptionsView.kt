/*
 * Shows the option list with a toolbar and an apply button. It reads the options and the checked
 * options from the view model and sends back and apply taps to it. ButterKnife binds the views in
 * onCreate, so the lateinit fields are usable only after that call.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CyroRioOptionsBinding
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.ostkovrov.R
import app.calroren.CyroRioContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
class CyroRioOptionsView(binding: CyroRioOptionsBinding,
                          viewModel: CyroRioContract,
                          context: Context) : BaseFrameLayout<CyroRioOptionsBinding, CyroRioContract>(binding, viewModel, context) {

    @BindView(R.id.toolbar_fragment_free_ride_options)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.rv_fragment_free_options_list)
    lateinit var rvOptions: RecyclerView

    override fun onCreate() {
        super.onCreate()
        // Must run after super.onCreate and before any use of mToolbar or rvOptions, which throw
        // UninitializedPropertyAccessException until bound.
        ButterKnife.bind(this)

        mToolbar.setLeftButtonListener { viewModel.onBack() }
        mToolbar.setTitleRes(R.string.title_value_ffree_ride_options)

        rvOptions.setHasFixedSize(true)
        rvOptions.layoutManager = LinearLayoutManager(rvOptions.getContext())
        // Both lists are read from the view model once, when the view is created.
        rvOptions.adapter = CyroRioOptionsAdapter(viewModel.getOptions(), viewModel.getCheckedOptions())
    }

    @OnClick(R.id.btn_free_ride_options_apply)
    fun onNextClick() {
        viewModel.onApply()
    }
}
