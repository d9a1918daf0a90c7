package soundsettings

import app.attachment.Attachment
import app.mvp.InteractorContract
import app.sound.SoundArgs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The sound settings screen's contract: one sound per event, the volume and the pre-order sound
 * switch. The interactor implements the observe and on-change forms; the view calls the short
 * forms below, which are the same members.
 */
interface PhotoListComposables : InteractorContract {
    fun goBack()
    fun observeGotNewOrderSound(): StateFlow<Attachment?>
    fun observeOfferSound1(): StateFlow<Attachment?>
    fun observeOfferSound2(): StateFlow<Attachment?>
    fun observePreOrderSound(): StateFlow<Attachment?>
    fun observePushSound(): StateFlow<Attachment?>
    fun observeNewsSound(): StateFlow<Attachment?>
    fun observeCloseTariffSound(): StateFlow<Attachment?>
    fun observeVolume(): Flow<Int>
    fun observeSoundEnabled(): Flow<Boolean>
    fun onVolumeChanged(percent: Int)
    fun onSoundEnabledChanged(enabled: Boolean)
    fun showSoundDialog(args: SoundArgs)

    fun navigateBack() = goBack()
    fun newOrderSound() = observeGotNewOrderSound()
    fun setAutoSound() = observeOfferSound1()
    fun changeOrderSound() = observeOfferSound2()
    fun preOrderSound() = observePreOrderSound()
    fun pushSound() = observePushSound()
    fun newsSound() = observeNewsSound()
    fun closeTariffSound() = observeCloseTariffSound()
    fun volume() = observeVolume()
    fun offerSoundEnabled() = observeSoundEnabled()
    fun setVolume(percent: Int) = onVolumeChanged(percent)
    fun setOfferSoundEnabled(enabled: Boolean) = onSoundEnabledChanged(enabled)
    fun selectSound(args: SoundArgs) = showSoundDialog(args)
}

/** The same contract under the name the screen's router imports. */
typealias SoundSettingsViewModule = PhotoListComposables
