/*
 * Loads the device's ringtones as Attachments and emits the finished list once to the given
 * collector. The lookup runs on the IO dispatcher. For each position in the ringtone list, it
 * queries the content resolver for that URI's title. It then adds an Attachment with the position,
 * title, URI and false.
 */
package app.sound2

import android.database.Cursor
import android.media.RingtoneManager
import android.provider.MediaStore
import app.attachment.Attachment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class SoundListLoader(private val soundPlayer: SoundPlayer) {

    suspend fun loadSoundList(resultFlowCollector: FlowCollector<List<Attachment>>) {
        resultFlowCollector.emit(
            withContext(Dispatchers.IO) {
                val list = ArrayList<Attachment>()

                val ringtoneManager = RingtoneManager(soundPlayer.context)
                // TYPE_ALL lists ringtone, notification and alarm sounds together.
                ringtoneManager.setType(RingtoneManager.TYPE_ALL)

                val cursor2 = soundPlayer.context.contentResolver


                val columns = arrayOf(MediaStore.Audio.AudioColumns.TITLE)

                val ringtoneCursor = ringtoneManager.cursor
                val count = ringtoneCursor.count
                // The loop index is both the ringtone position and the Attachment id. A skipped
                // entry leaves a gap in the ids, so three ringtones with the second missing give
                // ids 0 and 2.
                for (i in 0 until count) {
                    val uri = ringtoneManager.getRingtoneUri(i)

                    val userRingtone: Cursor? =
                        cursor2.query(
                            uri,
                            columns, null, null,
                            null
                        )
                    // A null query result skips that ringtone, so the list can be shorter than
                    // count.
                    if (userRingtone != null) {
                        userRingtone.moveToFirst()

                        // Column 0 is TITLE, the only column requested.
                        val name = userRingtone.getString(0)

                        list.add(
                            Attachment(
                                i,
                                name,
                                uri,
                                false
                            )
                        )
                    }
                    // Each per-ringtone cursor is closed inside the loop, before the next query.
                    userRingtone?.close()
                }
                // The ringtone list cursor is closed only after every position has been read.
                ringtoneCursor.close()
                list
            }
        )
    }
}
