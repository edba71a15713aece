/*
 * Keeps each activity's dialog, so repeated calls reuse it; hiding closes the dialog and forgets
 * it.
 */
package loading

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import dialog.LoadingDialog
import java.util.WeakHashMap

/**
 * One loading dialog per activity, shown while loading is true.
 */
object LoadingHelper {
    /**
     * Weak keys let the entry of an activity that is no longer referenced go.
     */
    private val dialogs = WeakHashMap<Activity, LoadingDialog>()

    @JvmStatic
    fun setLoading(activity: Activity?, loading: Boolean) {
        // Null activities and those that are not AppCompat are ignored.
        val host = activity as? AppCompatActivity ?: return
        if (loading) {
            if (host.isFinishing) return
            // Opens only if it is not already showing.
            dialogs.getOrPut(host) { LoadingDialog(host) }.let { if (!it.isShowing) it.open() }
        } else {
            dialogs.remove(host)?.close()
        }
    }
}
