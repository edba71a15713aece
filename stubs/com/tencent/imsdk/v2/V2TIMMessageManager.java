// Stand-in for Tencent IM's com.tencent.imsdk.v2 (a cloud service whose SDK can't load on the JVM):
// only the members the app calls.
// Messages go through the relay of the backend stand-in (POST /api/v2/im/send), signed with the
// member's access token, so they show in its history and conversation lists.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.msgID = UUID.randomUUID().toString();
        message.textElem = new V2TIMTextElem();
        message.textElem.setText(text);
        return message;
    }

    /** Sends a one-to-one message to receiver; groupID, priority and onlineUserOnly are not used. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        Context context = V2TIMManager.getInstance().context();
        if (context == null) {
            if (callback != null) onMain(() -> callback.onError(6013, "sdk not init"));
            return message.msgID;
        }
        String text = message.textElem == null ? "" : message.textElem.getText();
        new Thread(() -> {
            try {
                JSONObject reply = post(context, "api/v2/im/send",
                        "to=" + enc(receiver) + "&type=text&text=" + enc(text));
                JSONObject sent = reply.getJSONObject("message");
                message.msgID = String.valueOf(sent.getInt("id"));
                message.sender = sent.getString("from");
                message.userID = receiver;
                message.timestamp = sent.getLong("time_ms") / 1000;
                if (callback != null) onMain(() -> callback.onSuccess(message));
            } catch (Exception e) {
                if (callback != null) onMain(() -> callback.onError(6014, String.valueOf(e.getMessage())));
            }
        }, "V2TIM-send").start();
        return message.msgID;
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String enc(String s) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    /** A form POST to the backend named by the app's base_url string, with the stored access token. */
    static JSONObject post(Context context, String path, String form) throws Exception {
        int id = context.getResources().getIdentifier("base_url", "string", context.getPackageName());
        String base = context.getString(id);
        if (!base.endsWith("/")) base += "/";
        SharedPreferences prefs = context.getSharedPreferences("poemTripSpref", Context.MODE_PRIVATE);
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Authorization", prefs.getString("accessTokenKey_V2", ""));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            in.close();
        }
        String text = body.toString("UTF-8");
        if (code >= 400) throw new java.io.IOException("HTTP " + code + ": " + text);
        return new JSONObject(text);
    }
}
