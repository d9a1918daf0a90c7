package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binding for view_font_dialog that keeps only the FrameLayout root; FontDialogView binds its
 * children with ButterKnife.
 */
public final class FontDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FontDialogBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching to parent; the caller adds getRoot() itself.
     */
    @NonNull
    public static FontDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_font_dialog, parent, false);
        return new FontDialogBinding((FrameLayout) root);
    }
}
