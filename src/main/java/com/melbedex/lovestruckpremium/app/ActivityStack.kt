package com.melbedex.lovestruckpremium.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import com.zensatia.R
import app.common.AppLogger
import app.common.PoemPrefs
import java.lang.ref.SoftReference
import java.util.Stack

/**
 * Tracks live activities through lifecycle callbacks. init must run first, and the stack top is
 * the last created activity.
 */
class ActivityStack {
    private val activities = Stack<SoftReference<Activity>>()
    private var cachedStatusBarHeight: Int = 0

    companion object {
        private val stack: ActivityStack by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityStack() }

        fun getInstance(): ActivityStack = stack
    }

    private var application: Application? = null

    /**
     * 添加指定的Activity到堆栈
     */
    private fun pushActivity(activity: Activity) {
        // 使用SoftReference，保证Activity有机会被释放
        activities.push(SoftReference(activity))
        AppLogger.error("添加页面：size = ${activities.size} -- ${activity.localClassName}")
    }

    /**
     * 移除指定Activity
     */
    fun removeActivity(activity: Activity) {
        // Searches from the top, where the destroyed activity usually is; only the topmost match
        // is removed.
        val iterator = activities.listIterator(activities.size)
        while (iterator.hasPrevious()) {
            val item = iterator.previous()
            if (item.get() == activity) {
                activities.remove(item)
                break
            }
        }
        AppLogger.error("删除页面：size = ${activities.size} -- ${activity.localClassName}")
    }

    /**
     * 移除栈顶的Activity
     */
    private fun popActivity() {
        if (!activities.isEmpty())
            activities.pop()
    }


    /**
     * 结束所有Activity
     */
    fun finishAllActivities() {
        finishActivitiesAbove(null)
    }

    /**
     * 结束所有活动，直至aim
     */
    fun finishActivitiesAbove(aim: Activity?) {
        while (!activities.isEmpty()) {
            val activity = activities.lastElement()?.get()
            if (activity == aim) {
                break
            }
            // Popped before finish, so the later onActivityDestroyed finds nothing left to remove.
            activities.pop()?.get()?.finish()
        }
    }

    /**
     * 获取上下文
     */
    fun getAppContext(): Context {
        // Throws if init has not been called.
        return application!!.applicationContext
    }

    /**
     * 初始化ActivityStatck，必须初始化
     */
    fun init(app: Application) {
        application = app
        // 注册Activity声明周期监听
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                pushActivity(activity)

            }

            override fun onActivityResumed(activity: Activity) {
                // Runs on every resume so the height is saved to prefs once the window has a real
                // frame.
                readStatusBarHeight(activity)
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                removeActivity(activity)
            }
        })
    }

    fun getTopActivity(): Activity? {
        if (!activities.isEmpty()) {
            val activitySoftReference = activities.lastElement()
            // A reference the collector cleared is popped and the next one down is tried.
            return if (activitySoftReference?.get() != null) {
                activitySoftReference.get()
            } else {
                popActivity()
                getTopActivity()
            }
        }
        return null
    }

    fun getStatusBarHeight(activity: Activity): Int {
        if (cachedStatusBarHeight == 0) {
            val height = readStatusBarHeight(activity)
            if (height <= 0) {
                // The fallback is not cached, so later calls try reading the real height again.
                return activity.resources.getDimensionPixelSize(R.dimen.dp_60)
            }
            cachedStatusBarHeight = height
        }
        return cachedStatusBarHeight
    }

    fun readStatusBarHeight(activity: Activity): Int {
        val statusBarTopHeight =
            PoemPrefs.getInt(getAppContext(), "statusBarTopHeight", 0)
        // A stored value wins, so the frame is measured only until a positive height has been
        // saved.
        if (statusBarTopHeight > 0) return statusBarTopHeight
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        // rect.top is 0 before the window is laid out; only positive heights are saved.
        if (rect.top > 0) {
            PoemPrefs.putInt(getAppContext(), "statusBarTopHeight", rect.top)
        }
        AppLogger.error("statusBarTopHeight -- ${rect.top}")
        return rect.top
    }

}
