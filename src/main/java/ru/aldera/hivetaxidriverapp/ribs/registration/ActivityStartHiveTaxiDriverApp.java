/*
 * Asks for a four-digit organisation code and looks it up on the central servers, trying each one
 * in turn. On success the returned URLs are sorted by priority when there are several, handed to
 * the login helper, and the start screen opens. A null body, a failed call or a thrown exception
 * resubmits the same code to the next server. indexApiUrl holds the next server to try, so retries
 * and later taps continue from where the last attempt stopped until every server has been tried.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hivetaxi.driver.ostkovrov.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import config.Constants;
import ui.registration.SortComparator;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper;
import ru.aldera.hivetaxidriverapp.data.network.rest.connection.CentralConnectionsResult;
import ru.aldera.hivetaxidriverapp.data.network.rest.connection.Url;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ActivityStartHiveTaxiDriverApp extends AppCompatActivity {

    public static final int INITIAL_STATE = 0;

    @BindView(R.id.ap_progress_frame) FrameLayout progressFrame;
    @BindView(R.id.pin_value) EditText etOrgCode;

    private Unbinder unbinder;

    /**
     * The bus is registered in onCreate and unregistered in onDestroy.
     */
    private final HiveBus bus = App.instance.getComponent().getHiveBus();

    {
        // Instance initializers run in textual order with field initializers, so initialize() runs
        // after the bus is fetched and before loginHelper is read from the network component.
        App.instance.getComponent().initialize();
    }

    private final CentralLoginHelper loginHelper =
            App.instance.getComponent().getNetwork().getCentralLoginHelper();

    /**
     * Index of the next entry in Constants.SERVERS. It goes back to 0 once every server was tried.
     */
    private int indexApiUrl = 0;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.f_preparing_hivetaxi_driverapp);
        unbinder = ButterKnife.bind(this);

        bus.register(this);

        etOrgCode.setOnEditorActionListener(new EditorActionRouter(this, 1));
        etOrgCode.requestFocus();
    }

    @Override protected void onDestroy() {
        unbinder.unbind();
        bus.unregister(this);

        super.onDestroy();
    }

    @OnClick(R.id.send_pin) public void sendCode() {
        // The code is trimmed, so " 1234 " counts as four characters.
        String code = etOrgCode.getText().toString().trim();
        submitOrgCode(code);
    }

    private void submitOrgCode(final String code) {

        // Only the length is checked here; a four-character code that is not a number makes
        // parseInt throw, and the catch below moves on to the next server.
        if(code.length()!=4){
            etOrgCode.setError(getString(R.string.error_lenght_code));
            return;
        }

        // Once every server was tried, the field is cleared, the error dialog is shown and the
        // next tap starts again from the first server.
        if(indexApiUrl>=Constants.centralServers.length){
            indexApiUrl = 0;
            etOrgCode.setText("");
            etOrgCode.setError(null);
            new AlertDialog.Builder(this, R.style.V3OrderDialog)
                    .setTitle(R.string.title_value_error)
                    .setMessage(R.string.message_error_code)
                    .setCancelable(true)
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
            return;
        }

        // Example: with three servers the first tap uses index 0, and failures move through 1 and
        // 2. The fourth call sees 3 >= 3, shows the dialog and resets the index to 0.
        String url = Constants.centralServers[indexApiUrl];
        // Incremented before the request, so a failure path that calls submitOrgCode again tries
        // the next server.
        indexApiUrl++;

        try {
            int codeApi = Integer.parseInt(code);
            Call<CentralConnectionsResult> call =
                    loginHelper.getApiCentral(url).getConnectionsOrgCode(codeApi);
            call.enqueue(new Callback<CentralConnectionsResult>() {
                @Override public void onResponse(
                        @NonNull final Call<CentralConnectionsResult> call,
                        @NonNull final Response<CentralConnectionsResult> response) {
                    // etOrgCode becomes null when the bindings are cleared in onDestroy, so a
                    // response reaching a closed screen stops here without retrying.
                    if (etOrgCode == null) return;
                    CentralConnectionsResult connectionsResult = response.body();
                    if (connectionsResult != null) {
                        applyServerUrls(ActivityStartHiveTaxiDriverApp.this, connectionsResult.urls);
                    }else{
                        // Retrofit returns a null body for unsuccessful responses, and that case
                        // moves on to the next server just like a failure.
                        ActivityStartHiveTaxiDriverApp.this.submitOrgCode(code);
                    }
                }

                @Override public void onFailure(@NonNull final Call<CentralConnectionsResult> call,
                                                @NonNull Throwable t) {
                    t.printStackTrace();
                    if (etOrgCode == null) return;
                    ActivityStartHiveTaxiDriverApp.this.submitOrgCode(code);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Catches a parse error or an error while building the call; it is retried with the
            // next server because the index was already advanced.
            ActivityStartHiveTaxiDriverApp.this.submitOrgCode(code);
        }
    }

    /**
     * Sorts the caller's list in place, so urls must be non-null and mutable, and the login helper
     * gets the addresses in priority order.
     */
    static void applyServerUrls(final ActivityStartHiveTaxiDriverApp activity, List<Url> urls) {
        if (urls.size() > 1) {
            Collections.sort(urls, SortComparator.BY_PRIO);
        }
        ArrayList<String> addresses = new ArrayList<>();
        for (Url api : urls) {
            addresses.add(api.url);
        }
        activity.loginHelper.setAPIUrl(addresses);
        activity.progressFrame.setVisibility(View.GONE);
        Intent intent = new Intent(activity, ActivityStart.class);
        // FLAG_ACTIVITY_NEW_TASK starts the start screen in a new task where needed, and this
        // activity then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Only this activity is finished; both the toolbar back button and the system back key end up
     * here.
     */
    @OnClick(R.id.reg_toolbar_back) public void closeApp() {
        finish();
    }

    @Override public void onBackPressed() {
        closeApp();
    }
}
