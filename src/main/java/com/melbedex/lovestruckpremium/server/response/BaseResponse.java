/*
 * Carries the success flag and message shared by simple API replies; they default to false and
 * null.
 */
package com.melbedex.lovestruckpremium.server.response;

public class BaseResponse {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
