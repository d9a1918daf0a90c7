/*
 * Records a driver's route for each order as GPX text files in the app's private files directory,
 * then zips them and uploads them once the order ends. While recording is not paused, live
 * location fixes are appended to track<order>.gpx and named events to point<order>.gpx. saveTrack
 * with trackWasRecorded true appends the header. With false it pauses recording and, on the shared
 * background pool, appends a closing block built from the database progress table and the
 * waypoints, zips the track, deletes both text files and uploads every pending archive. Scanning
 * for leftovers and building uploads share the instance monitor, and database reads and clears
 * share the database monitor.
 */
package app.collections;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.hivetaxi.driver.ostkovrov.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

import app.driver.settings.DriverState;
import app.formatting.TimeUtils;
import app.logging.ErrorLogger;
import app.storage.GpsDatabase;
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;
import ru.aldera.hivetaxidriverapp.data.network.rest.track.RespTrack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RideTracker {
    private final Context context;
    private final DriverState profile;
    private final GpsDatabase database;
    private final ApiProvider apiProvider;
    private String tracksDir;
    /**
     * Written by saveTrack on the caller's thread and read by the append methods on whatever
     * thread delivers locations, hence volatile. While it is true, both append methods drop their
     * input.
     */
    private volatile boolean paused = false;

    public RideTracker(Context context,
                       DriverState state,
                       GpsDatabase db,
                       ApiProvider api) {
        this.context = context;
        this.profile = state;
        this.database = db;
        this.apiProvider = api;
    }

    /**
     * Order id 0 means no order and is ignored. paused is set before the task is queued, so points
     * stop being appended at once, even while the archive task still waits for a pool thread.
     */
    public final void saveTrack(long orderId, boolean trackWasRecorded) {
        if (orderId == 0) return;
        paused = !trackWasRecorded;
        BackgroundExecutor.getExecutor()
                .execute(() -> archiveTrack(this, orderId, trackWasRecorded));
    }

    /**
     * Static, but always handed the instance it works on, and run on a pool thread. With
     * trackWasRecorded true it only appends the header to the track file. With false it appends
     * the closing block, then zips, cleans up and uploads.
     */
    public static void archiveTrack(RideTracker tracker, long orderId, boolean trackWasRecorded) {
        File dirFile = new File(tracker.getTracksDir());
        String trackPath = tracker.getTracksDir() + "/track" + orderId + ".gpx";
        // The mkdir result is ignored; if the directory cannot be made, the FileWriter below
        // throws and the exception is only printed.
        if (!dirFile.exists()) dirFile.mkdir();
        try (FileWriter writer = new FileWriter(trackPath, true)) {
            // The header resource is a format string filled with the app name, the order label
            // plus id, and the callsign label plus the driver's name.
            String header = String.format(
                    tracker.context.getString(R.string.track_heder),
                    tracker.context.getResources().getString(R.string.app_name),
                    tracker.context.getString(R.string.track_order) + " " + orderId,
                    tracker.context.getString(R.string.track_callsign) + " " + tracker.profile.name
            );
            // buildGpxTrack runs on both branches, so even when only the header is written it
            // queries the database and creates an empty point file if none exists.
            String fullTrack = tracker.buildGpxTrack(orderId);
            writer.write((!trackWasRecorded ? fullTrack : header) + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!trackWasRecorded) {
            try {
                File dir = new File(tracker.getTracksDir());
                String trackFile = dir.toString() + "/track" + orderId + ".gpx";
                String pointFile = dir.toString() + "/point" + orderId + ".gpx";
                String zipFile = dir.toString() + "/track" + orderId + ".zip";
                // Writes track<order>.zip with a single entry named after the gpx file, copying in
                // 2048-byte chunks. Try-with-resources closes the zip stream, which finishes the
                // archive before the originals are deleted below.
                try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(trackFile), 2048);
                     FileOutputStream fos = new FileOutputStream(zipFile);
                     ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(fos))) {
                    byte[] buffer = new byte[2048];
                    String entryName = trackFile.substring(trackFile.lastIndexOf("/") + 1);
                    out.putNextEntry(new ZipEntry(entryName));
                    int len;
                    while ((len = in.read(buffer, 0, 2048)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                // The text files are deleted only when zipping threw nothing. On an IOException
                // they stay in the directory for the leftover scan that runs right after.
                File tmpTrack = new File(trackFile);
                if (tmpTrack.exists()) tmpTrack.delete();
                File tmpPoint = new File(pointFile);
                if (tmpPoint.exists()) tmpPoint.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Takes the same monitor as uploadTrack2, so two finishing orders cannot scan the
            // directory and build requests at once. This scan also sends the zip just written.
            synchronized (tracker) {
                File dir = new File(tracker.getTracksDir());
                if (dir.exists()) tracker.processLeftoverFiles(dir);
            }
        }
    }

    /**
     * Appends one <trkpt> line per fix, with unrounded coordinates. A non-positive timestamp
     * leaves the gid empty; for example, 0 gives <cmt>gid:;</cmt>. The time comes from TimeUtils'
     * base time, not from the Location.
     */
    public final void appendTrackPoint(long orderId, Location location, long timestamp) {
        if (orderId == 0 || paused) return;
        String exts = timestamp > 0 ? "" + timestamp : "";
        String ts = currentTimestamp();
        String pointLine = "<trkpt lat=\"" + location.getLatitude() + "\" lon=\"" + location.getLongitude() + "\"><time>" + ts
                + "</time><magvar>" + location.getBearing() + "</magvar><speed>" + location.getSpeed()
                + "</speed><pdop>" + location.getAccuracy() + "</pdop><fix>" + location.getProvider()
                + "</fix><cmt>gid:" + exts + ";</cmt></trkpt>";
        File dirFile = new File(getTracksDir());
        String path = dirFile.toString() + "/track" + orderId + ".gpx";
        // Writes only if the tracks directory exists or was just created; otherwise the point is
        // dropped without notice.
        if (dirFile.exists() || dirFile.mkdir()) appendLine(pointLine, path);
    }

    /** Marks in the order's track where the app was when something happened (a waypoint). */
    public final void log(long orderId, Location location, String name, int symbol) {
        appendWaypoint(orderId, location, name, symbol);
    }

    /**
     * Works like appendTrackPoint but writes to point<order>.gpx. A null location is also ignored,
     * and the name goes into the comment and the symbol code into <sym>. Coordinates are cut to
     * six decimals through BigDecimal, for example 55.75582615 becomes 55.755826.
     */
    public final void appendWaypoint(long orderId, Location location, String name, int symbol) {
        if (orderId == 0 || paused || location == null) return;
        String ts = currentTimestamp();
        String waypoint = "<wpt lat=\"" + new BigDecimal(location.getLatitude()).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue()
                + "\" lon=\"" + new BigDecimal(location.getLongitude()).setScale(6, BigDecimal.ROUND_HALF_EVEN).doubleValue()
                + "\"><time>" + ts
                + "</time><magvar>" + location.getBearing() + "</magvar><speed>" + location.getSpeed()
                + "</speed><pdop>" + location.getAccuracy() + "</pdop><fix>" + location.getProvider()
                + "</fix><cmt>" + name + "</cmt><sym>" + symbol + "</sym></wpt>";
        File dirFile = new File(getTracksDir());
        String path = dirFile.toString() + "/point" + orderId + ".gpx";
        if (dirFile.exists() || dirFile.mkdir()) {
            try {
                FileWriter writer = new FileWriter(path, true);
                writer.write(waypoint + "\n");
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the file in append mode on every call, creating it if absent. On failure the exception
     * is printed and the line is lost.
     */
    private void appendLine(String line, String path) {
        try {
            FileWriter writer = new FileWriter(path, true);
            writer.write(line + "\n");
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text that finishes a track file. It closes the open segment, adds a second <trk>
     * whose points come from the rows of tablProgressTaximetr ordered by time, appends every line
     * of the waypoint file, and ends with </gpx>.
     */
    @NonNull
    private String buildGpxTrack(long orderId) {
        String fileName = "point" + orderId + ".gpx";
        String tracksDirPath = getTracksDir();
        File tracksDir = new File(tracksDirPath);
        if (!tracksDir.exists()) tracksDir.mkdir();
        File waypointFile = new File(tracksDirPath + "/" + fileName);
        // Seeds a missing waypoint file with one empty line, so the read below succeeds and
        // contributes only a blank line.
        if (!waypointFile.exists()) {
            appendLine("", waypointFile.getAbsolutePath());
        }
        String resultContent = null;
        File file = new File(tracksDir.toString(), fileName);
        // If reading fails, resultContent stays null and the waypoints are left out instead of
        // aborting the build.
        try (FileInputStream fin = new FileInputStream(file)) {
            InputStreamReader reader = new InputStreamReader(fin);
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder waypointsBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                waypointsBuilder.append(line).append("\n");
            }
            resultContent = waypointsBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        StringBuilder builder2 = new StringBuilder(
                "<trk>\n" +
                        "<author>проект " + context.getResources().getString(R.string.app_name) + "</author>\n" +
                        " <name>Заказ: " + orderId + "</name>\n" +
                        " <desc>Таксометр - Позывной: " + profile.name + "</desc>\n" +
                        " <trkseg>"
        );
        // Locks the database object, the same monitor the upload callback takes for clearProgress,
        // so the rows cannot be cleared halfway through this read.
        synchronized (this.database) {
            StringBuilder tempBuilder = new StringBuilder("\n");
            // No filter is applied, so every stored row lands in this order's track. In this class
            // the table is cleared only after a successful upload.
            Cursor cursor = this.database.openDatabase().query("tablProgressTaximetr", null, null, null, null, null, "time");
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position. 1 is the epoch-millisecond time, 2 and 3 are
                    // latitude and longitude, 8 is the gid, and 9 to 12 fill magvar, speed, pdop
                    // and fix in turn.
                    long time = cursor.getLong(1);
                    DateTimeZone timeZone = DateTimeZone.forTimeZone(TimeUtils.instance.getTimeZone().toTimeZone());
                    DateTime dateTime = new DateTime(time, timeZone);
                    String formatted = ISODateTimeFormat.dateTimeNoMillis().print(dateTime);
                    String pointLine = "<trkpt lat=\"" + cursor.getDouble(2) + "\" lon=\"" + cursor.getDouble(3) + "\">" +
                            "<time>" + formatted + "</time>" +
                            "<magvar>" + cursor.getString(9) + "</magvar>" +
                            "<speed>" + cursor.getString(10) + "</speed>" +
                            "<pdop>" + cursor.getString(11) + "</pdop>" +
                            "<fix>" + cursor.getString(12) + "</fix>" +
                            "<cmt>gid:" + cursor.getString(8) + ";</cmt></trkpt>\n";
                    tempBuilder.append(pointLine);
                } while (cursor.moveToNext());
            }
            cursor.close();
            builder2.append(tempBuilder.toString());
        }
        builder2.append("</trkseg>\n </trk>\n");
        // the closing tags in front end the segment already written to the track file
        String finalContent = "</trkseg>\n </trk>\n" + builder2.toString() +
                (resultContent != null ? resultContent : "") + "</gpx>";
        return finalContent;
    }

    /**
     * Formats TimeUtils' base time in TimeUtils' zone as ISO-8601 without milliseconds, with the
     * zone offset appended, for example +03:00 for UTC+3.
     */
    private String currentTimestamp() {
        TimeUtils timeUtils = TimeUtils.instance;
        long baseTime = timeUtils.getBaseTime();
        DateTimeZone timeZone = DateTimeZone.forTimeZone(timeUtils.getTimeZone().toTimeZone());
        DateTime dateTime = new DateTime(baseTime, timeZone);
        return ISODateTimeFormat.dateTimeNoMillis().print(dateTime);
    }

    /**
     * The result, <filesDir>/tracks, is cached after the first call. Callers, not this method,
     * create the directory.
     */
    private String getTracksDir() {
        if (this.tracksDir != null) return this.tracksDir;
        StringBuilder path = new StringBuilder();
        String absolutePath = this.context.getFilesDir().getAbsolutePath();
        path.append(absolutePath).append("/tracks");
        String result = path.toString();
        this.tracksDir = result;
        return result;
    }

    /**
     * Synchronized on the instance, the monitor archiveTrack holds while scanning leftovers. Only
     * building and queuing the request happen under it; the response arrives later on the
     * callback, outside this lock.
     */
    private synchronized void uploadTrack2(long orderId, File trackFile) {
        try {
            String androidId = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
            // If the type string cannot be parsed, the body is still sent, with a null media type.
            MediaType mediaType = null;
            try {
                mediaType = MediaType.get("application/json; charset=UTF-8");
            } catch (IllegalArgumentException e) {
                // keep null
            }
            RequestBody requestBody = RequestBody.create(trackFile, mediaType);
            String fileName = trackFile.getName();
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("track", fileName, requestBody);
            // Sends the zip as multipart part "track", together with a fixed package string, the
            // device's Android ID and the order id. enqueue returns at once.
            this.apiProvider.getTrackApi().uploadTrack(
                    "com.example.rideapp",
                    androidId,
                    orderId,
                    filePart).enqueue(new Callback<RespTrack>() {
                @Override
                public final void onResponse(@NotNull Call<RespTrack> call, @NotNull Response<RespTrack> response) {
                    // On a non-2xx response, as in onFailure, the zip stays on disk and the next
                    // leftover scan sends it again.
                    if (!response.isSuccessful()) return;
                    try {
                        synchronized (RideTracker.this.database) {
                            // On success the whole progress table is emptied and the zip is
                            // deleted, so the next order's buildGpxTrack starts with no database
                            // rows.
                            RideTracker.this.database.clearProgress();
                        }
                        trackFile.delete();
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                    }
                }

                @Override
                public final void onFailure(@NotNull Call<RespTrack> call, @NotNull Throwable t) {
                    ErrorLogger.logError(t);
                }
            });
        } catch (Exception e2) {
            ErrorLogger.logError(new RuntimeException("RideTracker::: 594 Ошибка создания запроса отправки трека orderId= " + orderId, e2));
        }
    }

    /**
     * Every zip is uploaded, with its order id taken from between the five-letter prefix and
     * ".zip"; for example, track123.zip gives 123. A gpx file whose partner with the other prefix
     * exists is deleted; otherwise its suffix, for example 123.gpx, is queued. The partner check
     * sees earlier deletions, so when both files of an order exist, the one listed first is
     * deleted and the other is queued.
     */
    private void processLeftoverFiles(File dirFile) {
        HashSet<String> suffixes = new HashSet<>();
        for (File f : dirFile.listFiles()) {
            String name = f.getName();
            if (name.endsWith("zip")) {
                long orderId = Long.parseLong(name.substring(5, name.length() - 4));
                uploadTrack2(orderId, f);
            } else {
                String suffix = name.substring(5);
                if (name.startsWith("track")) {
                    File pointFile = new File(getTracksDir(), "point" + suffix);
                    if (pointFile.exists()) {
                        f.delete();
                    } else {
                        suffixes.add(suffix);
                    }
                } else {
                    File trackFile = new File(getTracksDir(), "track" + suffix);
                    if (trackFile.exists()) {
                        f.delete();
                    } else {
                        suffixes.add(suffix);
                    }
                }
            }
        }
        if (suffixes.size() == 0) return;
        // Each queued order is finished the way archiveTrack does it: the closing block is
        // appended (this creates the track file when only the point file was left), then the track
        // is zipped, both gpx files are deleted and the zip is uploaded.
        for (String suffix : suffixes) {
            // Strips the four-character ".gpx" ending, so "123.gpx" gives "123".
            String orderIdStr = suffix.substring(0, suffix.length() - 4);
            long orderId = Long.parseLong(orderIdStr);
            File dir = new File(getTracksDir());
            String trackFile = dir.toString() + "/track" + suffix;
            String pointFile = dir.toString() + "/point" + suffix;
            String zipFile = trackFile.replace(".gpx", ".zip");
            try {
                try (FileWriter writer = new FileWriter(trackFile, true)) {
                    writer.write(buildGpxTrack(orderId) + "\n");
                }
                try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(trackFile), 2048);
                     FileOutputStream fos = new FileOutputStream(zipFile);
                     ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(fos))) {
                    byte[] buffer = new byte[2048];
                    String entryName = trackFile.substring(trackFile.lastIndexOf("/") + 1);
                    out.putNextEntry(new ZipEntry(entryName));
                    int len;
                    while ((len = in.read(buffer, 0, 2048)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                // The deletes run only after the zip is complete, and the upload is queued last,
                // so the zip file exists when the request body is built from it.
                new File(trackFile).delete();
                new File(pointFile).delete();
                uploadTrack2(orderId, new File(zipFile));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
