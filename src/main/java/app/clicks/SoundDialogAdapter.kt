/*
 * Shows the sounds from submitSounds, each with a radio button and a play icon. The selected flag
 * lives on each Attachment, not in the adapter: submitSounds sets it by uri, and a row tap sets it
 * by identity. Row and play clicks go to ButtonClickListener with the adapter, the item and a
 * code, 0 for the row and 1 for play.
 */
package app.clicks

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attachment.Attachment
import com.hivetaxi.driver.ostkovrov.R

/**
 * The sounds to choose from, the chosen one checked. A tap on a row chooses it, the play button
 * previews it.
 */
class SoundDialogAdapter(private val listener: SoundSelectionListener) : RecyclerView.Adapter<SoundDialogAdapter.SoundHolder>() {

    interface SoundSelectionListener {
        fun onSoundSelected(attachment: Attachment?)
        fun onSoundPreview(attachment: Attachment?)
    }

    class SoundHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioButton: RadioButton = view.findViewById(R.id.rb_item_sound)
        val title: TextView = view.findViewById(R.id.tv_item_sound_title)
        val play: ImageView = view.findViewById(R.id.iv_item_sound_play)
    }

    private var sounds: List<Attachment> = emptyList()

    /** Marks the sound whose uri equals [selectedUri]; null marks none. */
    fun submitSounds(sounds: List<Attachment>, selectedUri: Uri?) {
        // A null selectedUri leaves every sound unselected, even one whose uri is null.
        sounds.forEach { it.selected = selectedUri != null && it.uri == selectedUri }
        this.sounds = sounds
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SoundHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sound, parent, false))

    override fun onBindViewHolder(holder: SoundHolder, position: Int) {
        val item = sounds[position]
        holder.title.text = item.title
        holder.radioButton.isChecked = item.selected
        holder.itemView.setOnClickListener(ButtonClickListener(this, item, 0))
        holder.play.setOnClickListener(ButtonClickListener(this, item, 1))
    }

    override fun getItemCount(): Int = sounds.size

    companion object {
        @JvmStatic
        fun onItemClick(adapter: SoundDialogAdapter, item: Attachment) {
            // The test is identity, so only the tapped instance is checked, even if another item
            // has an equal uri or title. The whole list is redrawn because the row checked before
            // may be anywhere.
            adapter.sounds.forEach { it.selected = it === item }
            adapter.notifyDataSetChanged()
            adapter.listener.onSoundSelected(item)
        }

        @JvmStatic
        fun onItemButtonClick(adapter: SoundDialogAdapter, item: Attachment) {
            adapter.listener.onSoundPreview(item)
        }

        @JvmStatic
        fun handleCheckedChange(adapter: SoundDialogAdapter, item: Attachment, isChecked: Boolean) {
            // An unchecking event does nothing, so a radio button turned off never changes the
            // choice.
            if (isChecked) onItemClick(adapter, item)
        }
    }
}
