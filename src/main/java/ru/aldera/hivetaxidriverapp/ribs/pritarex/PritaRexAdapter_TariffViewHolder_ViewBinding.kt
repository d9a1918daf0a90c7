/*
 * Fills and clears the view fields of PritaRexAdapter.TariffViewHolder. ButterKnife.bind finds
 * this class by the target's binary class name plus _ViewBinding, which the backticked name
 * matches. The constructor looks up the views under the item root, and unbind sets them back to
 * null.
 */
package ru.aldera.hivetaxidriverapp.ribs.pritarex

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.hivetaxi.driver.ostkovrov.R

class `PritaRexAdapter$TariffViewHolder_ViewBinding` @UiThread constructor(target: PritaRexAdapter.TariffViewHolder, source: View) : Unbinder {

	private var target: PritaRexAdapter.TariffViewHolder? = target

	init {
		// Optional lookups leave a field null when its id is absent instead of throwing.
		target.name = Utils.findOptionalViewAsType(source, R.id.tv_item_tariff_tariff_title, "field 'name'", TextView::class.java)
		target.cost = Utils.findOptionalViewAsType(source, R.id.tv_item_tariff_tariff_cost, "field 'cost'", TextView::class.java)
		target.descriptionInfo = Utils.findOptionalViewAsType(source, R.id.tv_item_tariff_tariff_description,
				"field 'descriptionInfo'", TextView::class.java)
		target.description = Utils.findOptionalViewAsType(source, R.id.tv_item_tariff_tariff_comment, "field 'description'",
				TextView::class.java)
		target.currentTariffMarker = source.findViewById(R.id.v_item_tariff_current_tariff_marker)
	}

	override fun unbind() {
		// A second call throws, because target is cleared before the fields are.
		val target = target ?: throw IllegalStateException("Bindings already cleared.")

		this.target = null

		target.name = null
		target.cost = null
		target.descriptionInfo = null
		target.description = null
		target.currentTariffMarker = null
	}
}
