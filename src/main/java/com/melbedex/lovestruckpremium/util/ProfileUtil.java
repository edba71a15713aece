/*
 * Answers questions about the signed-in member by reading the Client held in DataCenter on every
 * call, so results follow whatever DataCenter holds at that moment. A missing Client counts as
 * level 0, unverified, without tickets or credits, with an empty name and with no matchmaker.
 * Level checks compare membership_level_id against fixed numbers. The class also keeps an invite
 * flag as "1" or "0" through Preferenceutil and builds a geo: map URI from the nationality.
 */
package com.melbedex.lovestruckpremium.util;

import app.common.UserInfoUtil;
import app.ui.toast.ToastHelper;

import com.melbedex.lovestruckpremium.app.MyApplication;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.zensatia.R;

import java.util.List;

/**
 * Membership levels: 0 unapproved, 1 basic, 2 silver, 3 gold, 4 diamond and up.
 */
public class ProfileUtil {

    private static final String KEY_ALREADY_INVITE = "already_invite";

    private static int getLevel() {
        Client me = DataCenter.getInstance().getMe();
        // A missing Client gives 0, so every level check below treats a member that is not loaded
        // as the lowest level.
        return me == null ? 0 : me.getMembership_level_id();
    }

    public static boolean isBasicMembership() {
        // True for levels 0 and 1, so an absent Client also counts as basic.
        return getLevel() <= 1;
    }

    public static boolean isGoldMembership() {
        // Matches level 2 only. Levels 3 and above fall to isDiamondMembership instead.
        return getLevel() == 2;
    }

    public static boolean isDiamondMembership() {
        // Uses >= 3, so any level above 3 also counts here.
        return getLevel() >= 3;
    }

    public static boolean isBelowMembership(int level) {
        // A strict comparison: a member at level 2 asked about level 2 gets false.
        return getLevel() < level;
    }

    public static boolean isVerified() {
        Client me = DataCenter.getInstance().getMe();
        // Only the exact value 1 counts. Any other number, or no Client, reads as unverified.
        return me != null && me.getIs_verified() == 1;
    }

    public static boolean isUnverified() {
        return !isVerified();
    }

    public static boolean advancedFilter() {
        return getLevel() >= 3;
    }

    public static boolean advancedFilterSilver() {
        return getLevel() >= 2;
    }

    /**
     * The only check here that needs level 4. The others need 2 or 3.
     */
    public static boolean boost() {
        return getLevel() >= 4;
    }

    public static boolean privacy() {
        return getLevel() >= 2;
    }

    public static boolean secondChance() {
        return getLevel() >= 3;
    }

    public static boolean join() {
        Client me = DataCenter.getInstance().getMe();
        // Needs at least one event ticket. Zero or a negative count means none.
        return me != null && me.getEvent_tickets() > 0;
    }

    public static int getCredits() {
        Client me = DataCenter.getInstance().getMe();
        // Falls back to 0 without a Client. getCreditsBalance turns this same number into text.
        return me == null ? 0 : me.getDate_credits();
    }

    public static String getCreditsBalance() {
        return String.valueOf(getCredits());
    }

    public static String getName() {
        Client me = DataCenter.getInstance().getMe();
        // Returns an empty string only for a missing Client. Otherwise it passes on whatever
        // getFirst_name returns.
        return me == null ? "" : me.getFirst_name();
    }

    public static void setGender(String gender) {
        DataCenter.getInstance().setGender(gender);
    }

    public static String getMembership() {
        return UserInfoUtil.getMembershipLabel();
    }

    public static String getApkVersionName() {
        return UserInfoUtil.getAppVersion();
    }

    public static Client.MatchMaker getMatchMaker() {
        Client me = DataCenter.getInstance().getMe();
        if (me == null) {
            return null;
        }
        List<Client.MatchMaker> matchMakers = me.getPersonal_matchmakers();
        if (matchMakers == null || matchMakers.isEmpty()) {
            return null;
        }
        // Takes the first matchmaker in the list and ignores any others. A null or empty list
        // gives null, as a missing Client does.
        return matchMakers.get(0);
    }

    public static String getMatchMakerAvatar() {
        return UserInfoUtil.getMatchmakerPhotoUrl();
    }

    public static boolean isAlreadyInvited() {
        // Only the exact string "1" counts. A null result or any other stored value reads as not
        // invited.
        return "1".equals(Preferenceutil.getStr(KEY_ALREADY_INVITE));
    }

    public static void setAlreadyInvite(boolean invited) {
        // Stored as the text "1" or "0" to match the string comparison in isAlreadyInvited.
        Preferenceutil.set(KEY_ALREADY_INVITE, invited ? "1" : "0");
    }

    /**
     * A map search for the member's nationality.
     */
    public static String getMapUrl() {
        Client me = DataCenter.getInstance().getMe();
        // A missing Client or a null nationality becomes an empty query.
        String place = me == null || me.getNationality() == null ? "" : me.getNationality();
        // Uri.encode escapes spaces and reserved characters, so "New Zealand" goes into the query
        // as New%20Zealand.
        return "geo:0,0?q=" + android.net.Uri.encode(place);
    }

    /**
     * Reminds a member without photos to add some.
     */
    public static void showPhotoWarn() {
        Client me = DataCenter.getInstance().getMe();
        if (me == null) {
            return;
        }
        // Nothing is shown when the Client is missing. A null or empty photo list triggers the
        // toast.
        List<String> photos = me.getPhotos();
        if (photos == null || photos.isEmpty()) {
            ToastHelper.showToast(MyApplication.Companion.getNullableInstance(),
                    MyApplication.Companion.getNullableInstance().getString(R.string.add_your_first_photos));
        }
    }
}
