/*
 * Wraps a single body String, readable through its getter only.
 */
package com.melbedex.lovestruckpremium.data.profile;

public class IssueTip {
    private String body;

    public String getBody() {
        return body;
    }
}
