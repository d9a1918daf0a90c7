/*
 * Estimates whether the device is moving from the linear-acceleration sensor. start registers an
 * internal listener, which stores the latest x, y and z readings and tracks whether the reported
 * accuracy is usable. isMoving combines both, and stop unregisters. Context and bus come from the
 * application component when the object is created, so the app instance must already exist.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.domain.bus.BusAccuracySensor;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

public final class SensorMonitor {

    /**
     * The last readings persist when events stop, so isMoving keeps using stale values until the
     * next event.
     */
    private final float[] lastValues = new float[3];

    private final Context context = App.instance.getComponent().context();

    private final HiveBus bus = App.instance.getComponent().hiveBus();

    /**
     * Starts false, so isMoving reports true until the sensor reports medium or high accuracy.
     */
    private boolean accuracyReliable;

    private SensorManager sensorManager;

    private final SensorEventListener listener = new SensorEventListener() {

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Every accuracy change is posted to the bus, including values that leave the flag
            // unchanged below.
            bus.post(new BusAccuracySensor(accuracy));
            // Status values other than the four checked here leave the previous flag as it is.
            if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW ||
                    accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                accuracyReliable = false;
            } else if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM
                    || accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
                accuracyReliable = true;
            }
        }

        @Override
        public final void onSensorChanged(SensorEvent event) {
            // Filters by type, although only the linear-acceleration sensor is registered.
            if(event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
                System.arraycopy(event.values, 0, lastValues, 0, 3);
            }
        }
    };

    public final boolean isMoving() {
        // Unreliable accuracy counts as moving. Otherwise the sum of absolute axis values is
        // compared to 0.1: for (0.05, -0.03, 0.04) the sum is 0.12, which counts as moving.
        return !this.accuracyReliable ||
                Math.abs(this.lastValues[0]) +
                        Math.abs(this.lastValues[1]) +
                        Math.abs(this.lastValues[2]) > 0.1f;
    }

    public final void start() {
        // "sensor" is the value of Context.SENSOR_SERVICE. The manager is kept so stop can
        // unregister.
        sensorManager = ((SensorManager) this.context.getSystemService("sensor"));
        if (sensorManager == null) {
            return;
        }
        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        // Devices without this sensor never register, so isMoving stays true because accuracy is
        // never marked reliable.
        if (sensor == null) {
            return;
        }
        sensorManager.registerListener(this.listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public final void stop() {
        // Calling stop before start, or after start failed to get a manager, does nothing.
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this.listener);
        }
    }
}
