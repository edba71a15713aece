/*
 * Checks whether a runtime permission or system feature is available for a PermissionType and
 * reports a Boolean to an optional callback. Runtime permissions go through showRationale, which
 * adds a UI-less PermissionFragment to the activity to carry out the request. GPS, Bluetooth and
 * overlay state are read directly, with no request. On a false result the check also opens
 * PermissionDialog, whose OK button calls back into the open*Settings methods here. Most of those
 * methods fall back to the app details page when their own intent throws.
 */
package permission

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity

object PermissionHelper {
    /**
     * 如果没有授权，直接弹出系统授权窗口
     */
    fun showRationale(activity: FragmentActivity, permissions: List<String>, delegateRst: (PermissionResult)-> Unit) {
        val fragmentManager = activity.supportFragmentManager
        val fragmentTag = PermissionFragment::class.java.name

        // Only one request runs per activity. If a fragment with this tag is already attached, the
        // new request is dropped and its delegateRst is never invoked.
        val previousFragment = fragmentManager.findFragmentByTag(fragmentTag)
        if (previousFragment != null) {
            return
        }

        // The permission list and callback are handed over before the fragment is added, so they
        // are in place when the fragment starts.
        val fragment = PermissionFragment().apply {
            pendingPermissions.addAll(permissions)
            setCallback(delegateRst)
        }
        // The fragment is added by tag with no container view, so it shows nothing and exists only
        // to carry out the request.
        fragmentManager.beginTransaction()
            .add(fragment, fragmentTag)
            .commit()
    }

