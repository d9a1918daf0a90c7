/*
 * Shows the tariff list with a toolbar and a continue button. The adapter starts from the view
 * model's selected position and reports each tapped position back through setSelectedPosition. The
 * continue button calls confirmSelection, and the toolbar's left button calls cancel.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CyroRioTariffsBinding
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.ostkovrov.R
import app.cyrorio.tariffs.CyroRioView
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
class CyroRioTariffsView(binding: CyroRioTariffsBinding,
                          viewModel: CyroRioView,
                          context: Context) : BaseFrameLayout<CyroRioTariffsBinding, CyroRioView>(binding, viewModel, context) {

    @BindView(R.id.rv_free_ride_tariffs)
    lateinit var rvTariffs: RecyclerView

    @BindView(R.id.toolbar_free_ride_tariffs)
    lateinit var toolbar: Toolbar

    override fun onCreate() {
        super.onCreate()
        // Binding must come before the toolbar and list setup below, since both lateinit fields
        // stay unset until then.
        ButterKnife.bind(this)

        with(toolbar) {
            setTitleRes(R.string.fragment_free_ride_tariffs_title)
            setLeftButtonListener { viewModel.cancel() }
        }

        with(rvTariffs) {
            // Inside with(rvTariffs), context refers to the RecyclerView's own context.
            layoutManager = LinearLayoutManager(context)
            // The lambda forwards each tapped position straight to the view model, and the
            // starting selection is read once here.
            adapter = TariffsAdapter(viewModel.getTariffs(), { position -> viewModel.setSelectedPosition(position) }, viewModel.getSelectedPosition())
            setHasFixedSize(true)

            // Сокращаем анимацию изменения элемента
            itemAnimator?.changeDuration = 100L
        }
    }

    @OnClick(R.id.btn_free_ride_continue)
    fun onTariffSelectSuccessClick() {
        viewModel.confirmSelection()
    }
}
