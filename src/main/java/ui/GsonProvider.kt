/*
 * Holds one shared Gson instance, created on first access under synchronized lazy initialization.
 */
package ui

import com.google.gson.Gson

class GsonProvider {
    companion object Instance {
        private val gsonLazy: Lazy<Gson> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Gson()
        }

        val gson: Gson
            get() = gsonLazy.value
    }
}
