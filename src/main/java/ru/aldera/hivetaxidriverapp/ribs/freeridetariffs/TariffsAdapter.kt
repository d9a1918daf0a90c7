/*
 * The marked row is kept in selectedPosition, starting from the caller's value. Each bound row
 * compares its position with it, so one radio at most shows as checked, and each tap is reported
 * through onSelected.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

/**
 * The free ride's tariffs, one radio row each; a tap moves the mark and reports the position.
 */
class TariffsAdapter(
    private val tariffs: List<WS_ClientTariff>,
    private val onSelected: (Int) -> Unit,
    private var selectedPosition: Int
) : RecyclerView.Adapter<TariffsAdapter.TariffViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TariffViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_free_ride_tariff, parent, false) as RadioButton
    )

    override fun onBindViewHolder(holder: TariffViewHolder, position: Int) {
        holder.radio.text = tariffs[position].name
        holder.radio.isChecked = position == selectedPosition
        holder.radio.setOnClickListener {
            val previous = selectedPosition
            // adapterPosition is read at click time; the position captured at bind may be out of
            // date.
            selectedPosition = holder.adapterPosition
            // Rebinding both rows unchecks the old one and checks the new: with row 0 marked, a
            // tap on row 2 rebinds rows 0 and 2 and calls onSelected(2). A tap on the marked row
            // rebinds it twice and reports it again.
            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            onSelected(selectedPosition)
        }
    }

    override fun getItemCount() = tariffs.size

    class TariffViewHolder(val radio: RadioButton) : RecyclerView.ViewHolder(radio)
}
