/*
 * Grants allow at most once per interval milliseconds. A call exactly interval ms after the last
 * granted one is refused.
 */
package ui

class Throttle(private val interval: Long) {
    private var lastTime: Long = 0

    fun allow(): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastTime > interval) {
            lastTime = currentTime
            return true
        }
        return false
    }
}
