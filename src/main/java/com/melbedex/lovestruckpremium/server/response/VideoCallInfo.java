package com.melbedex.lovestruckpremium.server.response;

public class VideoCallInfo {
    private int sdkAppId;
    private String userId;
    private String userSig;
    private Profile profile;

    public int getSdkAppId() {
        return sdkAppId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserSig() {
        return userSig;
    }

    public Profile getProfile() {
        return profile;
    }

    public static class Profile {
        private String client_id;

        public String getClient_id() {
            return client_id;
        }
    }
}
