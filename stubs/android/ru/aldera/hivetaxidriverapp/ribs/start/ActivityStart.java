// Temporary stand-in for ribs/start/ActivityStart.kt until it compiles (the lead brings Start in),
// like the MainActivity stand-in: the launcher that the registration screens return to by Intent.
// Delete this file when ActivityStart.kt joins the build.
package ru.aldera.hivetaxidriverapp.ribs.start;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityStart extends AppCompatActivity {
}
