/*
 * Base fragment for the registration screens: back navigation is refused by default, and the
 * fragment leaves the app event bus when its view is destroyed.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import androidx.fragment.app.Fragment;

import ru.aldera.hivetaxidriverapp.App;

public class RegBaseFragment extends Fragment {

    public boolean canGoBack() {
        return false;
    }

    @Override
    public void onDestroyView() {
        App.instance.getComponent().eventBus().unregister(this);
        super.onDestroyView();
    }

    final ActivityInitPin getInitPinActivity() {
        return (ActivityInitPin) getActivity();
    }
}
