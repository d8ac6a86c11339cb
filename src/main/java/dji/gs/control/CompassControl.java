package dji.gs.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

/**
 * Reads the orientation sensor's heading and sends it to one SensorListener, shifted by 270
 * degrees. Changes under 2 degrees are dropped, and pause holds every update until it is released.
 * start and stop register and unregister the sensor, and destroy must come after stop.
 */
public class CompassControl implements SensorEventListener {
	private SensorManager sensorManager = null;
	private Sensor gyroSensor = null;
	/**
	 * Static, so it holds the last heading that was sent.
	 */
	public static float angle;  //角度
	/**
	 * Always the latest raw reading, even while paused or below the threshold, so releasing the
	 * pause can send it.
	 */
	private float angleTmp;
	private boolean isPause = false;
	private SensorListener listener;
	private Context ctx;

	public CompassControl(Context ctx) {
		this.ctx = ctx;
		sensorManager = (SensorManager) ctx.getSystemService(ctx.SENSOR_SERVICE);
		gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}
	public void setListener(SensorListener listener) {
		this.listener = listener;
	}
	public void start() {
		Log.e("", "angleTmp start");
		sensorManager.registerListener(this, gyroSensor,
				SensorManager.SENSOR_DELAY_UI);

	}
	public void stop() {
		Log.e("", "angleTmp stop");
		sensorManager.unregisterListener(this);
	}

	public void destroy() {
		sensorManager = null;
		gyroSensor = null;
	}

	public void pause(boolean state) {
		this.isPause = state;
		if (!state) {
			angle = angleTmp;
			if (listener != null) {
				// Unpausing always sends the stored reading, even when it differs from the last
				// one by less than 2 degrees.
				listener.onSensorChanged(angle-270f);
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			angleTmp = event.values[0];

			// ignore changes smaller than 2 degrees
			if (!isPause
					&& !(Math.abs(angleTmp - angle) < 2.0f)) {
				angle = angleTmp;
				if (listener != null) {
					// The value is shifted by 270 degrees, so a raw reading of 300 is sent as 30
					// and a reading of 90 as -180.
					listener.onSensorChanged(angle-270f);
				}
			}
		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public interface SensorListener {
		public void onSensorChanged(float angle);
	}

}
