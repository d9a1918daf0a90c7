/*
 * Plays app sounds chosen by key, mostly through a SoundPool, with a MediaPlayer for one-off
 * clips. play uses a cached Sound if there is one. Otherwise it resolves a URI, loads it into the
 * pool and stores a SoundLoadListener under the sample id, and the pool's load-complete callback
 * hands the result to that listener. startPlayback plays a sound and tracks it in currentSound; a
 * looping sound it interrupts moves to pendingSound, so stopSound can still find it by key.
 * initPool must run before play or the ride sounds do anything, because they launch on the scope
 * it creates.
 */
package app.sound2

import android.content.ContentResolver
import android.content.Context
import android.media.AudioAttributes
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.SoundPool
import android.net.Uri
import android.provider.MediaStore
import androidx.collection.SimpleArrayMap
import androidx.core.net.toUri
import app.attachment.Attachment
import app.logging.ErrorLogger
import com.hivetaxi.driver.ostkovrov.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicReference

class SoundPlayer(internal val context: Context) {

    /**
     * Holds the volume, the preorder flag, the migration flag and one saved URI string per sound
     * key.
     */
    internal val prefs = context.getSharedPreferences("soundsettings", Context.MODE_PRIVATE)

    /**
     * Sounds already in the pool, by key. A hit in play skips loading. release and clearSounds
     * empty it.
     */
    private val soundMap = SimpleArrayMap<String, Sound>()
    /** The key and replay flag of each load still running, by its sample id. */
    private val loads = HashMap<Int, SoundLoadListener>()
    /**
     * The sound last started on the pool, or null when none is tracked. An unforced play call only
     * goes ahead while this is null.
     */
    internal val currentSound = AtomicReference<Sound?>()
    /**
     * A looping sound that a newer sound displaced. startPlayback sets its streamId to -1 before
     * storing it here.
     */
    internal val pendingSound = AtomicReference<Sound?>()

    private var soundPool: SoundPool? = null
    private var scope: CoroutineScope? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Timer for the latest single-pass sound. A newer one cancels it, and so does stopAll.
     */
    private var playJob: Job? = null

    /**
     * Stops whatever is current and plays sound at the stored volume, with loop -1 (endless) for
     * replay sounds and 0 for a single pass.
     */
    internal fun startPlayback(sound: Sound) {
        currentSound.get()?.let { current ->
            val currentStreamId = current.streamId
            // A looping sound is kept aside so that it can still be stopped by its key
            if (current.isReplay) {
                current.streamId = -1
                pendingSound.set(current)
            }
            soundPool?.autoPause()
            soundPool?.stop(currentStreamId)
        }
        // Priority 1, rate 1f. SoundPool.play returns 0 on failure, and a missing pool also gives
        // 0 through the elvis.
        val streamId = soundPool?.play(sound.soundId, getVolume(), getVolume(), 1, if (sound.isReplay) -1 else 0, 1f)
            ?: 0
        // A result of 0 rebuilds the pool, and the sound is neither played nor recorded as
        // current.
        if (streamId == 0) {
            release()
            initPool()
        } else {
            sound.streamId = streamId
            currentSound.set(sound)

            // For a single pass, the clip's duration decides when the sound stops counting as
            // current.
            if (!sound.isReplay) {
                try {
                    MediaMetadataRetriever().also {
                        val duration = try {
                            it.setDataSource(context, sound.uri)
                            // When the metadata has no duration, the value is 0, so the check runs
                            // after only 50 ms.
                            it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                        } finally {
                            it.release()
                        }
                        // Only one timer lives at a time, so the timer of any earlier single-pass
                        // sound is dropped.
                        playJob?.cancel()
                        playJob = scope?.launch {
                            // Example: a 1200 ms clip is checked at 1250 ms. If its stream is
                            // still current, currentSound is cleared and unforced play calls work
                            // again.
                            delay(duration + 50)
                            if (sound.streamId == currentSound.get()?.streamId) {
                                if (currentSound.compareAndSet(sound, null)) {
                                    delay(2000)
                                }
                            } else if (sound.streamId == pendingSound.get()?.streamId) {
                                pendingSound.set(null)
                            }
                        }
                    }
                } catch (exception: IllegalArgumentException) {
                    // If reading the metadata fails, the error is logged and no new timer is
                    // scheduled. The sound stays current until something stops it.
                    ErrorLogger.logger.log(exception)
                } catch (exception: SecurityException) {
                    ErrorLogger.logger.log(exception)
                } catch (exception: NullPointerException) {
                    ErrorLogger.logger.log(exception)
                }
            }
        }
    }

    /**
     * Empties the caches and tracked sounds and cancels the scope, which drops queued play and
     * ride-sound coroutines. It then releases both players. initPool must run again before
     * anything plays.
     */
    fun release() {
        soundMap.clear()
        loads.clear()
        currentSound.set(null)
        pendingSound.set(null)
        scope?.cancel()
        scope = null

        mediaPlayer?.run {
            stop()
            release()
        }
        mediaPlayer = null

        soundPool?.let {
            currentSound.get()?.let { sound ->
                it.autoPause()
                it.stop(sound.soundId)
            }
            it.release()
        }
        soundPool = null
    }

