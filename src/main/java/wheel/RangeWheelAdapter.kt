package wheel

import com.contrarywind.adapter.WheelAdapter

/**
 * Wheel items for each whole number from minValue to maxValue, both included.
 */
open class RangeWheelAdapter(
    private val minValue: Int,
    private val maxValue: Int
) : WheelAdapter<Any?> {

    override fun getItemsCount(): Int = maxValue - minValue + 1

    override fun getItem(index: Int): Any? {
        if (index in 0 until getItemsCount()) {
            return minValue + index
        }
        return 0
    }

    override fun indexOf(o: Any?): Int {
        return try {
            (o as Int) - minValue
        } catch (e: Exception) {
            -1
        }
    }
}
