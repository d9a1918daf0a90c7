// SoundPool for the app's sound player, which loads each sound from a file descriptor (a raw
// resource or a chosen ringtone): Robolectric's shadow loads only paths and resources, so a
// descriptor load is taken as a load of the path "sound" that reports itself done on the main
// looper after load returns, as the device does; its plays are then kept like any other
// (wasPathPlayed("sound")).
package shadows;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSoundPool;

@Implements(SoundPool.class)
public class ShadowSoundPoolFd extends ShadowSoundPool {
    @RealObject private SoundPool pool;
    private SoundPool.OnLoadCompleteListener listener;

    @Implementation
    @Override
    protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
        super.setOnLoadCompleteListener(listener);
        this.listener = listener;
    }

    @Implementation
    protected int load(AssetFileDescriptor afd, int priority) {
        int id = load("sound", priority);
        // The listener set when the load ends hears of it, as on the device.
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onLoadComplete(pool, id, 0); });
        return id;
    }
}
