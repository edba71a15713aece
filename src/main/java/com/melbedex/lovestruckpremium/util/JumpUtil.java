/*
 * Static helpers that move the user from a given Activity to another screen. Most build an
 * explicit Intent with the extras the target reads and start it. The two payment helpers instead
 * build a web URL carrying HomeActivity.accessToken and the resolved language code, then hand it
 * to GoldActivity. jumpDateRequest starts nothing; it may finish the caller and posts an EventBus
 * event. The jumpEventlistDiamond overloads show a GoDateDialog over the caller instead of
 * starting an Activity.
 */
package com.melbedex.lovestruckpremium.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.melbedex.lovestruckpremium.AfterActivity;
import com.melbedex.lovestruckpremium.GoldActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MatchMakerWorkActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.ProfileInitActivity1;
import com.melbedex.lovestruckpremium.UserDetailActivity;
import com.melbedex.lovestruckpremium.WebActivity;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.v4.SelectDateActivity;
import com.melbedex.lovestruckpremium.videocall.RTCActivity;
import com.melbedex.lovestruckpremium.widget.dialog.GoDateDialog;
import com.zensatia.R;

import org.greenrobot.eventbus.EventBus;

public class JumpUtil {


    /**
     * Mutable shared token that jumpHomeWithToken forwards as the "token" extra; until some caller
     * assigns it, HomeActivity receives a null extra.
     */
    public static String token;

    /**
     * Finishes the caller unless it is HomeActivity itself, so the home screen is never closed
     * here. It then posts a BaseEvent with code 16 on the default EventBus for its subscribers to
     * handle.
     */
    public static void jumpDateRequest(Activity content){
        if (!(content instanceof HomeActivity)){
            content.finish();
        }
        EventBus.getDefault().post(new BaseEvent<>(16));
    }
    /**
     * Starts toClass with no extras and leaves the caller on the back stack.
     */
    public static void jump(Activity content, Class toClass){
        Intent intent =new Intent(content,toClass);
        content.startActivity(intent);
    }
    public static void jumpCallTime(Activity content){
        // Opens ProfileInitActivity1 with the integer extra "type" set to 1; the caller is not
        // finished.
        Intent intent =new Intent(content,ProfileInitActivity1.class);
        intent.putExtra("type",1);
        content.startActivity(intent);

    }

    public static void jumpCreditsPay(Activity activity){
        Intent intent = new Intent(MyApplication.get(), WebActivity.class);
        intent.putExtra("title", MyApplication.get().getString(R.string.v4_date20));
        // The query ends with the language from LanguageUtil.getLanguage, e.g.
        // "&top_nav=0&lang=en_US". String concatenation turns a null HomeActivity.accessToken into
        // the literal text "null" in the URL.
        String url = "https://www.dating-app.example/app/hongkong/payment/dates?token=" + HomeActivity.accessToken+"&top_nav=0" +"&lang="+ LanguageUtil.getLanguage(MyApplication.get());
        intent.putExtra("url", url);
        // Navigation happens only through GoldActivity.startGoldActivity, which receives the
        // caller and the URL.
        GoldActivity.startGoldActivity(activity, url);

    }

    public static void jumpEventsPay(Activity activity){

        // Same query shape as jumpCreditsPay, with a different path; the token and language are
        // read at call time.
        String url = "https://www.dating-app.example/app/hongkong/payment/events?token=" + HomeActivity.accessToken+"&top_nav=0"+ "&lang="+ LanguageUtil.getLanguage(MyApplication.get());
        GoldActivity.startGoldActivity(activity,url);

    }
    public static void jumpHomeWithToken(Activity activity){
        Intent intent =new Intent(activity,HomeActivity.class);
        intent.putExtra("token",token);
        activity.startActivity(intent);
    }
    /**
     * Marks HomeActivity with isNew=true and the caller's skip value, then finishes the caller so
     * Back does not return to it.
     */
    public static void jumpHomeWithNew(Activity activity, int skip){

        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("isNew",true);
        intent.putExtra("skip",skip);
        activity.startActivity(intent);
        activity.finish();
    }
    public static void jumpMatchmaker(Activity activity){
        Intent toNext = new Intent(activity, MatchMakerWorkActivity.class);
        activity.startActivity(toNext);
    }

    /**
     * A null headIcon or user_name becomes "", so the target always gets a String; introId and
     * from are passed as given and may be null. The target is started for result with request code
     * 1, which the caller sees in onActivityResult.
     */
    public static void jumpEventlist(Activity activity,String introId,String headIcon,String user_name,String from,boolean haveEvent){
        Intent intent = new Intent(activity, SelectDateActivity.class);

        intent.putExtra("headIcon", headIcon == null ? "" :headIcon);
        intent.putExtra("user_name", user_name==null ? "" : user_name);
        intent.putExtra("introId", introId);
        intent.putExtra("haveEvent", haveEvent);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent,1);
    }
    /**
     * Shows the dialog first, then sets its data. introId must be a decimal integer string; a null
     * or non-numeric value makes Integer.parseInt throw NumberFormatException after the dialog is
     * already showing.
     */
    public static void jumpEventlistDiamond(Activity activity,String introId,String path,String nickname,boolean first_request){
        GoDateDialog goDateDialog=new GoDateDialog(activity);
        goDateDialog.show();
        goDateDialog.setDate(path,nickname, Integer.parseInt(introId));
    }
    /**
     * Same flow as the other overload, but the Runnable is handed to the dialog before setDate
     * runs.
     */
    public static void jumpEventlistDiamond(Activity activity, String introId, String path, String nickname, Runnable runnable){
        GoDateDialog goDateDialog=new GoDateDialog(activity);
        goDateDialog.show();
        goDateDialog.setRunnable(runnable);
        goDateDialog.setDate(path,nickname, Integer.parseInt(introId));
    }

    public static void jumpDetail(Activity activity,String userId){
        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.putExtra("id", userId);
        activity.startActivity(intent);
    }
    /**
     * Same as the two-argument jumpDetail, plus the boolean extra "isShowButton".
     */
    public static void jumpDetail(Activity activity,String userId,boolean isShowButton){
        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.putExtra("id", userId);
        intent.putExtra("isShowButton",isShowButton);
        activity.startActivity(intent);
    }

    public static void jumpTrial(Activity activity){
        Intent trial = new Intent(activity, AfterActivity.class);
        activity.startActivity(trial);
    }
    public static void jumpTrialAfter(Activity activity){
        Intent intent = new Intent(activity, AfterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * RTCActivity gets the room and user ids under "room_id" and "user_id".
     */
    public static void jumpVideoCall(Activity activity, String roomId,String uId){
        Intent intent = new Intent(activity,RTCActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("user_id", uId);
        activity.startActivity(intent);

    }

    /**
     * Implicit ACTION_VIEW on ProfileUtil.getMapUrl(); startActivity throws
     * ActivityNotFoundException if no installed app can handle that URI.
     */
    public static void jumpMap(AppCompatActivity activity){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(ProfileUtil.getMapUrl()));
        activity.startActivity(intent);
    }
}
