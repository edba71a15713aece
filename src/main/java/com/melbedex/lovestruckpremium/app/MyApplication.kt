/*
 * Application subclass that records itself as a static instance and then initializes
 * ActivityStack, the Tencent IM SDK and LanguageManager in onCreate. getResources forces a default
 * configuration that keeps only the system font scale.
 */
package com.melbedex.lovestruckpremium.app

import android.content.res.Configuration
import android.content.res.Resources
import base.LanguageManager
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import app.common.AppLogger
import app.common.LogUtil

class MyApplication : com.melbedex.lovestruckpremium.MyApplication() {

    companion object {
        /**
         * Assigned in onCreate and null before it runs.
         */
        private var instance: MyApplication? = null

        @JvmStatic
        fun getNullableInstance(): MyApplication? {
            return instance
        }

        @JvmStatic
        fun getInstance(): MyApplication {
            // Throws if called before onCreate has set the instance.
            return getNullableInstance()!!
        }
    }

    override fun onCreate() {
        super.onCreate()

        try {
            instance = this
            ActivityStack.getInstance().init(this)

            // The inner catch means an IM SDK failure still lets LanguageManager.init run; the
            // outer catch logs any other Throwable.
            try {
                initImSdk()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            LanguageManager.init(this)
        } catch (e: Throwable) {
            AppLogger.logException(e)
        }
    }

    /**
     * Every call resets the resources to a default Configuration that keeps the current font
     * scale, so the system font-size setting still scales text.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        config.fontScale = res.configuration.fontScale

        // Updates the shared Resources object in place on every getResources call.
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    private fun initImSdk() {
        // 1. 获取config配置项
        val config = V2TIMSDKConfig()
        config.logLevel = 4
        // 2.初始化 SDK 并设置通知监听器
        V2TIMManager.getInstance().initSDK(this, 0, config, object :
            V2TIMSDKListener() {
            override fun onConnecting() {
                LogUtil.getOrCreate().info("==V2TIMManager onConnecting")
            }

            override fun onConnectSuccess() {
                LogUtil.getOrCreate().info("==V2TIMManager onConnectSuccess")
            }

            override fun onConnectFailed(code: Int, error: String) {
                // The failure code and error text are not included in this log line.
                LogUtil.getOrCreate().info("==V2TIMManager onConnectFailed")
            }

        })
    }
}
