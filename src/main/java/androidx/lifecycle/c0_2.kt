package androidx.lifecycle

import android.os.Bundle

class c0_2 : androidx.savedstate.SavedStateRegistry.SavedStateProvider {
    private lateinit var savedStateRegistry: androidx.savedstate.SavedStateRegistry
    private var restored: Boolean = false
    private var restoredState: Bundle? = null
    private lateinit var handlesStore: Lazy<d0>
    private val handlesStore1: d0
        get() = handlesStore.value

    /**
     * Merges leftover restored entries with each handle's non-empty bundle under its key, then
     * clears restored so the next d() reloads from the registry.
     */
    override fun saveState(): Bundle {
        val outState = Bundle()

        restoredState?.let { outState.putAll(it) }

        for ((key, store) in handlesStore1.f()) {
            val handleState = store.savedStateProvider().saveState()
            // Compared by reference to the shared empty bundle.
            if (handleState != Bundle.EMPTY) {
                outState.putBundle(key, handleState)
            }
        }

        restored = false
        return outState
    }

    /**
     * Consumes an entry: the key is removed after reading, and the restored state is dropped once
     * empty.
     */
    fun b(key: String): Bundle? {
        d()

        val state = restoredState?.getBundle(key)

        restoredState?.remove(key)
        if (restoredState?.isEmpty == true) {
            restoredState = null
        }
        return state
    }

    fun d() {
        if (!restored) {
            val newState = savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider")
            restoredState = restoredState?.apply { newState?.let { putAll(it) } } ?: newState
            restored = true
            // Reading the property forces the lazy store to be created.
            handlesStore1
        }
    }

}
