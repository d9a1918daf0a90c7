/*
 * Builds the route-address screen from its inflated binding and presenter, and hands system back
 * to the interactor instead of the default handling.
 */
package ru.aldera.hivetaxidriverapp.ribs.briberen

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.BribeRenBinding
import briberen.BribeRen
import briberen.BribeRenInteractor
import briberen.BribeRenPresenter
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

class BribeRenRouter(component: BribeRen) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup =
            BribeRenView(
                    BribeRenBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup),
                    (viewModel as BribeRenPresenter),
                    parentViewGroup.context
            )

    /**
     * Always reports the back press as handled, so the interactor's onBackPressed alone decides
     * what happens next.
     */
    override fun canGoBack(): Boolean {
        (getController() as BribeRenInteractor).onBackPressed()
        return true
    }

}
