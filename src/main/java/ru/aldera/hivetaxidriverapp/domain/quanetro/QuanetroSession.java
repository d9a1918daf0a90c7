/*
 * A taximeter ride session: it keeps a time-ordered list of location fixes and event markers (idle
 * start, end, pause and resume, tariff changes, a start mark) and turns that list into a fare.
 * tick starts a fresh run. After a restart, restoreState collects the saved markers and resume
 * merges them with fixes read back from the SQLite progress table. Bus events feed fixes to
 * handleLocation and tariff changes to applyTariff on a background executor, and both mutate the
 * points under the session lock. computeFare walks the points into a chain of snapshots. Sessions
 * whose name ends in "Cont" skip every database, event-log and track write.
 */
package ru.aldera.hivetaxidriverapp.domain.quanetro;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorManager;
import android.location.Location;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import app.common.AppConfig;
import app.location.LocationController;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffDTO;
import ru.aldera.hivetaxidriverapp.domain.bus.BusAccuracySensor;
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import sensor.SensorMonitor;
import app.driver.settings.DriverState;
import app.driver.settings.RideState;
import app.storage.GpsDatabase;
import app.collections.BackgroundExecutor;
import app.collections.RideTracker;
import app.formatting.DeviceInfo;
import app.formatting.TimeUtils;

public final class QuanetroSession extends QuanetroMode {

    private final DriverState settings;
    private final AppConfig fareStore;
    private final LocationController locationProvider;
    private final GpsDatabase database;
    private final RideTracker eventLog;
    private final HiveBus bus;
    private long startTime;
    /**
     * Ordered by strictly increasing timeMillis. tick and resume seed it with a tariff point at
     * startTime, so it is never empty while running; handleLocation and addPoint read its last
     * element without a size check.
     */
    private final ArrayList<LocationPoint> points = new ArrayList<>();
    /**
     * Markers that restoreState rebuilds before resume merges them. resume sets this to null
     * afterwards, so restoreState is only usable before resume.
     */
    private ArrayList<LocationPoint> pendingPoints = new ArrayList<>();
    private TariffConfig fare;
    boolean recalculating = false;
    private SensorMonitor tracker;
    // 0 — остановлен, 2 — идёт, 3 — простой, 4 — простой на паузе
    private int state = 0;
    /**
     * Base time at which the current idle began. switchPauseState sets it, and so does a restored
     * type 1 marker. computeFare measures the break length from it.
     */
    private long pauseTime = 0;
    /**
     * Position anchor for idle: once a later fix is more than 100 m from it, idle ends
     * automatically.
     */
    private LocationPoint pauseStartPoint;
    private LocationPoint lastPoint;
    /**
     * True while computeFare runs, so createContext returns null instead of starting a second
     * calculation.
     */
    private boolean computing = false;
    /**
     * Becomes true once any computeFare call finishes. Before that, createContext defers to the
     * background and setPaused is ignored.
     */
    private boolean active = false;


    /**
     * Collaborators come from the application component. state stays 0 (stopped) until tick or
     * resume runs.
     */
    QuanetroSession(TariffConfig fare) {
        settings = App.instance.getComponent().getDriverState();
        fareStore = App.instance.getComponent().getAppConfig();
        locationProvider = App.instance.getComponent().getLocationController();
        database = App.instance.getComponent().getGpsDatabase();
        eventLog = App.instance.getComponent().getRideTracker();
        bus = App.instance.getComponent().getBus();
        this.fare = fare;
    }

    /**
     * Returns null when stopped or while a calculation is running. After the first finished
     * calculation it computes synchronously. Before that it only schedules computeFare in the
     * background and returns null, so the first caller never gets a result.
     */
    @Override
    public final QuanetroSession2 createContext(RideState rideState) {
        if (state == 0)
            return null;
        if (computing)
            return null;
        if (active) {
            return computeFare(rideState, TimeUtils.INSTANCE.getBaseTime());
        }
        TimeUtils clock = TimeUtils.INSTANCE;
        long t0 = clock.getBaseTime();
        // A zero base time makes this return without scheduling anything.
        if (t0 == 0)
            return null;
        // The background result is discarded; its finally block sets active, so the next call
        // computes directly.
        BackgroundExecutor.getExecutor().execute(() -> computeFare(rideState, TimeUtils.INSTANCE.getBaseTime()));
        return null;
    }

