package shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Turns each accelerometer reading into a total g-force and calls onShake for every reading above
 * 2.3 g. A single shake can span several readings, so onShake may be called more than once.
 */
class ShakeDetector : SensorEventListener {
    companion object {
        private const val SHAKE_THRESHOLD = 2300 // Accelerometer threshold for detecting a shake, in thousandths of g
    }

    // Listener notified when a shake is detected
    private var listener: ShakeListener? = null

    fun setListener(listener: ShakeListener?) {
        this.listener = listener
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Get accelerometer values
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        // Calculate the acceleration (in g's) from the accelerometer values
        val gX = (x / SensorManager.GRAVITY_EARTH).toDouble()
        val gY = (y / SensorManager.GRAVITY_EARTH).toDouble()
        val gZ = (z / SensorManager.GRAVITY_EARTH).toDouble()

        // Calculate the acceleration magnitude (vector sum of x, y, z)
        val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)

        // Check if the calculated force is higher than the threshold
        if (gForce > SHAKE_THRESHOLD / 1000.0) { // Convert threshold to g's
            // Trigger shake event
            listener?.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Accuracy changes are ignored
    }

    interface ShakeListener {
        fun onShake()
    }
}
