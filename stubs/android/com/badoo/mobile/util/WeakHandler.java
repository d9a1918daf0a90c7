package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for badoo's android-weak-handler (not served by the registry): posts runnables to a
 * looper's queue through a plain android.os.Handler. Only the members the app calls.
 */
public class WeakHandler {
    private final Handler handler;

    public WeakHandler() {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public WeakHandler(Looper looper) {
        handler = new Handler(looper);
    }

    public final boolean post(Runnable r) {
        return handler.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }
}
