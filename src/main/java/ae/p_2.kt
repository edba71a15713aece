/*
 * Wraps a Java Class; equality and hash depend only on that class, so moduleName never affects
 * them.
 */
package ae

class p_2(private val jClass: Class<*>, private val moduleName: String) : d_2 {
    override fun d(): Class<*> = jClass

    override fun equals(other: Any?): Boolean = other is p_2 && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