    /**
     * Runs on the background executor from onNewLocation and holds the session lock throughout. It
     * rechecks state because stop may have run after the task was queued.
     */
    public static void handleLocation(QuanetroSession session, BusLocationNewGood good) {
        Objects.requireNonNull(session);

        Location location = good.location;
        synchronized (session) {
            if (session.state == 0)
                return;
            if (!session.isContinuous() && location != null)
                session.eventLog.appendTrackPoint(session.getSessionId(), location, session.fare.getGeolocationId());

            LocationPoint point = new LocationPoint(location);
            LocationPoint prev = session.points.get(session.points.size() - 1);
            // Example: the previous point is at 1000 and the new fix also reports 1000, so it is
            // stored at 1001. Unique times matter because trimLastPoint deletes database rows by
            // time.
            if (point.timeMillis <= prev.timeMillis)
                point.timeMillis = prev.timeMillis + 1; // sequential points - важная инвариантность
            session.lastPoint = point;
            session.points.add(point); // add in memory
            // database
            if (!session.isContinuous()) {
                // Stores the bumped time, so the row matches the in-memory point that
                // trimLastPoint may later delete.
                session.saveTrackPoint(
                        point.timeMillis,
                        point.latitude,
                        point.longitude,
                        session.name,
                        String.valueOf(session.getSessionId()),
                        String.valueOf(session.fare.getGeolocationId()),
                        String.valueOf(point.bearing),
                        String.valueOf(point.speed),
                        String.valueOf(point.accuracy),
                        point.provider
                );
            }

            session.settings.chatStore.addLocation(location);
            // After the add, points[n-2] is prev, so this may drop the previous fix.
            session.trimLastPoint(point, prev);
            // In idle (state 3), the first fix only sets the anchor. Moving more than 100 m away
            // calls switchPauseState, which records an idle end or, inside the safe interval,
            // erases the idle start.
            if (session.state == 3) {
                if (session.pauseStartPoint == null) // запоминаем точку начала простоя
                    session.pauseStartPoint = session.lastPoint;
                else if (session.pauseStartPoint.distanceTo(session.lastPoint) > 100f) {
                    // отъехали более 100 м от точки начала простоя — выходим из простоя
                    session.switchPauseState(false);
                }
            }
        }
    }

    /**
     * Runs from attach. The loop copies the incoming config and overwrites six fields from every
     * tariff-bearing point in turn. Because the tick seed point carries a tariff, the final copy
     * holds those fields from the last tariff point already in the list, and its other fields from
     * params. A non-TariffConfig argument fails the cast.
     */
    public static void applyTariff(QuanetroSession session, TariffParams params) {
        Objects.requireNonNull(session);

        TariffConfig fare = (TariffConfig) params;
        TimeUtils clock = TimeUtils.INSTANCE;
        long t0 = clock.getBaseTime();
        synchronized (session) {
            if (session.state == 0)
                return;
            for (LocationPoint point : session.points) {
                if (point.tariffConfig != null) {
                    fare = new TariffConfig(fare);
                    fare.tariffType = point.tariffConfig.tariffType;
                    fare.baseRate = point.tariffConfig.baseRate;
                    fare.rateMode = point.tariffConfig.rateMode;
                    fare.perMinuteRate = point.tariffConfig.perMinuteRate;
                    fare.minimumCharge = point.tariffConfig.minimumCharge;
                    fare.tariffCategory = point.tariffConfig.tariffCategory;
                }
            }
            // t0 is read before taking the lock; addPoint bumps it if it is not later than the
            // last point.
            session.addPoint(new LocationPoint(fare, t0));
            if (!session.isContinuous()) {
                session.eventLog.appendWaypoint(session.getSessionId(), session.locationProvider.getLastLocation(),
                        "изменение/установка геозоны/тарифа", 2);
            }
            session.fare = fare;
        }
    }

