/*
 * Collects granted and denied permission names for one request; callers can add to both lists but
 * can read only the granted one.
 */
package permission

class PermissionResult {
    private val grantedList =
        ArrayList<String>()
    private val deniedPermissions =
        ArrayList<String>()

    fun addDeniedPermissions(permissions: List<String>) {
        deniedPermissions.addAll(permissions)
    }

    fun addGrantedPermissions(permissions: List<String>) {
        grantedList.addAll(permissions)
    }

    val grantedPermissions: List<String>
        get() = grantedList
}
