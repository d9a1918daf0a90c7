/*
 * Shows the settings list and forwards user actions to the view model. The adapter is built from
 * viewModel.getSettingsItems() at construction, while the recycler and toolbar are bound by
 * ButterKnife only in onCreate, so neither may be touched before then. Row taps go through
 * onSettingClick, switch toggles go through onSettingSwitchStateChanged, and each index from the
 * selected-index flow redraws one row.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SettingsBinding
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.ostkovrov.R
import app.di.SettingsView2
import app.formatting.ViewUtils
import recycler.SettingItem
import recycler.SettingType
import recycler.SettingsAdapter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
internal class SettingsView(
    binding: SettingsBinding,
    viewModel: SettingsView2,
    context: Context
): BaseFrameLayout<SettingsBinding, SettingsView2> (binding, viewModel, context) {
    @BindView(R.id.rv_view_settings)
    lateinit var optionsRecycler: RecyclerView

    @BindView(R.id.fragment_settings_toolbar)
    lateinit var toolbar: Toolbar

    private val adapter: SettingsAdapter = SettingsAdapter(
        ::onSettingClick,
        ::onSettingSwitchStateChanged,
        viewModel.getSettingsItems()
    )

    /**
     * Maps a tapped row's type to the matching dialog or screen on the view model; types without a
     * case, such as FLAG, do nothing on tap.
     */
    private fun onSettingClick(item: SettingItem.Setting) {
        when (item.type) {
            SettingType.THEME -> viewModel.showThemeDialog()
            SettingType.LANGUAGE -> viewModel.showLanguageDialog()
            SettingType.FONT -> viewModel.showFontDialog()
            SettingType.SOUND -> viewModel.showSoundSettings()
            SettingType.GEOLOCATION -> viewModel.showGeolocationDialog()
            SettingType.NAVIGATOR -> viewModel.showNavigators()
            SettingType.MAP -> viewModel.showMapDialog()
            SettingType.CHANGE_SERVER -> viewModel.showChangeServerDialog()
            SettingType.DELETE_PROFILE -> viewModel.showDeleteProfileDialog()
            else -> {}
        }
    }

    /**
     * Only FLAG rows react to their switch, passing the new checked state on; toggles on any other
     * type are ignored.
     */
    private fun onSettingSwitchStateChanged(checked: Boolean, item: SettingItem.Setting) {
        when (item.type) {
            SettingType.FLAG -> viewModel.setFlagSetting(checked)
            else -> {}
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before toolbar or optionsRecycler are used, since both lateinit fields stay
        // unset until binding and would throw on access.
        ButterKnife.bind(this)

        toolbar.setTitle(resources.getString(R.string.setings_header))
        toolbar.setLeftButtonListener { viewModel.goBack() }

        optionsRecycler
            .apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@SettingsView.adapter
                // The recycler's size does not change with adapter updates, so single-row
                // refreshes need no relayout of the list itself.
                setHasFixedSize(true)
            }

        observe(viewModel.getSelectedIndexFlow()) {
            // A null index means nothing to redraw; otherwise only that row is rebound, e.g. index
            // 3 refreshes the fourth row.
            it?.let(adapter::notifyItemChanged)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewUtils.hideKeyboard(this)
    }
}
