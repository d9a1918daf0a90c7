/*
 * Inflates the view_withdrawal_inputs layout without attaching it and keeps the root as a plain
 * View, with no child lookups and no cast, so any root element type is accepted.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.ostkovrov.R;

import java.util.Objects;

public final class WithdrawalInputsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private WithdrawalInputsBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static WithdrawalInputsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_withdrawal_inputs, parent, false);

        // The null check throws a NullPointerException with the message rootView instead of
        // building a binding whose getRoot() returns null; the (View) cast has no effect on the
        // type.
        return new WithdrawalInputsBinding(
                (View) Objects.requireNonNull(root, "rootView"));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
