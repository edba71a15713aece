package com.melbedex.lovestruckpremium.chat;

import java.util.List;

public class MsgResponse {
    private List<Msg> messages;
    private Client_intro client_intro;
    private Target_client target_client;
    private String date_title;
    private String time_left;

    public List<Msg> getMessages() {
        return messages;
    }

    public Client_intro getClient_intro() {
        return client_intro;
    }

    public Target_client getTarget_client() {
        return target_client;
    }

    public String getDate_title() {
        return date_title;
    }

    public String getTime_left() {
        return time_left;
    }

    public static class Client_intro {
    
    }

    public static class Target_client {
    
    }
}
