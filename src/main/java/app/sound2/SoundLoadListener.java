/*
 * SoundPool load callback that records the finished sound in its owning SoundPlayer and starts it
 * at once; the name, URI and looping flag given to the constructor are copied into the new Sound
 * entry.
 */
package app.sound2;

import android.media.SoundPool;
import android.net.Uri;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final String soundName;
    public final Uri uri;
    public final boolean looping;
    public final SoundPlayer owner;

    @Override
    public final void onLoadComplete(SoundPool soundPool, int id, int status) {
        // The id delivered by the pool is stored in the entry, which is registered under soundName
        // before playback starts.
        SoundPlayer.Sound sound = new SoundPlayer.Sound(soundName, uri, id, -1, looping);
        SoundPlayer.getSoundMap(owner).put(soundName, sound);
        SoundPlayer.startPlayback(owner, sound);
    }

    public SoundLoadListener(String soundName, Uri uri, boolean looping, SoundPlayer owner) {
        this.soundName = soundName;
        this.uri = uri;
        this.looping = looping;
        this.owner = owner;
    }
}
