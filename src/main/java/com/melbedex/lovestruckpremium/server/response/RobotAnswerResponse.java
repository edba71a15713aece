/*
 * Carries one reply string from a server answer, readable only through its getter.
 */
package com.melbedex.lovestruckpremium.server.response;

public class RobotAnswerResponse {
    private String reply;

    public String getReply() {
        return reply;
    }
}
