/*
 * Application subclass that publishes itself as a static singleton and sets up logging, crash
 * reporting, payments and the saved locale at startup. The static helpers such as toast depend on
 * mInstance, so they work only after onCreate has run.
 */
package com.melbedex.lovestruckpremium;

import android.os.Handler;
import android.widget.Toast;

import com.melbedex.lovestruckpremium.chat.ChatApplication;
import com.melbedex.lovestruckpremium.pay.PayUtil;
import app.common.PoemPrefs;
import com.mallotec.reb.localeplugin.LocalePlugin;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends ChatApplication {

    public static final String Tag = "devtag";
    static MyApplication mInstance;
    /**
     * Built together with the application object on the main thread, so postDelayed runs its
     * runnables there.
     */
    public Handler mHandler = new Handler();

    public static MyApplication get() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate; get() returns null before this point.
        mInstance = this;
        initLog();
        // 腾讯bug
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);
        // 支付
        PayUtil.getInstance();
        // 语言
        String language = PoemPrefs.getInstance(this).getString("language");
        LocalePlugin.INSTANCE.init(this, 1);
        // Applies the language saved under the "language" preference key, after LocalePlugin has
        // been initialised.
        LocaleHelper.INSTANCE.setLocale(this, language);
        PayUtil.getInstance();
    }

    private void initLog() {
        // Logger output leaves out thread info, shows two stack frames after skipping five, and
        // uses the devtag tag.
        PrettyFormatStrategy strategy = PrettyFormatStrategy.newBuilder().showThreadInfo(false).methodCount(2).methodOffset(5).tag(Tag).build();
        Logger.addLogAdapter(new AndroidLogAdapter(strategy));
    }

    public void postDelayed(Runnable r, long delayMillis) {
        mHandler.postDelayed(r, delayMillis);
    }

    public static void toast(String msg) {
        Toast.makeText(mInstance, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(int resId) {
        toast(mInstance.getString(resId));
    }

}
