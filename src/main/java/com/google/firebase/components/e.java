/*
 * Runnable that stores two arguments and a kind code, then on run casts the arguments and forwards
 * them to one of three static calls.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

public final class e implements Runnable {
    public final int e;
    public final Object g;
    public final Object f;

    public e(Object first, Object second, int kind) {
        this.e = kind;
        this.g = first;
        this.f = second;
    }

    @Override
    public final void run() {
        // Kind 0 calls ComponentRuntime.d and kind 1 calls ComponentRuntime.c, with g as the first
        // argument in each; any other kind calls EventBus.a. Wrong argument types surface as
        // ClassCastException only when run executes.
        switch (e) {
            case 0:
                ComponentRuntime.d((OptionalProvider) this.g, (Provider) this.f);
                return;
            case 1:
                ComponentRuntime.c((LazySet) this.g, (Provider) this.f);
                return;
            default:
                EventBus.a((Map.Entry) this.g, (Event) this.f);
        }
    }
}