    /**
     * Takes the session lock, then the database lock, and inserts one progress row.
     */
    private synchronized void saveTrackPoint(final long time, final double latitude, final double longitude, final String quanetroName, final String sessionId, final String geolocationId, final String bearing, final String speed, final String accuracy, final String provider) {
        synchronized (database) {
            database.insertProgress(time, latitude, longitude, quanetroName, sessionId, geolocationId, bearing, speed, accuracy, provider);
        }
    }

    /**
     * Appends with the strictly increasing time rule and persists markers to the registry. A
     * marker of type 1 at 5000 is saved as key "spoint 5000", value "1". A tariff point is saved
     * as "fare <time>" with its config as JSON. Plain fixes are not saved here; restoreState
     * parses exactly these keys.
     */
    @SuppressLint("DefaultLocale")
    private void addPoint(LocationPoint p) {
        LocationPoint prev = points.get(points.size() - 1);
        if (p.timeMillis <= prev.timeMillis)
            p.timeMillis = prev.timeMillis + 1; // sequential points - важная инвариантность
        points.add(p);
        if (p.sourceType != 0) {
            String key = String.format("spoint %d", p.timeMillis);
            String value = String.format("%d", p.sourceType);
            QuanetroRegistry.getInstance().saveItemValue(name, key, value);
        } else if (p.tariffConfig != null) {
            String key = String.format("fare %d", p.timeMillis);
            Gson gson = new Gson();
            String value = gson.toJson(p.tariffConfig);
            QuanetroRegistry.getInstance().saveItemValue(name, key, value);
        }
    }

