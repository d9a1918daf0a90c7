/*
 * Shows a bottom sheet listing sounds to choose from and reports the user's picks to
 * SoundDialogViewModule. On creation it sizes the sheet to the screen height minus a top offset
 * that depends on orientation. It then fills the list from the view model's observed sounds: a
 * null value shows a progress bar and a loading title. A non-null value hands the list and the
 * stored current sound to the adapter. The adapter calls back into this view for selection and
 * preview, and collapsing the sheet tells the view model to close.
 */
package ru.aldera.hivetaxidriverapp.ribs.sounddialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.hivetaxi.driver.ostkovrov.R

import app.clicks.SoundDialogAdapter
import app.clicks.SoundDialogAdapter.SoundSelectionListener
import app.clicks.SoundDialogViewModule

import app.attachment.Attachment

import app.ui.binding.DialogSoundBinding

import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
class SoundDialogView(
    viewBinding: DialogSoundBinding,
    viewModule: SoundDialogViewModule,
    context: Context,
) : BaseBottomSheet<DialogSoundBinding, SoundDialogViewModule>(viewBinding, viewModule, context),
    SoundSelectionListener {

    // Space left free above the sheet; smaller in landscape.
    private fun computeTopOffset(): Int {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        } else {
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
        }
    }

    override fun onCreate() {
        super.onCreate()

        val dialogView = binding.flDialogSoundContainer
        val dialogLayoutParams = dialogView.layoutParams
        // For example, a 2000 px tall screen with a 120 px offset gives a 1880 px sheet container.
        dialogLayoutParams.height = (dialogView.context.resources.displayMetrics.heightPixels -
            computeTopOffset())

        val titleView = binding.tvDialogSoundTitle
        val recyclerView = binding.rvDialogSound
        val progressBar = binding.pbDialogSound

        // Assigning the params back makes the view apply the new height; changing the field alone
        // does not relayout it.
        dialogView.layoutParams = dialogLayoutParams

        val adapter = SoundDialogAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter

        // A null list means the sounds are still being loaded.
        observe(viewModel.sounds()) { sounds ->
            if (sounds == null) {
                // The view model is told to show loading each time a null list arrives.
                viewModel.showLoading()

                progressBar.visibility = View.VISIBLE
                titleView.setText(R.string.dialog_sound_loading_sounds)
            } else {
                // The stored sound is kept as a string and parsed here so the adapter can match it
                // against the list; this passes null when none is stored.
                val selectedUri = viewModel.currentSoundUri()?.let { Uri.parse(it) }
                adapter.submitSounds(sounds, selectedUri)

                progressBar.visibility = View.GONE
                titleView.setText(R.string.dialog_sound_choose_sound)
            }
        }
    }

    /**
     * Collapsing the sheet, by back press or by a finished selection, is what closes the dialog in
     * the view model.
     */
    override fun onCollapsed() {
        viewModel.onClose()
    }

    /**
     * A null attachment is ignored; otherwise the sound is saved before the sheet is toggled.
     */
    override fun onSoundSelected(attachment: Attachment?) {
        attachment?.also {
            viewModel.selectSound(it)
            toggleSheet()
        }
    }

    /**
     * Previewing plays a sound without saving it or toggling the sheet.
     */
    override fun onSoundPreview(attachment: Attachment?) {
        attachment?.also {
            viewModel.previewSound(it)
        }
    }

    /**
     * Read through a getter, so an orientation change gives the matching offset on the next read.
     */
    override val topOffset: Int
        get() = computeTopOffset()
}
