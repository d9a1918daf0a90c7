/*
 * Otto event bus that accepts posts from any thread and delivers them on the Android main thread,
 * using a WeakHandler when called from another thread. Exceptions from registration,
 * unregistration and dispatch are printed instead of reaching the caller, so a failing subscriber
 * or a repeated unregister does not stop the calling code.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

import android.os.Looper;

import com.badoo.mobile.util.WeakHandler;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public final class HiveBus extends Bus {
    private final WeakHandler mHandler;

    public HiveBus() {
        // ThreadEnforcer.ANY turns off Otto's own thread check, because post handles the move to
        // the main thread itself.
        super(ThreadEnforcer.ANY);

        mHandler = new WeakHandler(Looper.getMainLooper());
    }

    @Override
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }

        try {
            super.register(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregister(Object subscriber) {
        try {
            super.unregister(subscriber);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) { // Throws an exception if the object wasn't registered in the first place.
            e.printStackTrace();
        }
    }

    private void dispatchPost(Object event) {
        try {
            super.post(event);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void post(final Object event) {
        // On the main thread the event is dispatched synchronously, so subscribers run before post
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchPost(event);
        } else {
            // Доставляем событие в главном потоке.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchPost(event);
                }
            });
        }
    }
}
