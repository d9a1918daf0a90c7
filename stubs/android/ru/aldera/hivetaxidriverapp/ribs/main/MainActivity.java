// Temporary stand-in for ribs/main/MainActivity.kt until it compiles (it needs every screen
// MainRouter opens), like the DriverService stand-in: the activity that notifications and the
// inspection photo screen name, with the launchers the photo screen calls. Delete this file when
// MainActivity.kt joins the build.
package ru.aldera.hivetaxidriverapp.ribs.main;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class MainActivity extends AppCompatActivity {
    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });
    public final ActivityResultLauncher<String> storagePermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> { });

    /** MainActivity.kt's companion object Starter, as FValidatePin calls it. */
    public static final Starter Starter = new Starter();

    public static final class Starter {
        public void start(Context context, Intent intent) {
            Intent startIntent = new Intent(context, MainActivity.class);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent != null && intent.getExtras() != null) startIntent.putExtras(intent.getExtras());
            context.startActivity(startIntent);
        }
    }

    final MutableStateFlow<Boolean> mutableLoadingState = StateFlowKt.MutableStateFlow(false);
    public final StateFlow<Boolean> loadingFlow = mutableLoadingState;
}
