/*
 * A call screen that shows the caller's name and the other party's id, then replaces that id with
 * a first name fetched from the server. It reads room_id and user_id from the launching Intent and
 * takes the caller's name from UserViewModel's Client. It requests the other profile through
 * ServerUtil using the stored access token. The hang-up button only finishes the activity.
 */
package com.melbedex.lovestruckpremium.videocall;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.GetUserProfileResponse;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;
import com.zensatia.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Call screen. The call itself runs on a plain stand-in: the screen shows both parties and a
 * hang-up button that ends it. "room_id" is the other member's client id, "user_id" the caller's
 * own call id.
 */
public class RTCActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtc);

        // Either extra is null if the Intent lacks it. A null passed to setText shows empty text.
        String roomId = getIntent().getStringExtra("room_id");
        String userId = getIntent().getStringExtra("user_id");

        TextView selfName = findViewById(R.id.rtc_self_name);
        TextView remoteName = findViewById(R.id.rtc_remote_name);
        Client me = UserViewModel.Companion.getInstance().getClient();
        // Falls back to user_id when there is no Client or its first name is empty.
        selfName.setText(me != null && !TextUtils.isEmpty(me.getFirst_name()) ? me.getFirst_name() : userId);
        // The raw id stays shown until the profile request succeeds, and remains if it never does.
        remoteName.setText(roomId);
        loadRemoteName(roomId, remoteName);

        findViewById(R.id.rtc_hang_up).setOnClickListener(v -> finish());
    }

    private void loadRemoteName(String clientId, TextView remoteName) {
        // No request is made for a missing or empty id, so the label keeps the value set in
        // onCreate.
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        ServerUtil.apiMelbedexCom().getProfile(UserViewModel.Companion.getInstance().getAccess_token(), clientId)
                .enqueue(new BaseCallback<GetUserProfileResponse>() {
                    @Override
                    public void onResponse(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {
                        // The base callback runs first, before the body is examined.
                        super.onResponse(call, response);
                        GetUserProfileResponse body = response.body();
                        // Only a successful reply with a client whose first name is non-empty
                        // changes the label. Any other outcome leaves the id in place.
                        if (response.isSuccessful() && body != null && body.getClient() != null
                                && !TextUtils.isEmpty(body.getClient().getFirst_name())) {
                            remoteName.setText(body.getClient().getFirst_name());
                        }
                    }
                });
    }
}
