package com.melbedex.lovestruckpremium.server.response;

public class VideoCallInfo {
    private int sdkAppId;
    private String userId;
    private String userSig;
    private String profile;

    public int getSdkAppId() {
        return sdkAppId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getProfile() {
        return profile;
    }
}
