/*
 * Base for the registration step fragments, with shared helpers that toggle the host
 * ActivityRegistration's progress bar and show long toasts.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hivetaxi.driver.ostkovrov.R;

public class RegStepFragment extends Fragment {

    final void hideProgress() {
        ActivityRegistration activity = (ActivityRegistration) getActivity();

        // Hiding needs the fragment to be visible, while showing only needs an attached activity.
        if (isVisible() && activity != null) {
            activity.vProgressBar.setVisibility(View.GONE);
        }
    }

    final void showProgress() {
        ActivityRegistration activity = (ActivityRegistration) getActivity();

        if (activity != null) {
            activity.vProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void showServerError() {
        // requireContext throws when the fragment is detached, so callers such as RegStep4Callback
        // check isVisible first.
        Toast.makeText(requireContext(), R.string.central_server_access_error, Toast.LENGTH_LONG).show();
    }

    public void showError(String text) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show();
    }
}
