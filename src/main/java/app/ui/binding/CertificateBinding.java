/*
 * Inflates the view_certificate layout without attaching it, requires the wv_fragment_covid
 * WebView inside it, and holds the ConstraintLayout root and that WebView for the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class CertificateBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final WebView covidWebView;

    private CertificateBinding(@NonNull ConstraintLayout rootView,
            @NonNull WebView covidWebView) {
        this.rootView = rootView;
        this.covidWebView = covidWebView;
    }

    @NonNull
    public static CertificateBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent) {
        // With attachToRoot false, the parent (which may be null) only supplies layout parameters;
        // the caller adds getRoot() to a container.
        View root = inflater.inflate(R.layout.view_certificate, parent, false);
        int id;
        WebView covidWebView;
        id = R.id.wv_fragment_covid;
        covidWebView = ViewBindings.findChildViewById(root, id);
        // When the WebView is absent, a NullPointerException carries its full resource name, such
        // as package:id/wv_fragment_covid, so a layout change that drops or renames it fails here
        // at once.
        if (covidWebView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new CertificateBinding((ConstraintLayout) root, covidWebView);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
