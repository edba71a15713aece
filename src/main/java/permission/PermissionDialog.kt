/*
 * Shows a modal dialog telling the user that a permission or system feature is unavailable and
 * offering to open the matching settings screen. showDialog inflates the layout, sizes the window
 * from the screen width, fills the message from the PermissionType and wires both buttons. OK
 * dismisses the dialog, then routes by type through openSettingsFor to a PermissionHelper settings
 * opener.
 */
package permission

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zensatia.R

object PermissionDialog {
    /**
     * Types with a dedicated settings page (notification, GPS, Bluetooth, overlay) go to that
     * page. Every other type, such as Camera or Location, falls back to the app's details page.
     */
    private fun openSettingsFor(activity: FragmentActivity, type: PermissionType) {
        when(type) {
            PermissionType.Notification -> PermissionHelper.openNotificationSettings(activity)
            PermissionType.GPS -> PermissionHelper.openLocationSettings(activity)
            PermissionType.Bluetooth -> PermissionHelper.openBluetoothSettings(activity)
            PermissionType.FloatWindow -> PermissionHelper.openOverlaySettings(activity)
            else -> PermissionHelper.openAppSettings(activity)
        }
    }

    private fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    private fun dismissDialog(dialog: Dialog, v: View) {
        dialog.dismiss()
    }

    private fun dismissAndOpenSettings(dialog: Dialog, activity: FragmentActivity, permissionType: PermissionType, v: View) {
        dialog.dismiss()
        openSettingsFor(activity, permissionType)
    }

    fun showDialog(activity: FragmentActivity, permissionType: PermissionType) {
        val view: View =
            View.inflate(
                activity,
                R.layout.dialog_apply_permission,
                null
            ) //获取自定义布局，在/res/layout/dialog_apply_permission.xml中

        val loadingDialog: Dialog =
            Dialog(
                activity,
                R.style.lib_permission_dialog_style
            ) // 创建自定义样式dialog

        loadingDialog.setContentView(view)

        val lp: WindowManager.LayoutParams? = loadingDialog.getWindow()?.getAttributes()
        // The dialog takes 76% of the screen width, truncated: a 1080 px screen gives 820 px. If
        // there is no window, lp is null and the width stays as the style sets it.
        lp?.width = (getScreenWidth(activity) * 0.76).toInt()
        loadingDialog.getWindow()?.setAttributes(lp)
        // With both cancel paths off, only the two buttons can close the dialog.
        loadingDialog.setCancelable(false) //按返回键是否可以取消
        loadingDialog.setCanceledOnTouchOutside(false) //点击屏幕其他地方时不取消dialog

        val com_content: TextView = view.findViewById(R.id.contentTv)
        val btn_cancel: TextView = view.findViewById(R.id.cancelTv)
        val btn_action_ok: TextView = view.findViewById(R.id.okTv)

        // The type's message string is inserted into the shared go-to-settings template, so every
        // PermissionType reaching here needs a valid messageRes.
        val msg = String.format(view.context.getResources().getString(R.string.p_please_go_to_settings), view.context.getResources().getString(permissionType.messageRes))

        com_content.text = msg


        btn_cancel.setOnClickListener { v -> dismissDialog(loadingDialog, v) }

        btn_action_ok.setOnClickListener { v -> dismissAndOpenSettings(loadingDialog, activity, permissionType, v) }


        loadingDialog.show()
    }
}
