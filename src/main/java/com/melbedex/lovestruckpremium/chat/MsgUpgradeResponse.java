/*
 * Wraps one message string under chat, read as getChat().getMsg(). getChat returns null if chat
 * was never set.
 */
package com.melbedex.lovestruckpremium.chat;

public class MsgUpgradeResponse {
    private ChatUpgrade chat;

    public ChatUpgrade getChat() {
        return chat;
    }

    public static class ChatUpgrade {
        private String msg;

        public String getMsg() {
            return msg;
        }

    }
}
