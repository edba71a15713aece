/*
 * Carries an action name and an optional payload through EventBus.
 */
package eventbus

class BusEvent @JvmOverloads constructor(val action: String, val obj: Any? = null) {

    override fun toString(): String {
        return "BusEvent(action=$action, obj=$obj)"
    }

}
