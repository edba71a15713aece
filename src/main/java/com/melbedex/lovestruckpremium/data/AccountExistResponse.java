package com.melbedex.lovestruckpremium.data;

public class AccountExistResponse {
    private boolean is_exist;

    public boolean isIs_exist() {
        return is_exist;
    }
}
