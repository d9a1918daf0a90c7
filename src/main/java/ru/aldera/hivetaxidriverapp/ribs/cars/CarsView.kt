/*
 * Shows the driver's cars as a tappable list in a bottom sheet. A tap passes the car's id to the
 * view model, and collapsing the sheet closes it through the view model.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import app.model.CarModel
import carsscreen.CarsViewModel
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.CarsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
class CarsView(
    binding: CarsBinding,
    viewModel: CarsViewModel,
    context: Context
) : BaseBottomSheet<CarsBinding, CarsViewModel>(binding, viewModel, context) {

    @BindView(R.id.ll_cars_list)
    lateinit var llCarListLayout: LinearLayout

    override fun onCollapsed() {
        viewModel.close()
    }

    fun onCarClick(data: CarModel) {
        viewModel.selectCar(data.id)
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before the loop below, which reads llCarListLayout.
        ButterKnife.bind(this)

        // One row per car, each selecting its car on click
        viewModel.cars.forEach { carModel ->
            val carView = LayoutInflater.from(
                llCarListLayout.context
            ).inflate(R.layout.item_car, llCarListLayout, false) as ViewGroup
            carView.findViewById<TextView>(R.id.carBrandModel).text = carModel.model
            carView.findViewById<TextView>(R.id.popup_reg_num).text = carModel.regNum
            carView.setOnClickListener { onCarClick(carModel) }
            // Rows are inflated without attaching so the parent's layout params apply, then added
            // in list order; an empty car list leaves the layout empty.
            llCarListLayout.addView(carView)
        }
    }
}
