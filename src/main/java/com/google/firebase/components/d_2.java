/*
 * Provider whose get depends on the variant a: variant 0 gives an immutable empty set, and any
 * other value returns OptionalProvider.a().
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class d_2 implements Provider {
    /**
     * b and c are prebuilt instances for variants 0 and 1.
     */
    public static final d_2 b = new d_2(0);
    public static final d_2 c = new d_2(1);
    public final int a;

    public d_2(int variant) {
        this.a = variant;
    }

    @Override
    public final Object get() {
        switch (a) {
            case 0:
                return Collections.emptySet();
            default:
                return OptionalProvider.a();
        }
    }

}
