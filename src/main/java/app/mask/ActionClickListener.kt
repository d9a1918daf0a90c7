package app.mask

import android.app.Dialog
import android.view.View
import app.filters.FilterAdapter
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerView
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterView
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.PrinonoTicketInfoView
import ru.aldera.hivetaxidriverapp.ribs.obnobex.ObnoBexView
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags.PrinonoTicketTagsView
import ru.aldera.hivetaxidriverapp.ribs.inspectionphoto.InspectionPhotoView
import ru.aldera.hivetaxidriverapp.ribs.stoplist.StopListView
import ru.aldera.hivetaxidriverapp.ribs.quanetro.QuanetroView

/**
 * Dispatches a click by action index, so the target passed in must be the type that index casts
 * to. A wrong pairing fails with ClassCastException only when the view is clicked. Any index
 * outside 0..9 falls through to the QuanetroView branch.
 */
class ActionClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action) {
            0 -> ConnectionStateView.showConnectionError(target as ConnectionStateView)
            1 -> DatePickerView.dismissPicker(target as DatePickerView)
            2 -> FilterView.onRetryClick(target as FilterView)
            3 -> (target as FilterAdapter).onAddClick()
            4 -> PrinonoTicketInfoView.onActionClick(target as PrinonoTicketInfoView)
            5 -> ObnoBexView.handleRetry(target as ObnoBexView)
            6 -> PrinonoTicketTagsView.onDoneClick(target as PrinonoTicketTagsView)
            // This is the only action that also receives the clicked view.
            7 -> InspectionPhotoView.handleClick(target as InspectionPhotoView, v)
            8 -> (target as Dialog).dismiss()
            9 -> StopListView.onCloseClick(target as StopListView)
            else -> QuanetroView.onStartPressed(target as QuanetroView)
        }
    }
}
