/*
 * Builds JSON chat payloads from a message. A client id marks the payload as c2c to that client,
 * and a photo URL is added with autoInsert false.
 */
package com.melbedex.lovestruckpremium.chat;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUtil {
    public static JSONObject getChatMsg(String msg){
        JSONObject cm = new JSONObject();
        try {
            cm.put("message",msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cm;
    }

    public static JSONObject getChatMsg(String msg, String photoUrl){
        // Passing an empty client id means the result has no modeType or toClientId keys.
        return getChatMsg(msg,photoUrl,"");
    }

    /**
     * Example: ("hi", "p.jpg", "7") yields message hi, modeType c2c, toClientId 7, photoUrl p.jpg
     * and autoInsert false. A JSONException is only printed, and the method returns whatever keys
     * were added before it.
     */
    public static JSONObject getChatMsg(String msg, String photoUrl, String toClientId){
        JSONObject cm = new JSONObject();
        try {
            cm.put("message",msg);
            if (!TextUtils.isEmpty(toClientId)){
                cm.put("modeType","c2c");
                cm.put("toClientId",toClientId);
            }
            if (!TextUtils.isEmpty(photoUrl)){
                cm.put("photoUrl",photoUrl);
                cm.put("autoInsert",false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cm;
    }
}
