/*
 * Shows the stands list in a RecyclerView that is filled from the view model's standsFlow. A tap
 * on a stand sends its id back to the view model to toggle registration, and the toolbar's left
 * button calls goBack. All wiring happens in onCreate, after ButterKnife has bound the two views.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StandsBinding
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.ostkovrov.R
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import app.stands.StandsContract

@SuppressLint("ViewConstructor")
class StandsView(binding: StandsBinding, viewModel: StandsContract, context: Context) :
    BaseFrameLayout<StandsBinding, StandsContract>(binding, viewModel, context), StandsAdapter.OnStandSelectedListener {

    /**
     * Both lateinit views are set only by ButterKnife.bind in onCreate, so reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.rv_fragment_select_stand)
    lateinit var standsRecycler: RecyclerView

    @BindView(R.id.toolbar_fragment_select_stand)
    lateinit var toolbar: Toolbar

    override fun onCreate() {
        super.onCreate()
        // Binding must come before any use of toolbar or standsRecycler below.
        ButterKnife.bind(this)

        toolbar.setTitle(resources.getString(R.string.choice_of_parking))
        toolbar.setLeftButtonListener { viewModel.goBack() }

        val standsAdapter = StandsAdapter()
        standsAdapter.setOnStandSelectedListener(this)

        standsRecycler.addItemDecoration(StandsAdapter.StandsItemDecoration())
        standsRecycler.setHasFixedSize(true)
        standsRecycler.layoutManager = LinearLayoutManager(standsRecycler.context)
        standsRecycler.adapter = standsAdapter

        // Each value emitted by standsFlow is passed whole to setItems, so the list always shows
        // the latest emission.
        BaseViewGroup.observe(this, viewModel.standsFlow) {
            standsAdapter.setItems(it)
        }
    }

    /**
     * Nothing in the list changes here; any new registration state appears only when standsFlow
     * emits again.
     */
    override fun onStandSelected(id: Long) {
        viewModel.toggleStandRegistration(id)
    }
}
