/*
 * Backs the sound settings screen by keeping state flows that the UI observes and writing user
 * changes through to SoundPlayer; the state covers one attachment per event sound key, the full
 * sound list, the volume and the pre-order sound toggle. On construction it starts collecting the
 * player's sound flow into the list on the IO dispatcher. onInit resolves seven stored sound keys
 * into their attachment flows. Choosing a sound saves or removes it in the player, then
 * re-resolves only that key's flow. Volume is stored as a 0..1 float and exposed as a whole
 * percent.
 */
package soundsettings

import android.net.Uri
import app.attachment.Attachment
import app.clicks.HistoryListener
import app.clicks.SoundDialogComponent
import app.mvp.BaseController
import app.sound.SoundArgs
import app.sound2.SoundPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsRouter
import kotlin.math.roundToInt

class SoundSettingsInteractor(
    private val soundPlayer: SoundPlayer
) : BaseController(), PhotoListComposables, HistoryListener.Callback {

    /**
     * Stays null until the player's sound flow first emits; loadSounds treats null as "not loaded
     * yet".
     */
    private val sounds: MutableStateFlow<List<Attachment>?> = MutableStateFlow(null)

    /**
     * One flow per sound key, set by updateDataFor; a key with no stored uri gives null.
     */
    private val gotNewOrderSound: MutableStateFlow<Attachment?> = MutableStateFlow(null)
    private val offerSound1: MutableStateFlow<Attachment?> = MutableStateFlow(null)
    private val offerSound2: MutableStateFlow<Attachment?> = MutableStateFlow(null)
    private val preOrderSound: MutableStateFlow<Attachment?> = MutableStateFlow(null)
    private val pushSound: MutableStateFlow<Attachment?> = MutableStateFlow(null)
    private val newsSound: MutableStateFlow<Attachment?> = MutableStateFlow(null)
    private val closeTariffSound: MutableStateFlow<Attachment?> = MutableStateFlow(null)

    /**
     * Seeded once from the player at construction; afterwards only onVolumeChanged writes it.
     */
    private val volume: MutableStateFlow<Float> = MutableStateFlow(soundPlayer.getVolume())
    private val soundEnabled: MutableStateFlow<Boolean> = MutableStateFlow(soundPlayer.isPreorderSoundEnabled())

    /**
     * All seven lookups run one after another in a single coroutine, so the flows fill in this
     * order.
     */
    override fun onInit() {
        coroutineScope.launch {
            updateDataFor(soundPlayer.getSoundUri("got_new_order"), gotNewOrderSound)
            updateDataFor(soundPlayer.getSoundUri("order_offer1"), offerSound1)
            updateDataFor(soundPlayer.getSoundUri("order_changed"), offerSound2)
            updateDataFor(soundPlayer.getSoundUri("pre_order"), preOrderSound)
            updateDataFor(soundPlayer.getSoundUri("push_sound"), pushSound)
            updateDataFor(soundPlayer.getSoundUri("news_sound"), newsSound)
            updateDataFor(soundPlayer.getSoundUri("close_tariff_sound"), closeTariffSound)
        }
    }

    override fun goBack() {
        val router: SoundSettingsRouter = getRouter22()
        Navigation.popRouter(router, true)
    }

    // Started on construction; keeps the sound list in sync with the player
    private var loadJob: Job = coroutineScope.launch(Dispatchers.IO) {
        soundPlayer.soundFlow().collect(SoundsCollector(sounds))
    }

    /**
     * Restarts collection only when no list has arrived and the previous job is no longer active,
     * so repeated calls never run two collectors side by side.
     */
    override fun loadSounds() {
        if (sounds.value == null && !loadJob.isActive) {
            loadJob = coroutineScope.launch(Dispatchers.IO) {
                soundPlayer.soundFlow().collect(SoundsCollector(sounds))
            }
        }
    }

    /**
     * Returns the mutable flow itself rather than a read-only view.
     */
    override fun observeSounds(): MutableStateFlow<List<Attachment>?> = sounds

    override fun refreshSounds() {
        soundPlayer.stopAll()
    }

    override fun observeGotNewOrderSound(): StateFlow<Attachment?> = gotNewOrderSound
    override fun observeOfferSound1(): StateFlow<Attachment?> = offerSound1
    override fun observeOfferSound2(): StateFlow<Attachment?> = offerSound2
    override fun observePreOrderSound(): StateFlow<Attachment?> = preOrderSound
    override fun observePushSound(): StateFlow<Attachment?> = pushSound
    override fun observeNewsSound(): StateFlow<Attachment?> = newsSound
    override fun observeCloseTariffSound(): StateFlow<Attachment?> = closeTariffSound

    /**
     * A null uri sets the target to null without calling getSoundData.
     */
    private suspend fun updateDataFor(uri: Uri?, target: MutableStateFlow<Attachment?>) {
        target.value = uri?.let { soundPlayer.getSoundData(uri) }
    }

    override fun observeVolume(): Flow<Int> = VolumeFlow(volume)
    override fun observeSoundEnabled(): Flow<Boolean> = soundEnabled

    /**
     * Converts a percent to the player's fraction, e.g. 50 becomes 0.5f; the local flow is updated
     * first so observers see the new value at once.
     */
    override fun onVolumeChanged(percent: Int) {
        val volumeValue = percent / 100f

        volume.value = volumeValue
        soundPlayer.setVolume(volumeValue)
    }

    override fun onSoundEnabledChanged(enabled: Boolean) {
        soundEnabled.value = enabled
        soundPlayer.setPreorderSoundEnabled(enabled)
    }

    /**
     * The dialog builder comes from this router's component, and the dialog reports back to the
     * router's controller as a HistoryListener.Callback.
     */
    override fun showSoundDialog(args: SoundArgs) {
        val router: SoundSettingsRouter = getRouter22()
        val navigation = Navigation

        val builder: SoundDialogComponent.SoundDialogBuilder =
            (router.component as SoundSettingsComponent).soundDialogBuilder().callback(router.controller as HistoryListener.Callback)

        val component = builder.args(args).build()

        val dialogRouter = SoundDialogRouter(component)
        // Gives the dialog controller its router before the push so it can navigate from the
        // start.
        dialogRouter.controller.withRouter(dialogRouter)

        navigation.pushRouter(dialogRouter, false)
    }

    override fun onSoundPreview(soundKeyConstant: String, soundUiModel: Attachment) {
        soundPlayer.playMediaPlayer(soundKeyConstant, soundUiModel.uri)
    }

    /**
     * An id of -1 removes the key's stored sound; otherwise the uri is saved only when it is
     * non-null.
     */
    override fun onSoundChanged(soundKeyConstant: String, soundUiModel: Attachment) {

        if (soundUiModel.id == -1) {
            soundPlayer.removeSound(soundKeyConstant)
        } else {

            soundUiModel.uri?.let { soundPlayer.saveSoundUri(soundKeyConstant, it) }
        }

        val uri = soundUiModel.uri
        // Reloads from the model's uri in both branches, and a key outside this list leaves every
        // flow unchanged.
        coroutineScope.launch {
            // Refresh the displayed sound for the changed key
            when (soundKeyConstant) {
                "got_new_order" -> updateDataFor(uri, gotNewOrderSound)
                "order_offer1" -> updateDataFor(uri, offerSound1)
                "order_changed" -> updateDataFor(uri, offerSound2)
                "pre_order" -> updateDataFor(uri, preOrderSound)
                "push_sound" -> updateDataFor(uri, pushSound)
                "news_sound" -> updateDataFor(uri, newsSound)
                "close_tariff_sound" -> updateDataFor(uri, closeTariffSound)
            }
        }

        soundPlayer.clearSounds()
    }

    /**
     * Each collect subscribes to the volume flow and emits whole percents, e.g. 0.75f becomes 75;
     * rounding instead of truncating keeps float error from dropping a value by one.
     */
    private class VolumeFlow(
        private val volume: MutableStateFlow<Float>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            volume.collect(VolumeMapper(collector))
        }

        private class VolumeMapper(
            private val collector: FlowCollector<Int>
        ) : FlowCollector<Float> {
            override suspend fun emit(value: Float) {
                collector.emit((value * 100).roundToInt())
            }
        }
    }

    /**
     * Copies every emitted list into sounds, so sounds becomes non-null after the first emission.
     */
    private class SoundsCollector(
        private val sounds: MutableStateFlow<List<Attachment>?>
    ) : FlowCollector<List<Attachment>> {
        override suspend fun emit(value: List<Attachment>) {

            sounds.value = value
        }
    }

}
