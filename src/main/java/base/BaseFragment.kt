/*
 * Gives data-binding fragments a shared base. onAttach stores the host as a FragmentActivity,
 * onCreateView inflates getLayoutId and binds it, and onActivityCreated calls the subclass's
 * initView and marks the fragment visible. bindViewModels shows or hides a loading dialog on the
 * host activity for each view model, following the view lifecycle. onStartView and onStopView let
 * a container move the fragment's lifecycle to resumed or paused by hand and track visibility.
 */
package base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.common.AppLogger
import loading.LoadingHelper
import ui.SystemUtils

abstract class BaseFragment<VB : ViewDataBinding> : Fragment() {

    protected abstract fun getLayoutId(): Int
    lateinit var binding: VB
    private  var visible:Boolean = false

    protected var hostActivity:FragmentActivity? = null
        private set

    /**
     * 可绑定多个 ViewModel
     */
    fun <T : BaseViewModel> bindViewModels(vararg viewModels: T?) {
        viewModels.forEach { vm ->
            observeLoading(vm)
        }
    }

    /**
     * 控制loading对话框
     */
    fun <T:BaseViewModel?> observeLoading(vm: T?) {
        vm?.run {
            // Observing with viewLifecycleOwner means this must be called after onCreateView has
            // made a view, or viewLifecycleOwner throws.
            this.getLoadingState()?.observe(
                viewLifecycleOwner,
                {
                    LoadingHelper.setLoading(hostActivity, it.loading)
                })
        }
    }

    /**
     * 将生命周期切换到 ON_PAUSE，并标记为不可见
     */
    open fun onStopView() {
        AppLogger.info("Fragment状态更新：${this.javaClass.simpleName} -- onStopView()")
        (lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        this.visible = false
    }

    /**
     * 将生命周期切换到 ON_RESUME，并标记为可见
     */
    open fun onStartView() {
        AppLogger.info("Fragment状态更新：${this.javaClass.simpleName} -- onStartView()")
        (lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        this.visible = true
    }

    protected abstract fun initView(savedInstanceState: Bundle?)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AppLogger.info("Fragment状态更新 ：${this.javaClass.simpleName} -- onActivityCreated() 创建页面")
        initView(savedInstanceState)
        this.visible = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the context is not a FragmentActivity. Until attach, hostActivity
        // stays null and setStatusBarColor does nothing.
        this.hostActivity = context as FragmentActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(getLayoutId(), container, false)
        // The !! turns a null result from bind into an exception right here instead of a later
        // failure on binding.
        binding = DataBindingUtil.bind(rootView)!!
        binding.lifecycleOwner = this

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.info("Fragment状态更新：${this.javaClass.simpleName} -- onDestroy() 销毁页面")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 清空已保存的状态，重建时不做恢复
        if (!outState.isEmpty) {
            outState.clear()
        }
    }

    fun setStatusBarColor(@ColorRes colorRes:Int, isDark:Boolean){
        hostActivity?.run {
            SystemUtils.applyStatusBar(this.window,colorRes,isDark)
        }
    }

}