    /**
     * GPS、FloatWindow、Bluetooth都是系统级别Permission，需要进入Setting
     */
    @SuppressLint("MissingPermission")
    fun checkPermission(activity: FragmentActivity, permissionType: PermissionType, l: ((Boolean)->Unit)?) {
        // A false result in any branch is reported through l and then shows PermissionDialog for
        // the same type. Request-based branches do this later inside the showRationale callback,
        // or not at all if an earlier request is still pending.
        when(permissionType) {
            PermissionType.Location -> {
                var locationPermissions = arrayListOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                // A single grant counts as success: a user who allows only coarse location still
                // gets true.
                showRationale(activity, locationPermissions) { rst ->
                    if (rst.grantedPermissions.isNotEmpty()) {
                        l?.invoke(true)
                    } else {
                        l?.invoke(false)
                        PermissionDialog.showDialog(activity, permissionType)
                    }
                }
            }
            PermissionType.GPS -> {
                // GPS is a device setting rather than a grant, so only whether the GPS provider is
                // switched on is checked.
                val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                if (gpsEnabled) {
                    l?.invoke(true)
                } else {
                    l?.invoke(false)
                    PermissionDialog.showDialog(activity, permissionType)
                }
            }
            PermissionType.Camera -> {
                val cameraPermissions = arrayListOf(Manifest.permission.CAMERA)
                showRationale(activity, cameraPermissions) { rst ->
                    if (rst.grantedPermissions.isNotEmpty()) {
                        l?.invoke(true)
                    } else {
                        l?.invoke(false)
                        PermissionDialog.showDialog(activity, permissionType)
                    }
                }
            }
            PermissionType.Notification -> {
                // From Android 13 (TIRAMISU) the runtime POST_NOTIFICATIONS permission is
                // requested; earlier versions request ACCESS_NOTIFICATION_POLICY instead.
                val notificationPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayListOf(Manifest.permission.POST_NOTIFICATIONS) else arrayListOf(Manifest.permission.ACCESS_NOTIFICATION_POLICY)
                showRationale(activity, notificationPermissions) { rst ->
                    if (rst.grantedPermissions.isNotEmpty()) {
                        l?.invoke(true)
                    } else {
                        l?.invoke(false)
                        PermissionDialog.showDialog(activity, permissionType)
                    }
                }
            }
            PermissionType.Bluetooth -> {
                // A device without Bluetooth returns a null adapter, which the == true comparison
                // treats like a disabled one, giving false plus the dialog.
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (bluetoothAdapter?.isEnabled == true) {
                    l?.invoke(true)
                } else {
                    l?.invoke(false)
                    PermissionDialog.showDialog(activity, permissionType)
                }
            }
            PermissionType.FloatWindow -> {
                // Below Android 8 (O) no overlay check is made and the result is always true, so
                // the dialog is never shown for FloatWindow there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!Settings.canDrawOverlays(activity)) {
                        l?.invoke(false)
                        PermissionDialog.showDialog(activity, permissionType)
                    } else {
                        l?.invoke(true)
                    }
                } else {
                    l?.invoke(true)
                }
            }
            PermissionType.Read -> {
                val readPermissions = getStoragePermissions()
                showRationale(activity, readPermissions) { rst ->
                    if (rst.grantedPermissions.isNotEmpty()) {
                        l?.invoke(true)
                    } else {
                        l?.invoke(false)
                        PermissionDialog.showDialog(activity, permissionType)
                    }
                }
            }
            PermissionType.Write -> {
                // On Android 13+ a write request asks for the media read permissions. Earlier
                // versions ask for WRITE_EXTERNAL_STORAGE alone.
                val writePermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getStoragePermissions() else arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                showRationale(activity, writePermissions) { rst ->
                    if (rst.grantedPermissions.isNotEmpty()) {
                        l?.invoke(true)
                    } else {
                        l?.invoke(false)
                        PermissionDialog.showDialog(activity, permissionType)
                    }
                }
            }
            PermissionType.ReadWrite -> {
                val readwritePermissions = getReadWritePermissions()
                showRationale(activity, readwritePermissions) { rst ->
                    if (rst.grantedPermissions.isNotEmpty()) {
                        l?.invoke(true)
                    } else {
                        l?.invoke(false)
                        PermissionDialog.showDialog(activity, permissionType)
                    }
                }
            }
            PermissionType.PhoneState -> {
                val phonePermissions = arrayListOf(Manifest.permission.READ_PHONE_STATE)
                showRationale(activity, phonePermissions) { rst ->
                    if (rst.grantedPermissions.isNotEmpty()) {
                        l?.invoke(true)
                    } else {
                        l?.invoke(false)
                        PermissionDialog.showDialog(activity, permissionType)
                    }
                }
            }
            PermissionType.Photo -> {
                // Photo merges storage and camera permissions, and any single grant is enough.
                // Allowing only the camera still yields true.
                val photoPermissions = getPhotoPermissions()
                showRationale(activity, photoPermissions) { rst ->
                    if (rst.grantedPermissions.isNotEmpty()) {
                        l?.invoke(true)
                    } else {
                        l?.invoke(false)
                        PermissionDialog.showDialog(activity, permissionType)
                    }
                }
            }
        }
    }

    /**
     * Appends to the fresh list from getStoragePermissions. On Android 13+ this yields
     * READ_MEDIA_IMAGES, READ_MEDIA_VIDEO and CAMERA; below that, READ_EXTERNAL_STORAGE and
     * CAMERA.
     */
    fun getPhotoPermissions(): ArrayList<String> {
        val permissions = getStoragePermissions()
        permissions.add(Manifest.permission.CAMERA)
        return permissions
    }

    /**
     * Each call returns a newly built list, so callers may append to it without affecting one
     * another.
     */
    fun getStoragePermissions(): ArrayList<String> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return arrayListOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            return arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * Below Android 13 this gives READ_EXTERNAL_STORAGE plus WRITE_EXTERNAL_STORAGE. On 13+ it
     * gives the two media read permissions plus WRITE_EXTERNAL_STORAGE.
     */
    fun getReadWritePermissions(): ArrayList<String> {
        val permissions = getStoragePermissions()
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return permissions
    }

    /**
     * Opens the system Bluetooth settings in a new task. If starting it throws, the stack trace is
     * printed and the app details page opens instead.
     */
    fun openBluetoothSettings(activity: FragmentActivity) {
        try {
            val intent = Intent()
            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent);
        } catch (e:Exception) {
            e.printStackTrace()
            openAppSettings(activity)
        }
    }

    fun openOverlaySettings(activity: FragmentActivity) {
        try {
            // The per-app overlay screen needs a package: URI naming this app. Before Android 8,
            // the app details page is opened directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                intent.data = Uri.parse("package:${activity.packageName}")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            } else {
                openAppSettings(activity)
            }
        } catch (e:Exception) {
            e.printStackTrace()
            openAppSettings(activity)
        }
    }

    /**
     * Opens the device location-source page, where GPS is switched on. Any exception falls back to
     * the app details page.
     */
    fun openLocationSettings(activity: FragmentActivity) {
        try {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (e:Exception) {
            e.printStackTrace()
            openAppSettings(activity)
        }
    }

    fun openNotificationSettings(activity: FragmentActivity) {
        try {
            // On Android 8+ this app's own notification page is targeted through
            // EXTRA_APP_PACKAGE. Earlier versions go to the app details page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent()
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.applicationInfo.uid)
                activity.startActivity(intent)
            } else {
                openAppSettings(activity)
            }
        } catch (e:Exception) {
            e.printStackTrace()
            openAppSettings(activity)
        }
    }

    /**
     * Shared fallback that opens this app's details page via a package URI. It has no try/catch,
     * so an exception here reaches the caller, including when it is called from another method's
     * catch block.
     */
    fun openAppSettings(activity: FragmentActivity) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }
}