    // A user-chosen sound saved under the key wins over the bundled resource
    fun getSoundUri(soundConstant: String): Uri? =
        prefs.getString(soundConstant, null)?.run {
            // A stored string is parsed as it is. The bundled table is only consulted when nothing
            // is saved for the key; an unlisted key gives null, and play then does nothing.
            toUri()
        }
            ?: when (soundConstant) {
                "got_new_order" -> R.raw.new_order
                "order_offer1" -> R.raw.offer1
                "order_offer2" -> R.raw.offer2
                "pre_order" -> R.raw.new_pre_order
                "push_sound" -> R.raw.push
                "news_sound" -> R.raw.push
                "close_tariff_sound" -> R.raw.driver_plan_closed
                "change_pre_order_time" -> R.raw.change_pre_order_time
                "confirm_preorder" -> R.raw.confirm_preorder
                "order_changed" -> R.raw.order_changed
                "order_assigned" -> R.raw.order_assigned
                "order_canceled" -> R.raw.order_canceled
                else -> null
            }?.run {
                // The resource id becomes an android.resource URI, with the package as authority
                // and the numeric id as path, so the content resolver can open it like a
                // user-chosen file.
                Uri
                    .Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(context.packageName)
                    .path(toString())
                    .build()
            }

    /**
     * Creates only the scope or pool that is missing, so it is harmless to call repeatedly or
     * after release. With SupervisorJob, one failing launch does not cancel its siblings.
     */
    fun initPool() {
        if (scope == null) {
            scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        }
        if (soundPool == null) {
            val attributes =
                AudioAttributes
                    .Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()

            soundPool =
                SoundPool
                    .Builder()
                    .setAudioAttributes(attributes)
                    .build()
                    .apply { setOnLoadCompleteListener { pool, id, status -> loads.remove(id)?.onLoadComplete(pool, id, status) } }
        }
    }

    @JvmOverloads
    fun play(
        key: String,
        replay: Boolean = false,
        force: Boolean = true,
    ) {
        // Nothing starts while a sound is playing unless forced
        if (currentSound.get() == null || force) {
            // Runs on the main-thread scope. Before initPool the scope is null and the call does
            // nothing.
            scope?.launch {
                val sound = soundMap.get(key)
                if (sound == null) {
                    getSoundUri(key)?.run {
                        // The pool's listener hands the finished load to the key and replay flag
                        // of this request.
                        try {
                            context.contentResolver
                                .openAssetFileDescriptor(this, "r")
                                ?.use { fd ->
                                    soundPool?.load(fd, 1).let {
                                        // load returns 0 on failure, which rebuilds the pool. A
                                        // null result, meaning no pool, is skipped.
                                        if (it == 0) {
                                            release()
                                            initPool()
                                        } else if (it != null) loads[it] = SoundLoadListener(key, this, replay, this@SoundPlayer)
                                    }
                                }
                        } catch (exception: FileNotFoundException) {
                            // A saved URI that cannot be opened is forgotten, so the next call
                            // falls back to the bundled resource.
                            exception.printStackTrace()
                            removeSound(key)
                        } catch (exception: NullPointerException) {
                            exception.printStackTrace()
                            removeSound(key)
                        }
                    }
                } else {
                    // The copy carries the requested replay flag and replaces the cached entry, so
                    // the cache keeps the flag used last.
                    sound.copy(isReplay = replay).let { s ->
                        soundMap.put(key, s)
                        startPlayback(s)
                    }
                }
            }
        }
    }

    /**
     * Releases any earlier MediaPlayer, then plays uri if given, else the key's resource. Keys
     * outside the table, such as order_offer2, play the push sound. MediaPlayer.create returns
     * null on failure, and mediaPlayer is then left null.
     */
    fun playMediaPlayer(
        soundKeyConstant: String,
        uri: Uri? = null,
    ) {
        mediaPlayer?.run {
            stop()
            release()
        }

        val res = when (soundKeyConstant) {
            "got_new_order" -> R.raw.new_order
            "order_offer1" -> R.raw.offer1
            "pre_order" -> R.raw.new_pre_order
            "close_tariff_sound" -> R.raw.driver_plan_closed
            "order_changed" -> R.raw.order_changed
            else -> R.raw.push
        }

        val player =
            if (uri != null) MediaPlayer.create(context, uri) else MediaPlayer.create(context, res)

        player?.setVolume(getVolume(), getVolume())
        player?.start()
        mediaPlayer = player
    }

