/*
 * Keeps per-key SavedStateHandle bundles under one registry entry. performRestore reads that entry
 * once per save cycle and merges it into any leftovers; consumeRestoredStateForKey hands out one
 * key's bundle and drops it; saveState writes the leftovers plus each handle's current state from
 * the view model's map.
 */
package androidx.lifecycle

import android.os.Bundle

class SavedStateHandlesProvider(
    private val savedStateRegistry: androidx.savedstate.SavedStateRegistry,
    private val handlesStore: Lazy<SavedStateHandlesVM>
) : androidx.savedstate.SavedStateRegistry.SavedStateProvider {
    private var restored: Boolean = false
    private var restoredState: Bundle? = null
    private val handlesViewModel: SavedStateHandlesVM
        get() = handlesStore.value

    /**
     * Merges leftover restored entries with each handle's non-empty bundle under its key, then
     * clears restored so the next performRestore() reloads from the registry.
     */
    override fun saveState(): Bundle {
        val outState = Bundle()

        restoredState?.let { outState.putAll(it) }

        for ((key, store) in handlesViewModel.f()) {
            val handleState = store.savedStateProvider().saveState()
            if (handleState != Bundle.EMPTY) {
                outState.putBundle(key, handleState)
            }
        }

        restored = false
        return outState
    }

    fun consumeRestoredStateForKey(key: String): Bundle? {
        performRestore()

        val state = restoredState?.getBundle(key)

        restoredState?.remove(key)
        if (restoredState?.isEmpty == true) {
            restoredState = null
        }
        return state
    }

    fun performRestore() {
        if (!restored) {
            val newState = savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider")
            // Entries not yet consumed are kept and the registry's entries are laid over them, so
            // the newer value wins when a key appears in both.
            restoredState = restoredState?.apply { newState?.let { putAll(it) } } ?: newState
            restored = true
            // Reading the property forces the lazy view model to be created during restore.
            handlesViewModel
        }
    }

}
