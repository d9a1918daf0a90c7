// Temporary stand-in for ribs/start/ActivityStart.kt (the lead's, not in the build yet): the settings
// screen's change-server flow relaunches the start screen through ActivityStart.start(context).
// Delete this file when ActivityStart.kt comes into the build.
package ru.aldera.hivetaxidriverapp.ribs.start;
public class ActivityStart extends androidx.appcompat.app.AppCompatActivity {
    public static void start(android.content.Context context) {
        android.content.Intent intent = new android.content.Intent(context, ActivityStart.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
