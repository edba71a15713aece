/*
 * Attaches a suppressed exception through reflection, so the call still works where Throwable
 * lacks addSuppressed. The lookup runs once, on first use of SuppressedMethods, and addSuppressed
 * does nothing if no method was found.
 */
package throwable

import java.lang.reflect.Method

internal open class SuppressionHelper {
    // Throwable methods looked up by reflection, null where the runtime lacks them
    internal object SuppressedMethods {
        val addSuppressedMethod : Method?
        val getSuppressedMethod: Method?
        init {
            val throwableMethods = Throwable::class.java.methods
            addSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
            }
            getSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "getSuppressed"
            }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Invokes addSuppressed on cause with exception as its argument.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createDefaultStrategy(): ee.c_2 = ee.b_2()
}
