/*
 * Creates the LorneRa address search view from an inflated binding and the component's viewModel,
 * and handles back by popping this router.
 */
package ru.aldera.hivetaxidriverapp.ribs.lornera

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.binding.LorneRaBinding
import lornera.LorneRaComponent
import lornera.LorneRaView2
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

@StabilityInferred(parameters = 0)
internal class LorneRaRouter(
    component: LorneRaComponent
) : BaseViewRouter(component) {

    /**
     * The unchecked cast throws ClassCastException if the viewModel does not implement
     * LorneRaView2.
     */
    override fun createView(parentViewGroup: ViewGroup) =
        LorneRaView(
            binding = LorneRaBinding.inflate(
                LayoutInflater.from(parentViewGroup.context),
                parentViewGroup
            ),
            viewModel = viewModel as LorneRaView2,
            context = parentViewGroup.context
        )

    /**
     * Every back press pops this router and returns true, so the press never reaches the caller.
     */
    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }

}
