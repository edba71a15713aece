/*
 * Full-screen dialog for opening a date chat. After show(), setDate fills in the other user's
 * picture, name and id. The user types a message or taps shortcut buttons that append characters,
 * and the start button posts the message. A successful send runs the optional runnable, opens the
 * chat screen for that user and closes the dialog; a failed send leaves it open. The context must
 * be an AppCompatActivity, because the loading calls and the chat launch cast it.
 */
package com.melbedex.lovestruckpremium.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.melbedex.lovestruckpremium.ChatDetailActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.ChatPicResponse;
import app.image.UrlImageLoader;
import com.zensatia.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class GoDateDialog extends BaseCoreCustomDialog {

    private EditText contentET;
    private TextView contentTV;
    private RoundedImageView headpic;

    /**
     * Runs after a successful send, before the chat screen is opened.
     */
    private Runnable runnable;
    private TextView startDate;
    private RelativeLayout prentView;
    /**
     * clientId stays -1 and name stays empty until setDate is called. Both are used when a message
     * goes out.
     */
    private int clientId = -1;
    private String name = "";
    private TextView pic1, pic2, pic3, pic4;
    private HintCallback hintCallback;
    private TextView nameTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public GoDateDialog(Context context) {
        super(context);
    }

    public GoDateDialog(Context context, HintCallback hintCallback) {
        super(context);
        this.hintCallback = hintCallback;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void initView() {
        prentView = findViewById(R.id.prent_view);
        headpic = findViewById(R.id.user_head);
        nameTV = findViewById(R.id.name);
        contentTV = findViewById(R.id.content);
        contentET = findViewById(R.id.content_et);
        startDate = findViewById(R.id.start_date);
        pic1 = findViewById(R.id.pic1);
        pic2 = findViewById(R.id.pic2);
        pic3 = findViewById(R.id.pic3);
        pic4 = findViewById(R.id.pic4);
    }

    /**
     * Needs the views from initView, so call it after show(). n is inserted into two string
     * templates, one for the name line and one for the content line.
     */
    public void setDate(String path, String n, int id) {
        this.clientId = id;
        name = n;
        UrlImageLoader.INSTANCE.loadImage(headpic, path);
        nameTV.setText(String.format(mContext.getResources().getString(R.string.start_date_with), n));
        contentTV.setText(String.format(mContext.getResources().getString(R.string.start_date_with_time), n));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // One listener serves all five buttons and branches on the view id. Each pic button sets
        // the text to the current text with its fixed characters added at the end.
        View.OnClickListener onClickListener = view -> {
            int id = view.getId();
            if (id == R.id.start_date) {
                sendMsg();
            } else if (id == R.id.pic1) {
                contentET.setText(contentET.getText().toString() + "\uD83D\uDC4B");
            } else if (id == R.id.pic2) {
                contentET.setText(contentET.getText().toString() + "\uD83D\uDE09");
            } else if (id == R.id.pic3) {
                contentET.setText(contentET.getText().toString() + "\u2764");
            } else if (id == R.id.pic4) {
                contentET.setText(contentET.getText().toString() + "\uD83D\uDE0D");
            }
        };
        startDate.setOnClickListener(onClickListener);
        pic1.setOnClickListener(onClickListener);
        pic2.setOnClickListener(onClickListener);
        pic3.setOnClickListener(onClickListener);
        pic4.setOnClickListener(onClickListener);
        // Taps on the outer layout close the dialog.
        prentView.setOnClickListener(view -> dismiss());
    }

    @Override
    public void show() {
        // super.show() comes first so that onCreate has created contentET. The keyboard request is
        // then delayed by 100 ms so the new window can take focus before showSoftInput is called.
        super.show();
        contentET.setFocusable(true);
        contentET.requestFocus();
        contentET.postDelayed(() -> {
            InputMethodManager inputManager =
                    (InputMethodManager) contentET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(contentET, 0);
        }, 100);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_go_date;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        //设置对话框位置
        return Gravity.CENTER;
    }

    public boolean getCanceledOnTouchOutside() {
        return true;
    }

    public interface HintCallback {
        void confirmDelete();

        void closeDelete();
    }

    private void sendMsg() {
        // The loading indicator is turned on before validation, so the empty-text branch must turn
        // it off again before returning.
        DialogUtil.showActivityLoading((AppCompatActivity) mContext, true);
        Map<String, Object> params = new HashMap<>();
        // An empty message only shows a toast, and no request is made.
        if (!contentET.getText().toString().isEmpty()) {
            params.put("message", contentET.getText().toString());
        } else {
            Toast.makeText(mContext, "請填寫發送內容！", Toast.LENGTH_SHORT).show();
            DialogUtil.showActivityLoading((AppCompatActivity) mContext, false);
            return;
        }
        params.put("to_client_id", clientId);
        // is_date_chat is always sent as 1 from this dialog, together with the target id from
        // setDate.
        params.put("is_date_chat", 1);
        ServerUtil
                .apiMelbedexCom()
                .sendPic(HomeActivity.accessToken, params)
                .enqueue((retrofit2.Callback<ResponseBody>) (retrofit2.Callback) new BaseCallback<ChatPicResponse>() {

                    @Override
                    public void onServerFinished() {
                        DialogUtil.showLoading((Activity) mContext, false);
                    }

                    @Override
                    public void onResponse(@NonNull Call<ChatPicResponse> call, @NonNull Response<ChatPicResponse> response) {
                        // BaseCallback's own handling runs first, and only a successful HTTP
                        // response continues. On failure the dialog stays open and keeps its text.
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            if (runnable != null) {
                                runnable.run();
                            }
                            // The chat screen receives the stored name and clientId as a string;
                            // for example, clientId 42 becomes "42".
                            ChatDetailActivity.startChatDetailActivity((Activity) mContext, name, "" + clientId, 1);
                            dismiss();

                        }
                    }
                });
    }
}
