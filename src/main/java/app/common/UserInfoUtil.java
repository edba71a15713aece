/*
 * Derives details of the signed-in user and of the device. User data comes from
 * DataCenter.getMe(), and each user-based method handles a null result with a fallback instead of
 * throwing. Membership is read from membership_level_id, and app text and package data come from
 * MyApplication.
 */
package app.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.melbedex.lovestruckpremium.app.MyApplication;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.zensatia.R;

import java.util.List;

public class UserInfoUtil {
    public static boolean isMember() {
        Client me = DataCenter.getInstance().getMe();
        if (me == null) {
            return false;
        }
        // Levels 3 and above count as members; by getMembershipLabel's mapping that is the gold
        // label and higher, plus any larger unknown level.
        if (me.getMembership_level_id() >= 3) {
            return true;
        }
        return false;
    }

    public static String getAppVersion() {
        PackageManager manager = MyApplication.getNullableInstance().getPackageManager();
        String appVersion = null;
        try {
            PackageInfo info = manager.getPackageInfo(MyApplication.getNullableInstance().getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public static String getDeviceInfo() {
        // Joins the Android release, device model and app version with hyphens, so release 13,
        // model X1 and version 2.1 give "13-X1-2.1".
        String basicInfo = Build.VERSION.RELEASE + "-" + Build.MODEL + "-" + UserInfoUtil.getAppVersion();
        AppLogger.debug("basicInfo:" + basicInfo);
        return basicInfo;
    }

    public static String getMatchmakerPhotoUrl() {
        Client user = DataCenter.getInstance().getMe();
        // Resource id of the default icon, as a string
        String photoUrl = "2131689618";
        if (user == null) {
            return photoUrl;
        }
        List<Client.MatchMaker> matchMakers = user.getPersonal_matchmakers();
        if (matchMakers == null || matchMakers.size() == 0) {
            return photoUrl;
        }
        // Only the first matchmaker in the list is used.
        Client.MatchMaker matchMaker = matchMakers.get(0);
        String photoHeadUrl = matchMaker.getPhoto_headshot_url();
        return photoHeadUrl;
    }

    public static String getMembershipLabel() {
        String membership = "";
        Client client = DataCenter.getInstance().getMe();
        if (client == null) {
            return MyApplication.getNullableInstance().getString(R.string.member_normal);
        }
        int membershipLevel = client.getMembership_level_id();
        // Levels 0 to 4 each pick their own string, while any other value, negative or above 4,
        // falls to the rejected label. A missing user gets the normal label instead.
        switch (membershipLevel) {
            case 0:
                membership = MyApplication.getNullableInstance().getString(R.string.member_unapproved);
                break;
            case 1:
                membership = MyApplication.getNullableInstance().getString(R.string.member_normal);
                break;
            case 2:
                membership = MyApplication.getNullableInstance().getString(R.string.member_silver);
                break;
            case 3:
                membership = MyApplication.getNullableInstance().getString(R.string.member_gold);
                break;
            case 4:
                membership = MyApplication.getNullableInstance().getString(R.string.member_diamong);
                break;
            default:
                membership = MyApplication.getNullableInstance().getString(R.string.member_rejected);
        }
        return membership;
    }
}
