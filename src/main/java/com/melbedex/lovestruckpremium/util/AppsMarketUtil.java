package com.melbedex.lovestruckpremium.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AppsMarketUtil {
    public void launchAppDetail(Activity activity ,String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // restrict the intent to the given market app, if any
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no installed app handles the URI, for example when marketPkg names an app that is
            // not installed, this throws ActivityNotFoundException, which the catch below prints.
            activity.startActivity(intent);

        } catch (Exception e) {
        	 e.printStackTrace();
        }
    }
}
