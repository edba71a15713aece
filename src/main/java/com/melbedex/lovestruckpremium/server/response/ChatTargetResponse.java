/*
 * Says whether a chat with another client may start and, if not, why. It also carries intro
 * details for the current client and for the target client. Nothing in these classes writes the
 * fields, so they stay at their defaults until filled from outside: can_chat is false and
 * everything else is null.
 */
package com.melbedex.lovestruckpremium.server.response;

import java.util.List;

public class ChatTargetResponse {
    private boolean can_chat;
    private String canot_chat_reason;
    private ClientIntroBean client_intro;
    private TargetClientBean target_client;

    public boolean getCan_chat() {
        return can_chat;
    }

    public String getCanot_chat_reason() {
        return canot_chat_reason;
    }

    public ClientIntroBean getClient_intro() {
        return client_intro;
    }

    public TargetClientBean getTarget_client() {
        return target_client;
    }

    public static class ClientIntroBean {
        /**
         * Boxed Integer rather than int, so a missing status stays null and is distinct from 0;
         * unboxing it into an int while null throws NullPointerException.
         */
        private Integer client_intro_status;
        private List<MatchTimeBean> match_time_array;

        public Integer getClient_intro_status() {
            return client_intro_status;
        }

        /**
         * Returns the stored list itself, or null if none was set.
         */
        public List<MatchTimeBean> getMatch_time_array() {
            return match_time_array;
        }

    }

    public static class TargetClientBean {
        /**
         * Nullable for the same reason as the intro status above: absence stays null, not 0.
         */
        private Integer client_intro_status;

        public Integer getClient_intro_status() {
            return client_intro_status;
        }

    }

    public static class MatchTimeBean {
        private String text;

        public String getText() {
            return text;
        }

    }
}
