/*
 * Holds the loading and finish signals that the activity and fragment bases observe. showLoading
 * and dismissLoading change one shared LoadingState and post it again, and posting to finishEvent
 * finishes a bound activity.
 */
package base

import app.common.AppLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

open class BaseViewModel : ViewModel() {
    private var loadingState = LoadingState(false,"")
    private val loadingStateLiveData : MutableLiveData<LoadingState> = MutableLiveData(loadingState)
    val finishEvent :MutableLiveData<Boolean> = MutableLiveData()

    fun getLoadingState(): MutableLiveData<LoadingState> {
        return loadingStateLiveData
    }

    fun showLoading(message : String ="") {
        AppLogger.error("showLoading -- $message")
        loadingState.loading = true
        loadingState.message = message
        // setValue must run on the main thread. The same LoadingState object is posted every time,
        // so observers that kept an earlier value see it change too.
        loadingStateLiveData.setValue(loadingState)
    }

    fun dismissLoading() {
        AppLogger.error("dismissLoading --")
        loadingState.loading = false
        loadingStateLiveData.setValue(loadingState)
    }

    inner class LoadingState( var loading: Boolean,var message: String)

}
