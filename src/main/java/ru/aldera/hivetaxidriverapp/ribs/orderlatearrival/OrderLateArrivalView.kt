/*
 * Shows a sheet of six preset delay buttons; a tap is turned into minutes and passed to the view
 * model, and collapsing the sheet calls dismiss on the view model. Click handling works only once
 * onCreate has bound the view with ButterKnife.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.binding.LateArrivalBinding
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.ostkovrov.R
import latearrival.OrderLateArrivalViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class OrderLateArrivalView(
   binding : LateArrivalBinding,
   viewModel : OrderLateArrivalViewModel,
   context : Context
) : BaseBottomSheet<LateArrivalBinding, OrderLateArrivalViewModel>(
   binding,
   viewModel,
   context
) {

   @OnClick(R.id.fl_view_late_10, R.id.fl_view_late_15, R.id.fl_view_late_20,
      R.id.fl_view_late_25, R.id.fl_view_late_3, R.id.fl_view_late_5)
   fun onClickButton(v : View) {
      // Maps the tapped id to minutes, e.g. fl_view_late_15 gives 15; fl_view_late_25 and any
      // unlisted id fall to the else branch and give 25.
      val minutes = when (v.id) {
         R.id.fl_view_late_3 -> 3
         R.id.fl_view_late_10 -> 10
         R.id.fl_view_late_15 -> 15
         R.id.fl_view_late_20 -> 20
         R.id.fl_view_late_5 -> 5
         else -> 25
      }
      viewModel.setLateMinutes(minutes)
   }

   override fun onCreate() {
      super.onCreate()
      ButterKnife.bind(this)
   }

   override val topOffset: Int get() {
      // Portrait uses _47sdp; any other orientation uses _40sdp.
      return if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
         resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
      } else {
         resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
      }
   }

   override fun onCollapsed() {
      viewModel.dismiss()
   }
}
