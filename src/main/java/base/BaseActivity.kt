/*
 * Gives data-binding activities a shared base. onCreate styles the status bar, inflates the layout
 * from getLayoutId into binding and makes the activity its lifecycle owner, so subclasses can
 * touch binding only after super.onCreate. bindViewModels ties each view model's loading state to
 * LoadingHelper and its finishEvent to finish(). Back presses go through shouldInterceptBack, and
 * pausing hides the keyboard for a focused EditText. Saved instance state is emptied so a
 * recreated activity starts fresh, and getResources reapplies the stored app language on every
 * call.
 */
package base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.common.AppLogger
import com.melbedex.lovestruckpremium.app.ActivityStack
import com.zensatia.R
import loading.LoadingHelper
import ui.AndroidUtils
import ui.SystemUtils

abstract class BaseActivity<VB : ViewDataBinding> : AppCompatActivity() {

    protected abstract fun getLayoutId(): Int
    lateinit var binding: VB

    /**
     * 子类可重写此方法，返回true以拦截返回键
     */
    open fun shouldInterceptBack(): Boolean {
        return false
    }

    /**
     * 如果布局最外层容器设置了id为 rootView
     * 此方法会自动为其添加 statusBarHeight 的 paddingTop
     */
    fun applyStatusBarPadding() {
        // The height is added on top of the current top padding, so each extra call adds it again.
        // When the height is 0, or no view has the id rootView, nothing changes.
        val statusBarHeight = ActivityStack.getInstance().getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            val rootView = findViewById<View>(R.id.rootView)
            rootView?.setPadding(
                rootView.paddingLeft,
                rootView.paddingTop + statusBarHeight,
                rootView.paddingRight,
                rootView.paddingBottom
            )
        }
    }



    /**
     * 可绑定多个 ViewModel
     */
    fun <T : BaseViewModel> bindViewModels(vararg viewModels: T) {
        viewModels.forEach {vm->
            observeLoading(vm)
            observeFinish(vm)
        }
    }


    fun <T:BaseViewModel> observeLoading(vm : T?) {
        vm?.run {
            // The observer is bound to this activity's lifecycle, so it only gets updates while
            // the activity is started and is removed on destroy.
            this.getLoadingState()?.observe(this@BaseActivity,{
                LoadingHelper.setLoading(this@BaseActivity,it.loading)
            })
        }
    }

    fun <T:BaseViewModel> observeFinish(vm : T?) {
        vm?.run {
            // The posted value is ignored, so setting finishEvent to either true or false finishes
            // the activity. A MutableLiveData created without a value does not emit until it is
            // set.
            this.finishEvent?.observe(this@BaseActivity,{
                finish()
            })
        }
    }

    fun setStatusBarColor(@ColorRes colorRes:Int, isDark:Boolean){
        SystemUtils.applyStatusBar(window,colorRes,isDark)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.background,true)
        // binding is lateinit, so reading it before this line throws.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
    }


    override fun onDestroy() {
        super.onDestroy()
        AppLogger.info("离开页面：${this.javaClass.simpleName}")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the ACTION_DOWN of the back key asks shouldInterceptBack. Returning true consumes
        // the event, so the default back handling never runs.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (shouldInterceptBack()) {
                return true
            }
            return super.onKeyDown(keyCode, event)
        } else {
            super.onKeyDown(keyCode, event)
        }
    }


    override fun onPause() {
        super.onPause()
        val v = currentFocus
        // The keyboard is hidden only when focus sits on an EditText. Any other focused view
        // leaves it as it is.
        if (v != null && v is EditText) {
            AndroidUtils.hideKeyboard(v)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 清空已保存的状态，重建时不做恢复
        if (!outState.isEmpty) {
            outState.clear()
        }
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Unlike the one-argument overload, clearing runs before super here, so entries that the
        // super call adds stay in outState.
        if (!outState.isEmpty) {
            outState.clear()
        }
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Every call rebuilds the configuration from defaults and applies it to the returned
     * resources, so only the current font scale and the stored app language's locale are set;
     * without a stored language the default locale stays.
     */
    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        configuration.fontScale = resources.configuration.fontScale
        ActivityStack.getInstance().getAppContext().let {
            LanguageManager.getAppLanguage(it)?.locale?.let { locale ->
                configuration.setLocale(locale)
            }
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }



}
