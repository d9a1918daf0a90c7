// Temporary stand-in for ribs/main/MainActivity.kt until it compiles (it needs every screen
// MainRouter opens), like the DriverService stand-in: the activity that notifications and the
// inspection photo screen name, with the launchers the photo screen calls. Delete this file when
// MainActivity.kt joins the build.
package ru.aldera.hivetaxidriverapp.ribs.main;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });
    public final ActivityResultLauncher<String> storagePermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> { });
    public final ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> { });
}
