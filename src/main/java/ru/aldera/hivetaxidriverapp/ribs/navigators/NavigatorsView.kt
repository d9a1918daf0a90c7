/*
 * Lists navigator apps under a toolbar with one radio selection: the adapter sends choices to
 * selectNavigator, which unchecks the old visible row, checks the new one and stores the choice in
 * the view model. ButterKnife binds the list and toolbar in onCreate, so they are usable only
 * afterwards.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NavigatorAppsBinding
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.ostkovrov.R
import app.navigator.InstalledNavigatorHolder
import app.navigator.NavigatorAdapter
import app.navigators.NavigatorsView2
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
class NavigatorsView(binding: NavigatorAppsBinding,
                     viewModel: NavigatorsView2,
                     context: Context
) : BaseFrameLayout<NavigatorAppsBinding, NavigatorsView2>(binding, viewModel, context) {

    @BindView(R.id.rv_view_navigator_apps) lateinit var recyclerView: RecyclerView
    @BindView(R.id.tb_view_navigator_apps) lateinit var toolbar: Toolbar

    /**
     * Stable ids are needed for the findViewHolderForItemId lookups in selectNavigator.
     */
    private val adapter = NavigatorAdapter(viewModel.navigatorsList, this::selectNavigator, viewModel::onItemClick).apply { setHasStableIds(true) }

    private fun selectNavigator(itemId: Long) {
        val prevItemPosition = viewModel.selectedItemPosition
        // The stored position is passed as an item id, which finds the right row when an item's id
        // equals its position; a row off screen yields no holder and is skipped.
        val prevSelectedItem = recyclerView.findViewHolderForItemId(prevItemPosition.toLong())
        if (prevSelectedItem is InstalledNavigatorHolder) {
            prevSelectedItem.radioButton.isChecked = false
        }
        val itemHolder = recyclerView.findViewHolderForItemId(itemId)
        if (itemHolder is InstalledNavigatorHolder) {
            itemHolder.radioButton.isChecked = true
        }
        viewModel.selectItem(itemId.toInt())
    }

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)

        toolbar.setTitleRes(R.string.view_navigator_apps_toolbar)
        toolbar.setLeftButtonListener(this::onBackClicked)

        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // The qualified name is needed because inside run, adapter means the RecyclerView's
            // own property.
            adapter = this@NavigatorsView.adapter
            setHasFixedSize(true)
        }
    }

    private fun onBackClicked() {
        viewModel.close()
    }
}
