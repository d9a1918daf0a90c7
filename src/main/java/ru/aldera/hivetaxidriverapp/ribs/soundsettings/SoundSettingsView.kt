/*
 * Renders a sound-settings screen whose rows show one sound title per event type, plus an
 * offer-sound switch and a volume slider, all read from the PhotoListComposables view model
 * through flows. In onCreate, views are bound first, then each flow is observed to refresh its
 * row, and user input is wired back to view-model setters. Tapping a row packs a fixed file key
 * and the row's current sound URI into SoundArgs and hands them to selectSound.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import app.attachment.Attachment
import app.ui.binding.SoundSettingsBinding
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.ostkovrov.R
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.flow.distinctUntilChanged
import observer.FlowObserver
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import app.sound.SoundArgs
import soundsettings.PhotoListComposables

/**
 * The constructor takes a binding and view model rather than the standard View signatures, so
 * lint's ViewConstructor warning is suppressed; this view can't be inflated from XML.
 */
@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class SoundSettingsView constructor(binding: SoundSettingsBinding, viewModel: PhotoListComposables, context: Context) :
    BaseFrameLayout<SoundSettingsBinding, PhotoListComposables>(binding, viewModel, context) {

    /**
     * Every lateinit view below is assigned by ButterKnife.bind in onCreate; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.tb_view_sound_settings)
    lateinit var toolbar: Toolbar

    @BindView(R.id.sb_view_sound_settings_offer)
    lateinit var offerSoundSwitch: SwitchButton

    @BindView(R.id.tv_view_sound_settings_new_order_value)
    lateinit var newOrderTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_set_auto_value)
    lateinit var setAutoTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_this_order_value)
    lateinit var thisOrderTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_pre_order_value)
    lateinit var preOrderTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_news_value)
    lateinit var newsTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_push_value)
    lateinit var pushTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_close_tariff_value)
    lateinit var closeTariffTextView: AppCompatTextView

    @BindView(R.id.sb_view_sound_settings_volume)
    lateinit var volumeSlider: AppCompatSeekBar

    @BindView(R.id.tv_view_sound_settings_volume_value)
    lateinit var volumeValueTextView: AppCompatTextView

    override fun onCreate() {
        super.onCreate()

        // Must run before any toolbar, switch or slider access below, since those fields stay
        // unassigned until binding.
        ButterKnife.bind(this)

        toolbar.setLeftButtonListener { onNavigateBack() }
        toolbar.setTitleRes(R.string.view_sound_settings_toolbar)
        offerSoundSwitch.setOnCheckedChangeListener { _, isChecked -> onOfferSoundChanged(isChecked) }
        // Each sound flow carries a nullable Attachment; a null attachment or a null title both
        // reach bindSoundName as null and show the default label.
        FlowObserver.observe(this, viewModel.newOrderSound()) { attachment->
            bindSoundName(newOrderTextView, attachment?.title)
        }
        FlowObserver.observe(this, viewModel.setAutoSound()) { attachment->
            bindSoundName(setAutoTextView, attachment?.title)
        }
        FlowObserver.observe(this, viewModel.changeOrderSound()) { attachment->
            bindSoundName(thisOrderTextView, attachment?.title)
        }
        FlowObserver.observe(this, viewModel.preOrderSound()) { attachment->
            bindSoundName(preOrderTextView, attachment?.title)
        }
        FlowObserver.observe(this, viewModel.newsSound()) { attachment->
            bindSoundName(newsTextView, attachment?.title)
        }
        FlowObserver.observe(this, viewModel.pushSound()) { attachment->
            bindSoundName(pushTextView, attachment?.title)
        }
        FlowObserver.observe(this, viewModel.closeTariffSound()) { attachment->
            bindSoundName(closeTariffTextView, attachment?.title)
        }
        // distinctUntilChanged skips repeated equal volumes, so the slider and label are not reset
        // with an unchanged value.
        FlowObserver.observe(this, viewModel.volume().distinctUntilChanged()) { progress->
            volumeSlider.progress = progress
            volumeValueTextView.text = "$progress%"
        }
        // The no-event setter updates the switch without firing the listener set above, so a value
        // coming from the view model is not echoed back through setOfferSoundEnabled.
        FlowObserver.observe(this, viewModel.offerSoundEnabled()) { offerSoundEnabled->
            offerSoundSwitch.setCheckedImmediatelyNoEvent(offerSoundEnabled)
        }
        volumeSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            // Fires for both drags and programmatic progress updates, keeping the percent label in
            // step with the thumb, e.g. progress 40 shows "40%".
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                volumeValueTextView.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // The volume is written to the view model only on release, so a drag produces one
            // setVolume call instead of one per step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                viewModel.setVolume(volumeSlider.progress)
            }

        })
    }

    @OnClick(
        R.id.ll_view_sound_settings_close_tariff,
        R.id.ll_view_sound_settings_new_order,
        R.id.ll_view_sound_settings_set_auto,
        R.id.ll_view_sound_settings_change_order,
        R.id.ll_view_sound_settings_push,
        R.id.ll_view_sound_settings_news,
        R.id.rl_view_sound_settings_pre_order)
    /**
     * Each listed row id maps to a fixed file key and the row's current attachment; any other id
     * returns early, leaving fileKey unassigned and selectSound uncalled.
     */
    fun onClickMenuItemSound(itemView: View) {
        val fileKey: String
        val value: Attachment? = when (itemView.id) {
            R.id.ll_view_sound_settings_close_tariff -> {
                fileKey = "close_tariff_sound"
                viewModel.closeTariffSound().value
            }
            R.id.ll_view_sound_settings_new_order -> {
                fileKey = "got_new_order"
                viewModel.newOrderSound().value
            }
            R.id.ll_view_sound_settings_set_auto -> {
                fileKey = "order_offer1"
                viewModel.setAutoSound().value
            }
            R.id.ll_view_sound_settings_change_order -> {
                fileKey = "order_changed"
                viewModel.changeOrderSound().value
            }
            R.id.ll_view_sound_settings_push -> {
                fileKey = "push_sound"
                viewModel.pushSound().value
            }
            R.id.ll_view_sound_settings_news -> {
                fileKey = "news_sound"
                viewModel.newsSound().value
            }
            R.id.rl_view_sound_settings_pre_order -> {
                fileKey = "pre_order"
                viewModel.preOrderSound().value
            }
            else -> return
        }
        // The URI is passed as a nullable string; tapping the new-order row with no sound chosen
        // gives SoundArgs("got_new_order", null).
        val soundArgs = SoundArgs(fileKey, value?.uri?.toString())

        viewModel.selectSound(soundArgs)
    }

    private fun onOfferSoundChanged(isChecked: Boolean){
        viewModel.setOfferSoundEnabled(isChecked)
    }

    // Shows the chosen sound's name, or the default label when none is set.
    private fun bindSoundName(soundTextView: AppCompatTextView, soundName: String?) {
        if (soundName == null) {
            soundTextView.setText(R.string.default_settings)
        } else {
            soundTextView.text = soundName
        }
    }

    /**
     * The back button on the toolbar leaves through the view model rather than handling navigation
     * in the view.
     */
    private fun onNavigateBack(){
        viewModel.navigateBack()
    }
}
