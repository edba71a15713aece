/*
 * View model holding a mutable map of handles; f() returns that same map, not a copy.
 */
package androidx.lifecycle

class SavedStateHandlesVM : ViewModel() {
    private val handles: MutableMap<String, SavedStateHandle> = mutableMapOf()

    fun f(): MutableMap<String, SavedStateHandle> = handles
}
