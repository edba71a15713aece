/*
 * Runs a runtime permission request from a headless fragment; the caller fills pendingPermissions
 * and sets a callback before the fragment starts. In onStart the pending permissions are split
 * into already granted and missing. If none are missing, all of them are reported as granted at
 * once; otherwise the missing ones are requested from the system and answered in
 * onRequestPermissionsResult. Either way the callback gets one PermissionResult and the fragment
 * removes itself from its activity.
 */
package permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PermissionFragment: Fragment() {
    private var callback: ((PermissionResult)->Unit)? = null
    private var activity: FragmentActivity? = null
    val pendingPermissions = ArrayList<String>()

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.activity = activity as FragmentActivity
    }

    override fun onDestroy() {
        activity = null
        pendingPermissions.clear()
        callback = null
        super.onDestroy()
    }

    /**
     * Permissions granted up front are kept in grantedPermissions so the later result can report
     * them together with those the user grants.
     */
    private fun requestMissingPermissions(fragment: Fragment, activity: Context, pendingList: ArrayList<String>) {
        val missingPermissionsList: MutableList<String> = ArrayList()
        val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
        for (s in pendingList) {
            // The branch is chosen by the app's target SDK, read from its package info, not by the
            // running device's version.
            val denied = if (packageInfo.applicationInfo.targetSdkVersion >= 23) {
                activity.checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED
            } else {
                ContextCompat.checkSelfPermission(activity, s) != PackageManager.PERMISSION_GRANTED
            }

            if (denied) {
                missingPermissionsList.add(s)
            } else
                grantedPermissions.add(s)
        }

        if (missingPermissionsList.isNotEmpty()) {
            requestedPermissions.clear()
            requestedPermissions.addAll(missingPermissionsList)
            fragment.requestPermissions(missingPermissionsList.toTypedArray(), REQUEST_KEY)
        }
        else {
            callback?.invoke(PermissionResult().also {
                it.addGrantedPermissions(pendingList)
            })
            removeFromActivity()
        }
    }

    override fun onStart() {
        super.onStart()
        // A non-empty requestedPermissions means a system request is still open, so another
        // onStart does not ask again.
        if (requestedPermissions.isNotEmpty()) return
        requestMissingPermissions(this, activity!!, pendingPermissions)
    }

    private fun removeFromActivity() {
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    private val grantedPermissions = ArrayList<String>()
    private val requestedPermissions = ArrayList<String>()

    /**
     * Matches each requested permission to its entry in the system result: requested A and B, with
     * a result holding only A as granted, gives granted A plus the earlier grants, and denied B.
     */
    private fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results with any other request code are ignored, so the callback does not fire and the
        // fragment stays attached.
        if (requestCode == REQUEST_KEY) {
            val grantedList = ArrayList<String>()
            grantedList.addAll(grantedPermissions)
            val deniedList = ArrayList<String>()
            for(requestedPermission in requestedPermissions)
            {
                var found = false
                for(i in grantResults.indices)
                {
                    if (permissions[i] == requestedPermission) {
                        found = true
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            grantedList.add(requestedPermission)
                        } else {
                            deniedList.add(requestedPermission)
                        }
                        break
                    }
                }
                // A requested permission missing from the result counts as denied
                if (!found)
                    deniedList.add(requestedPermission)
            }
            // Clearing this before the callback lets a later onStart send a fresh request.
            requestedPermissions.clear()
            callback?.invoke(PermissionResult().also {
                it.addDeniedPermissions(deniedList)
                it.addGrantedPermissions(grantedList)
            })
            removeFromActivity()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        handlePermissionResult(requestCode, permissions, grantResults)
    }

    fun setCallback(callback: ((PermissionResult)->Unit)? = null) {
        this.callback = callback
    }

    companion object {
        private const val REQUEST_KEY = 1018
    }
}