    /**
     * Thins the track. With three points or fewer nothing is removed, and points that carry a
     * tariff or a marker are kept. If the motion sensor exists and reports no movement, the
     * previous fix is dropped outright. Otherwise it is dropped only if speed is below 2 or above
     * 36 m/s. Example: 10 m in 10 s gives 1 m/s, so it is dropped; 100 m in 10 s gives 10 m/s, so
     * it is kept.
     */
    private void trimLastPoint(LocationPoint p, LocationPoint prev) {
        int n = points.size();
        if (n <= 3)
            return;
        if (prev.tariffConfig != null || prev.sourceType != 0)
            return; // точки с событиями не удаляем
        LocationPoint candidate = points.get(n - 2);
        if (candidate.tariffConfig != null || candidate.sourceType != 0)
            return; // точки с событиями не удаляем
        if (tracker == null || tracker.isMoving()) {
            float d = prev.distanceTo(p); // метров
            // Strictly increasing times keep this at 0.001 s or more, so the speed stays finite.
            float dtSec = Math.abs((prev.timeMillis - p.timeMillis) / 1000f);
            float speed = d / dtSec; // скорость м/с
            if (!(speed < 2) && !(speed > 36))
                return;
        }
        // стоянка по датчику движения или скорость вне 2..36 м/с — удаляем предыдущую точку
        LocationPoint old = points.remove(n - 2);
        points.trimToSize();
        if (!isContinuous()) {
            synchronized (database) {
                SQLiteDatabase db = database.getWritableDatabase();
                try {
                    // Deletes the matching progress row, found by the removed point's unique time.
                    db.delete("tablProgressTaximetr", "time=?", new String[]{String.valueOf(old.timeMillis)});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                db.close();
            }
        }
    }

    /**
     * Toggles idle. From state 4 with localTick true, pause() first resumes to state 2, and the
     * state 2 branch then starts a new idle. State 4 with localTick false, and state 0, change
     * nothing.
     */
    private synchronized void switchPauseState(boolean localTick) {
        if (localTick && state == 4)
            pause();
        TimeUtils clock = TimeUtils.INSTANCE;
        long t0 = clock.getBaseTime();
        if (state == 2) {
            if (!isContinuous()) {
                eventLog.appendWaypoint(
                        getSessionId(),
                        locationProvider.getLastLocation(),
                        "включен простой",
                        4
                );
            }

            long t1 = clock.getBaseTime();

            addPoint(new LocationPoint(t1, 1)); // начало простоя
            // lastPoint is the newest fix and is null if none has arrived yet; handleLocation then
            // sets the anchor on the next fix.
            pauseStartPoint = lastPoint;
            pauseTime = t0;
            state = 3;
        } else if (state == 3) {
            // The interval is configured in seconds. Example: 10 s becomes 10000 ms. An idle of
            // 7000 ms is then erased by clearSpoints, while one of 12000 ms gets a type 2 end
            // marker.
            long safeTime = fareStore.getQuanetroIdleButtonSafeInterval() * 1000L;
            if (t0 - pauseTime > safeTime) {
                addPoint(new LocationPoint(t0, 2)); // конец простоя
                if (!isContinuous()) {
                    eventLog.appendWaypoint(
                            getSessionId(),
                            locationProvider.getLastLocation(),
                            "простой отключен",
                            5
                    );
                }
            } else {
                clearSpoints();
            }
            state = 2;
        }
    }

    /**
     * Second space-separated token of name: "a 42" gives 42. A missing or non-numeric token
     * throws.
     */
    private long getSessionId() {
        String[] parts = name.split(" ");
        return Long.parseLong(parts[1]);
    }

    private boolean isContinuous() {
        return name.endsWith("Cont");
    }

    /**
     * Walks back from the newest point and clears each snapshot up to and including the newest
     * type 1 marker. It demotes that marker to a plain point, deletes its saved preference ("A" +
     * name + the "spoint <time>" text that addPoint built), and stops, so only one idle start is
     * undone.
     */
    private void clearSpoints() {
        int lastIndex = points.size() - 1;
        for (int i = lastIndex; i >= 0; --i) {
            LocationPoint p = points.get(i);
            p.snapshot = null;
            if (p.sourceType == 1) {
                p.sourceType = 0;
                String prop = "spoint " + p.timeMillis;
                QuanetroRegistry registry = QuanetroRegistry.getInstance();
                synchronized (registry) {
                    App.instance.getComponent().getContext()
                            .getSharedPreferences("QuanetroList", 0).edit().remove("A" + name + prop).apply();
                }
                break;
            }
        }
    }

    /**
     * Rebuilds points from progress rows with time at or after startTime, in time order. Before
     * each row it applies every pending marker at or before that row's time, so markers interleave
     * by time; pendingPoints must already be sorted. It returns the last marker type applied (0 if
     * none) and leaves later markers in pendingPoints for resume.
     */
    private int loadPointsFromDb() {
        synchronized (database) {
            SQLiteDatabase db = database.openDatabase();
            String query = "time >= " +  startTime;
            Cursor cursor = db.query("tablProgressTaximetr", new String[]{"time", "lat", "lon"}, query, null, null, null, "time");
            // Shadows the state field; it tracks the last restored marker type.
            int state = 0;
            if(cursor.moveToFirst()) {
                do {
                    LocationPoint p;
                    long timeMillis = cursor.getLong(0);
                    double latitude = cursor.getDouble(1);
                    double longitude = cursor.getDouble(2);
                    p = new LocationPoint(latitude, longitude, timeMillis);
                    while (pendingPoints.size() != 0 && pendingPoints.get(0).timeMillis <= p.timeMillis) {
                        state = applyPoint(state, pendingPoints.get(0));
                        pendingPoints.remove(0);
                        pendingPoints.trimToSize();
                    }
                    points.add(p);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return state;
        }
    }

    /**
     * Only markers and tariff points are re-added. A non-zero type becomes the running state, and
     * a type 1 also restores pauseTime. Example: state 1 followed by a type 2 marker returns 2.
     */
    private int applyPoint(int state, LocationPoint p) {
        if (p.sourceType != 0 || p.tariffConfig != null)
            points.add(p);
        int sourceType = p.sourceType;
        if (sourceType != 0)
            state = sourceType;
        if (sourceType == 1) {
            pauseTime = p.timeMillis;
        }
        return state;
    }

    /**
     * Returns at once; the tariff is applied later under the session lock.
     */
    @Override
    public final void attach(TariffParams params) {
        BackgroundExecutor.getExecutor().submit(() -> applyTariff(this, params));
    }

    /**
     * Starts a fresh run: the motion sensor, fare, start time, state 2, a single seed point, the
     * "start" registry key that restoreState reads, and the bus subscription. Non-continuous runs
     * also clear the progress table and store the last known fix as the first row. They then start
     * the track log and add a type 25 start mark 500 ms after the current base time.
     */
    @Override
    public final synchronized void tick(TariffParams params, final long startTime) {
        if (tracker == null) {
            tracker = new SensorMonitor();
            tracker.start();
        }

        fare = (TariffConfig) params;
        this.startTime = startTime;
        state = 2;
        LocationPoint point = new LocationPoint(fare, this.startTime);
        points.clear();
        points.add(point);

        QuanetroRegistry.getInstance().saveItemValue(name, "start", "" + this.startTime);

        bus.register(this); // шина событий

        if (!isContinuous()) {
            synchronized (database) {
                database.clearProgress();
            }
            Location last = locationProvider.getLastLocation();
            if (last != null) {
                // database
                saveTrackPoint(
                        this.startTime,
                        last.getLatitude(),
                        last.getLongitude(),
                        name,
                        String.valueOf(getSessionId()),
                        String.valueOf(fare.getGeolocationId()),
                        String.valueOf(last.getBearing()),
                        String.valueOf(last.getSpeed()),
                        String.valueOf(last.getAccuracy()),
                        last.getProvider()
                );
            }

            eventLog.saveTrack(getSessionId(), true);

            eventLog.appendWaypoint(getSessionId(), last, "старт таксометра:\n" + DeviceInfo.buildDeviceInfo(), 0);

            TimeUtils clock = TimeUtils.INSTANCE;
            // Type 25 matches no case in computeFare's switch, and resume maps it to state 2.
            point = new LocationPoint(clock.getBaseTime() + 500, 25); // метка старта
            addPoint(point);
        }

    }

    /**
     * Picks nextTariff for continuous sessions and tariff otherwise; null gives null. The first
     * point gets a base snapshot located by polygon lookup. Each later point chains from the
     * previous snapshot with elapsed ms, distance, the current tariff, idle mode, segment and a
     * reusable state. A final summary covers the last point up to t0. A finished summary clears
     * all states and recurses under the same reentrant lock.
     */
    public final synchronized QuanetroSession2 computeFare(RideState rideState, long t0) {
        WS_TariffDTO origin = isContinuous() ? rideState.nextTariff : rideState.tariff;
        if (origin == null) {
            return null;
        }

        computing = true;
        try {
            QuanetroSession2 result = new QuanetroSession2();
            long safeTime = fareStore.getQuanetroIdleButtonSafeInterval() * 1000L;
            long breakLen = t0 - pauseTime;
            boolean pauseSecure = breakLen <= safeTime;
            // Example: a safe interval of 10000 ms and a 4000 ms break give startTime 6000, the
            // time left before an idle end counts.
            if (state == 3 && pauseSecure) {
                result.completed = true;
                result.startTime = safeTime - breakLen;
            }
            result.counter = state;
            QuanetroSnapshot ie = null;
            TariffConfig currentFare = null;
            QuanetroSegment group = null;
            LocationPoint prev = null;
            int workTimeState = 0;
            int index = 0;
            for (int n = points.size(); index < n; ++index) {
                LocationPoint oldPoint = prev;
                prev = points.get(index);
                // вычисляем участки
                if (group == null && prev.tariffConfig != null)
                    group = result.getOrCreateSegment(prev.tariffConfig.getGeolocationId());
                // A cached state is reused only when the snapshot belongs to this ride, matched by
                // createdAt.
                QuanetroState exitState = prev.snapshot != null && prev.snapshot.sessionId == rideState.createdAt ? prev.snapshot.quanetroState : null;
                if (oldPoint == null) {
                    long geolocationId;
                    float[] location = rideState.getLastCoordinates();
                    double latitude = 0.0, longitude = 0.0;
                    if (location != null) {
                        // The coordinate array holds longitude at 0 and latitude at 1. With no
                        // coordinates and no last location, 0,0 is used.
                        latitude = location[1];
                        longitude = location[0];
                    } else {
                        Location mapLocation = locationProvider.getLastLocation();
                        if (mapLocation != null) {
                            latitude = mapLocation.getLatitude();
                            longitude = mapLocation.getLongitude();
                        }
                    }

                    geolocationId = rideState.tariffCalculator.findPolygonId((float) latitude, (float) longitude, origin.conditions);
                    prev.snapshot = new QuanetroSnapshot(rideState, origin, geolocationId);
                } else {
                    boolean isWorking = pauseSecure && prev.timeMillis > pauseTime;
                    long tBest = Math.abs(prev.timeMillis - oldPoint.timeMillis);
                    float distance = prev.distanceTo(oldPoint);
                    prev.snapshot = new QuanetroSnapshot(ie, tBest, distance, currentFare, workTimeState, group, exitState, isWorking, this);
                }
                // A marker's snapshot is built before this switch, so the new mode applies from
                // the following point on: 1 gives 1, 2 or 4 give 0, 3 gives 2. Types 0 and 25 keep
                // the current mode.
                switch (prev.sourceType) {
                    case 1:
                        workTimeState = 1;
                        break;
                    case 2:
                    case 4:
                        workTimeState = 0;
                        break;
                    case 3:
                        workTimeState = 2;
                }
                ie = prev.snapshot;
                // A tariff change likewise takes effect from the next point and opens or reuses
                // the segment for its geolocation id.
                if (prev.tariffConfig != null) {
                    currentFare = prev.tariffConfig;
                    group = result.getOrCreateSegment(prev.tariffConfig.getGeolocationId());
                }
                // Only the last 200 point states are kept live. Older ones are emptied and marked
                // finished; their snapshots were all assigned earlier in this loop.
                if (index >= 200) {
                    // сбрасываем состояние точки, отстоящей на 200 шагов назад
                    QuanetroState rm = points.get(index - 200).snapshot.quanetroState;
                    rm.calculation = null;
                    rm.fsmState = null;
                    rm.finished = true;
                }
            }
            // производим расчет на последней точке
            long tBest = t0 - startTime - ie.totalTime;
            QuanetroSnapshot summary = new QuanetroSnapshot(ie, tBest, 0f, currentFare, workTimeState, group, null, pauseSecure, this);
            result.summary = summary;
            result.tariff = rideState.tariffCheck;
            result.fsmState = summary.quanetroState.fsmState;
            if (!summary.quanetroState.finished) {
                ExplanationAggregator.aggregateExplanations(result);
                return result;
            }
            if (recalculating) {
                recalculating = false;
            }
            // Nulling every state makes the recursive pass find no reusable exitState and rebuild
            // from scratch.
            for (LocationPoint p : points) {
                if (p.snapshot != null)
                    p.snapshot.quanetroState = null;
            }
            return computeFare(rideState, t0);
        } finally {
            // This also runs after a nested call, so computing is false once the outermost call
            // returns.
            computing = false;
            active = true;
        }
    }

    /**
     * State 0 makes handleLocation, applyTariff, createContext and onNewLocation do nothing. The
     * points stay in memory.
     */
    @Override
    public final synchronized void stop() {
        bus.unregister(this);
        if (tracker != null) {
            tracker.stop();
            tracker = null;
        }
        state = 0;
    }

    /**
     * Parses the keys written by tick and addPoint. 7 and 5 are the lengths of the "spoint " and
     * "fare " prefixes, and other keys are ignored.
     */
    public final void restoreState(String name, String value) {
        if (name.equals("start")) {
            startTime = Long.parseLong(value);
            return;
        }
        if (name.startsWith("spoint ")) {
            long time = Long.parseLong(name.substring(7));
            int value1 = Integer.parseInt(value);
            pendingPoints.add(new LocationPoint(time, value1));
            return;
        }
        if (name.startsWith("fare ")) {
            long time = Long.parseLong(name.substring(5));
            Gson gson = new Gson();
            TariffConfig fare = gson.fromJson(value, TariffConfig.class);
            pendingPoints.add(new LocationPoint(fare, time));
        }
    }

    /**
     * Rebuilds the run after a restart from restored markers and stored rows. If the last marker
     * is 1 (idle start), state becomes 3. If it is 3 (idle pause), state becomes 4. Every other
     * value gives 2.
     */
    public final synchronized void resume() {
        bus.register(this); // шина событий
        if (tracker == null) {
            tracker = new SensorMonitor();
            tracker.start();
        }
        if (!isContinuous()) {
            eventLog.appendWaypoint(
                    getSessionId(),
                    locationProvider.getLastLocation(),
                    "рестарт таксометра (восстановление)",
                    1);
        }
        LocationPoint fareBeginPoint = new LocationPoint(fare, startTime);
        points.clear();
        points.add(fareBeginPoint);
        // loadPointsFromDb consumes markers from the head of the list, so it needs them in time
        // order.
        if (pendingPoints.size() > 1) {
            Collections.sort(pendingPoints, SortComparator.BY_TIME);
        }
        int i = loadPointsFromDb();
        // Only markers newer than the last stored row remain here.
        for (LocationPoint p : pendingPoints) {
            i = applyPoint(i, p);
        }
        if (i == 1) {
            state = 3;
        } else if (i == 3) {
            state = 4;
        } else {
            state = 2;
        }
        pendingPoints.clear();
        pendingPoints = null;
    }

    @Override
    public final int getState() {
        return state;
    }

    /**
     * From state 2 it adds a type 3 marker and moves to state 4. From state 4 it adds a type 4
     * marker and moves back to 2. Other states do nothing.
     */
    public final synchronized void pause() {
        if (state == 2) {
            TimeUtils clock = TimeUtils.INSTANCE;
            addPoint(new LocationPoint(clock.getBaseTime(), 3)); // пауза простоя
            if (!isContinuous())
            {
                eventLog.appendWaypoint(
                        getSessionId(),
                        locationProvider.getLastLocation(),
                        "простой на паузе",
                        6
                );
            }
            state = 4;
        } else if (state == 4) {
            if (!isContinuous()) {
                eventLog.appendWaypoint(
                        getSessionId(),
                        locationProvider.getLastLocation(),
                        "возобновление просчета простоя (после паузы)",
                        7
                );
            }
            TimeUtils clock = TimeUtils.INSTANCE;
            addPoint(new LocationPoint(clock.getBaseTime(), 4)); // возобновление простоя
            state = 2;
        }
    }

    /**
     * Ignored until the first fare calculation has finished.
     */
    @Override
    public final void setPaused(boolean paused) {
        if (active)
            switchPauseState(paused);
    }

    /**
     * Logs motion-sensor accuracy changes for non-continuous sessions. An unknown accuracy value
     * logs only the text prefix.
     */
    @Subscribe
    public void onBusAccuracySensor(final BusAccuracySensor bus) {
        if (isContinuous() || bus == null) {
            return;
        }
        String acc;
        switch(bus.accuracy) {
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                acc = "Датчик ускорения/движения: высокая точность";
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                acc = "Датчик ускорения/движения: допустимая точность";
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                acc = "Датчик ускорения/движения: откл., низкая точность";
                break;
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                acc = "Датчик ускорения/движения: откл., требуется калибровка";
                break;
            default: acc = "Датчик ускорения/движения: ";
        }
        eventLog.appendWaypoint(getSessionId(), locationProvider.getLastLocation(), acc, 2);
    }

    /**
     * Filters empty events and stopped sessions, then hands work to the executor. handleLocation
     * repeats the state check under the lock.
     */
    @Subscribe
    public void onNewLocation(final BusLocationNewGood bus) {
        if (bus == null || bus.location == null)
            return;
        if (state == 0)
            return;
        BackgroundExecutor.getExecutor().submit(() -> handleLocation(this, bus));
    }
}
