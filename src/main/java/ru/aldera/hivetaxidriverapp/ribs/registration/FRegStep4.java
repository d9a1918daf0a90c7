/*
 * Reads the confirmation code and sends it, together with the driverId saved in step 3, to the
 * hive API. The reply is handed to RegStep4Callback along with this fragment and the activity. The
 * code field's editor actions go through EditorActionRouter, tagged with step number 4.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hivetaxi.driver.ostkovrov.R;

import app.driver.settings.SessionStore;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;

/**
 * Step 4: the code sent for the submitted registration. RegStep4Callback stores the credentials
 * of the reply and returns to ActivityStart.
 */
public final class FRegStep4 extends RegStepFragment {

    @BindView(R.id.reg_step4_code) EditText codeValue;

    private Unbinder unbinder;

    /**
     * Both dependencies come from the app component when the fragment is constructed. preferences
     * is package-visible, unlike hiveApi.
     */
    final SessionStore preferences = App.instance.getComponent().getSessionStore();
    private final HRApi hiveApi = App.instance.getComponent().getNetwork().getHiveApi();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_step4, container, false);
        unbinder = ButterKnife.bind(this, view);
        ((ActivityRegistration) getActivity()).setHeaderTitle(getString(R.string.reg_step4_title));
        codeValue.setOnEditorActionListener(new EditorActionRouter(this, 4));
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.reg_step4_send)
    void sendStepTreeCode() {
        String code = codeValue.getText().toString().trim();
        // A code of only spaces trims to empty and is rejected without sending a request.
        if (code.isEmpty()) {
            showError(getString(R.string.reg_fill_all_fields));
            return;
        }
        ActivityRegistration activity = (ActivityRegistration) getActivity();
        // showProgress runs before the call is queued and is not undone in this method.
        showProgress();
        hiveApi.initDriverConfirm(activity.state.holder.driverId, code)
                .enqueue(new RegStep4Callback(this, activity));
    }
}
