/*
 * Opens UserDetailsNewActivity for a user, passing the id, thumbnail and button flag as extras
 * under "id", "thumb" and "isShowButton".
 */
package app.common;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.onboarding2.StringChecks;
import com.melbedex.lovestruckpremium.v5.user.UserDetailsNewActivity;

public class UserDetailsLauncher {

    public static String lastUserId;

    public static void openUserDetails(AppCompatActivity activity, String userId, String thumb, boolean isShowButton) {
        // When StringChecks.hasMarkerCode reports a match for userId, nothing is started and the
        // call returns silently.
        if (!StringChecks.hasMarkerCode(userId)) {
            Intent userDetailIntent = new Intent(activity, UserDetailsNewActivity.class);
            userDetailIntent.putExtra("id", userId);
            userDetailIntent.putExtra("thumb", thumb);
            userDetailIntent.putExtra("isShowButton", isShowButton);

            activity.startActivity(userDetailIntent);
        }
    }



}
