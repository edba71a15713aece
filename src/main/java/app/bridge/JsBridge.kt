package app.bridge

import android.app.Activity
import android.webkit.JavascriptInterface

/**
 * Methods the loaded pages call as window.Bridge. They run on a WebView thread, so the work is
 * posted to the activity's main thread.
 */
class JsBridge(private val activity: Activity?) {

    @JavascriptInterface
    fun finish(json: String?) {
        activity?.runOnUiThread { activity.finish() }
    }
}
