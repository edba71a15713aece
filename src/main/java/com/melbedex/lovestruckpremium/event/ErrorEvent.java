/*
 * Pins the type to SERVER_ERROR, and an optional string message becomes the data.
 */
package com.melbedex.lovestruckpremium.event;

/**
 * 接口报错消息
 */
public class ErrorEvent extends BaseEvent<String> {
    public ErrorEvent() {
        super(SERVER_ERROR);
    }

    public ErrorEvent(String msg) {
        super(SERVER_ERROR,msg);
    }
}
