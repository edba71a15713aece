package base

import app.common.AppLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.s_2

open class BaseViewModel : ViewModel() {
    private var loadingState = LoadingState(false,"")
    private val loadingStateLiveData : s_2<LoadingState> = s_2(loadingState)
    val finishEvent :s_2<Boolean> = s_2()

    fun getLoadingState(): s_2<LoadingState> {
        return loadingStateLiveData
    }

    fun showLoading(message : String ="") {
        AppLogger.error("showLoading -- $message")
        // One LoadingState instance is mutated and passed to l each time, so all observers get the
        // same object; dismissLoading keeps the last message.
        loadingState.loading = true
        loadingState.message = message
        loadingStateLiveData.l(loadingState)
    }

    fun dismissLoading() {
        AppLogger.error("dismissLoading --")
        loadingState.loading = false
        loadingStateLiveData.l(loadingState)
    }

    inner class LoadingState( var loading: Boolean,var message: String)

}
