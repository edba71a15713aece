package androidx.lifecycle

class d0 : g0_2() {
    private val handles: MutableMap<String, a0_2> = mutableMapOf()

    /**
     * Returns the live map, so callers' changes alter the stored handles.
     */
    fun f(): MutableMap<String, a0_2> = handles
}