    fun stopAll() {
        // The tracked sounds and the timer are cleared first. Only the stream of the sound that
        // was current is stopped on the pool; pendingSound is cleared without a stop call.
        val stopped = currentSound.getAndSet(null)
        pendingSound.set(null)
        playJob?.cancel()
        playJob = null

        soundPool?.let {
            stopped?.let { sound ->
                soundPool?.autoPause()
                soundPool?.stop(sound.streamId)
            }
        }
        mediaPlayer?.run {
            stop()
            release()
        }
        mediaPlayer = null
    }

    /**
     * Checks the current sound first, then the pending one. If both hold the same key, only the
     * current one is stopped. An unknown key returns without touching the pool.
     */
    fun stopSound(soundKey: String) {
        val currentSound = currentSound.get()
        val pendingSound = pendingSound.get()
        val streamId: Int
        when (soundKey) {
            currentSound?.soundKey -> {
                streamId = currentSound.streamId
                this.currentSound.set(null)
            }
            pendingSound?.soundKey -> {
                streamId = pendingSound.streamId
                this.pendingSound.set(null)
            }
            else -> return
        }
        soundPool?.run {
            // autoPause pauses every active stream before the chosen stream is stopped.
            autoPause()
            stop(streamId)
        }
    }

    fun clearSounds() {
        soundMap.clear()
    }

    /**
     * Reads the first row's title on the IO dispatcher. A null cursor, no rows or a null title
     * gives null; otherwise the result is an Attachment with id -1 built from the title and the
     * URI.
     */
    suspend fun getSoundData(soundUri: Uri) =
        withContext(Dispatchers.IO) {
            context.contentResolver
                .query(soundUri, arrayOf(MediaStore.Audio.AudioColumns.TITLE), null, null, null)
                ?.use { cursor ->
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        cursor.getString(0)?.let {
                            Attachment(-1, it, soundUri, false)
                        }
                    } else {
                        null
                    }
                }
        }

    /**
     * Defaults to full volume, 1.0, when unset. Every caller passes it for both channels.
     */
    fun getVolume(): Float = prefs.getFloat("volume", 1.0f)

    fun isPreorderSoundEnabled(): Boolean = prefs.getBoolean("is_preorder_sound_enable", true)

    /**
     * Each collection hands this flow's collector to a new SoundListLoader.
     */
    fun soundFlow() = flow<List<Attachment>> { SoundListLoader(this@SoundPlayer).loadSoundList(this) }

    /**
     * Stops the current pool sound through stopSound, then replaces any MediaPlayer with the
     * end-ride clip.
     */
    fun playEndRideSound() {
        scope?.launch {
            currentSound.get()?.let { stopSound(it.soundKey) }
            mediaPlayer?.run {
                stop()
                release()
            }
            MediaPlayer.create(context, R.raw.end_ride).let {
                it.setVolume(getVolume(), getVolume())
                it.start()
                mediaPlayer = it
            }
        }
    }

    fun playStartRideSound() {
        scope?.launch {
            // Replacing the player waits 3000 ms. A release during that wait cancels the scope, so
            // the clip never starts.
            delay(3000)
            mediaPlayer?.run {
                stop()
                release()
            }
            MediaPlayer.create(context, R.raw.start_ride).let {
                it.setVolume(getVolume(), getVolume())
                it.start()
                mediaPlayer = it
            }
        }
    }

    fun removeSound(soundKey: String) {
        // With the saved URI gone, getSoundUri falls back to the bundled resource for this key.
        prefs.edit().remove(soundKey).apply()
    }

    fun setPreorderSoundEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("is_preorder_sound_enable", enabled).apply()
    }

    fun saveSoundUri(
        key: String?,
        uri: Uri,
    ) {
        // Saved as the string form that getSoundUri parses back with toUri.
        prefs
            .edit()
            .putString(key, uri.toString())
            .apply()
    }

    fun setVolume(value: Float) {
        prefs.edit().putFloat("volume", value).apply()
    }

    /**
     * soundId is the pool sample id. streamId changes: startPlayback sets it after play, and sets
     * -1 on a looping sound it moves aside.
     */
    data class Sound(
        val soundKey: String,
        val uri: Uri,
        val soundId: Int,
        var streamId: Int,
        val isReplay: Boolean,
    )

    init {
        // One-time migration of the stored sound settings for these keys
        if (!prefs.getBoolean("full_migrated", false)) {
            val list =
                listOf(
                    "got_new_order",
                    "order_offer1",
                    "order_offer2",
                    "pre_order",
                    "push_sound",
                    "news_sound",
                    "close_tariff_sound",
                )
            CoroutineScope(Dispatchers.IO).launch(
                CoroutineExceptionHandler { _, throwable -> ErrorLogger.logger.log(throwable) },
            ) { MigratePreferencesJob(this@SoundPlayer, list).migratePreferences() }
        }
    }

    /**
     * Gives Java callers static access to the private cache and to the internal startPlayback.
     */
    companion object {
        @JvmStatic fun getSoundMap(player: SoundPlayer) = player.soundMap
        @JvmStatic fun startPlayback(player: SoundPlayer, sound: Sound) = player.startPlayback(sound)
    }
}
