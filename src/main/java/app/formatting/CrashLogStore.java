/*
 * Keeps a list of server errors in a text file under the app's files directory, with one
 * Gson-serialized ServerError per line. logError loads the current list, appends the new error and
 * rewrites the whole file through saveCrashes. loadCrashes parses the lines back and sorts them
 * newest first. Both file paths come from getCrashDir, which reaches the Context through the
 * application component.
 */
package app.formatting;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;

@Deprecated
public final class CrashLogStore {
    /**
     * Replaces the file with exactly the given list, whose items must be ServerError objects. The
     * old file is deleted first, so the writer opened in append mode starts from an empty file.
     * Write failures are only printed, which can leave a partially written file.
     */
    public static void saveCrashes(ArrayList list) {
        String file_name = "/crash_driver.txt";
        String filepath = getCrashDir();
        File dir = new File(filepath);
        String full_path = dir.toString() + file_name;
        if (!dir.exists()) {
            // mkdir creates only the last path level, which is enough here because its parent is
            // the app's files directory.
            dir.mkdir();
        }
        File file = new File(full_path);
        if (file.exists()) {
            file.delete();
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(full_path, true);
            for (ServerError serverError : (List<ServerError>) list) {
                writer.write(new Gson().toJson(serverError) + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds a server error, stamped with the time it came, to the stored list that the debug screen
     * shows.
     */
    public static synchronized void logError(ServerError error) {
        error.time = System.currentTimeMillis();
        ArrayList<ServerError> list = loadCrashes();
        // loadCrashes returns null when the file does not exist yet, as on the first error, or
        // when it cannot be read or parsed; either way a new list is started.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(error);
        saveCrashes(list);
    }

    private static String getCrashDir() {
        Context context = App.instance.getComponent().getContext();
        String con = context.getFilesDir().getAbsolutePath();
        return con + "/crash";
    }

    public static ArrayList<ServerError> loadCrashes() {
        FileInputStream inputStream = null;
        try {
            File crashDir = new File(getCrashDir());
            File directory = new File(crashDir.toString());
            File file = new File(directory, "crash_driver.txt");
            inputStream = new FileInputStream(file);
            InputStreamReader streamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(streamReader);
            ArrayList<ServerError> crashList = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                ServerError userData = new Gson().fromJson(line, ServerError.class);
                crashList.add(userData);
            }
            inputStream.close();
            // Sorts newest first; a list of zero or one entries needs no sorting.
            if (crashList.size() > 1) {
                Collections.sort(crashList, ServerErrorTimeComparator.INSTANCE);
            }
            return crashList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
