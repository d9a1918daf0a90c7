/*
 * Inflates the view_withdrawal layout without attaching it and wraps its FrameLayout root. No
 * children are looked up, so the layout can change freely as long as its root stays a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.ostkovrov.R;

import java.util.Objects;

public final class WithdrawalBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private WithdrawalBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static WithdrawalBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_withdrawal, parent, false);

        // requireNonNull throws a NullPointerException with the message rootView if the inflater
        // returns null; the cast runs on its result.
        return new WithdrawalBinding((FrameLayout)Objects.requireNonNull(root, "rootView"));
    }

    @NonNull
    public final FrameLayout getRootView() {
        return this.rootView;
    }

    /**
     * Overrides getRoot with the narrower FrameLayout return type, so getRoot() and getRootView()
     * give the same object with the same type.
     */
    @Override
    @NonNull
    public final FrameLayout getRoot() {
        return this.rootView;
    }
}
