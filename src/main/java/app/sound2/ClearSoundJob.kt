/*
 * After waiting delayMillis, clears the player's current sound only if it still has this job's
 * key, so a newer sound is kept. It then starts any pending sound and empties the pending slot.
 */
package app.sound2

import kotlinx.coroutines.delay

class ClearSoundJob(
    private val delayMillis: Long,
    private val soundPlayer: SoundPlayer,
    private val job: SoundPlayer.Sound
)
{
    suspend fun run()
    {
        delay(delayMillis)

        if (job.soundKey == soundPlayer.currentSound.get()?.soundKey) {
            soundPlayer.currentSound.set(null)
        }

        val pendingJob = soundPlayer.pendingSound.get()
        if (pendingJob != null) {
            soundPlayer.startPlayback(pendingJob)

            soundPlayer.pendingSound.set(null)
        }
    }
}
