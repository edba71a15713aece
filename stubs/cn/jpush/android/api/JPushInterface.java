// Stand-in for JPush (cn.jiguang JPush SDK, a push service): only the members the app calls. It
// records the alias the app registers, as the push service would hold it.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static volatile String alias;
    private static volatile int aliasSequence;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.aliasSequence = sequence;
        JPushInterface.alias = alias;
    }

    public static String getRecordedAlias() {
        return alias;
    }
}
