/*
 * Bottom sheet that fills a list with one row per car from the viewModel and reports the driver's
 * choice back to it. onCreate builds every row once, so the list is not rebuilt later in this
 * class. A tap on a row sends that car's id to onCarSelected, and collapsing the sheet asks the
 * viewModel to navigate back.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.CarsBinding
import app.prinono.PrinonoCarsView2
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class PrinonoCarsView(
    binding: CarsBinding,
    viewModel: PrinonoCarsView2,
    context: Context
) : BaseBottomSheet<CarsBinding, PrinonoCarsView2>(
    binding,
    viewModel,
    context
) {

    override fun onCreate() {
        super.onCreate()
        viewModel.getItems().run {
            map { carModel ->
                val carView =
                    LayoutInflater.from(context).inflate(R.layout.item_car, this@PrinonoCarsView.binding.carsList, false) as ViewGroup
                with(carView) {
                    findViewById<TextView>(R.id.carBrandModel).apply {
                        text = carModel.brandModel
                    }
                    findViewById<TextView>(R.id.popup_reg_num).apply {
                        text = carModel.regNum
                    }
                    setOnClickListener { viewModel.onCarSelected(carModel.id) }
                }
                carView
            }
        }.forEach {
            binding.carsList.addView(it)
        }
    }

    override fun onCollapsed() {
        viewModel.navigateBack()
    }
}
