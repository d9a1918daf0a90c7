/*
 * Frame view for the tariff screen. onCreate wires the toolbar back button, a RecyclerView with
 * PritaRexAdapter and spacing, and three view model streams. Plan updates replace the adapter's
 * items, the enabled flag picks the toolbar title, and both the back button and the shift-end
 * stream call viewModel.onEndShift. A tapped row reaches onTariffClick, which passes the plan on
 * to viewModel.onPlanSelected.
 */
package ru.aldera.hivetaxidriverapp.ribs.pritarex

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.ButterKnife
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.DriverPlanBinding
import app.pritarex.PritaRexView2
import app.plan.DriverPlanModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class PritaRexView(
        binding: DriverPlanBinding,
        viewModel: PritaRexView2,
        c: Context
) : BaseFrameLayout<DriverPlanBinding, PritaRexView2>(binding, viewModel, c),
        PritaRexAdapter.OnTariffClickListener {

    /**
     * Assigned in onCreate before the observers are registered, so updateTariffList never reads it
     * uninitialised.
     */
    private lateinit var pritaRexListAdapter: PritaRexAdapter

    override fun onCreate() {
        super.onCreate()

        ButterKnife.bind(this)

        binding.toolbar.setLeftButtonListener { onBackClicked() }

        pritaRexListAdapter = PritaRexAdapter(this)

        val recyclerView = binding.driverPlanList

        recyclerView.run {
            setHasFixedSize(true)
            addItemDecoration(PritaRexAdapter.SpacingItemDecoration())
            layoutManager = LinearLayoutManager(context)
            adapter = pritaRexListAdapter
        }

        observe(viewModel.observeShiftEnds()) {
            viewModel.onEndShift()
        }
        // Each emission replaces the whole list through setItems.
        observe(viewModel.observePlans()) {
            updateTariffList(it)
        }
        observe(viewModel.observeEnabled()) {
            updateTitle(it)
        }
    }

    companion object {

        /**
         * These private helpers act on the receiver's adapter, binding and view model.
         */
        private fun PritaRexView.updateTariffList(tariffList: List<DriverPlanModel>) {
            pritaRexListAdapter.setItems(tariffList)
        }

        private fun PritaRexView.updateTitle(isEnabled: Boolean) {
            // true selects title_drivers_tariff, and false selects title_drivers_tariff_choose.
            binding.toolbar.setTitle(resources.getString(if (isEnabled) R.string.title_drivers_tariff else R.string.title_drivers_tariff_choose))
        }

        private fun PritaRexView.onBackClicked() {
            viewModel.onEndShift()
        }
    }

    override fun onTariffClick(tariff: DriverPlanModel) {
        viewModel.onPlanSelected(tariff)
    }
}
