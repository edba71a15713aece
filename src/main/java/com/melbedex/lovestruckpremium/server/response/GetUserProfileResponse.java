package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.data.profile.Client;

public class GetUserProfileResponse {
    private Client client;
    private String client_intro_id;
    private Match match;
    private LabelBtnBean label_btn;
    private boolean can_view;

    public Client getClient() {
        return client;
    }

    public String getClient_intro_id() {
        return client_intro_id;
    }

    public Match getMatch() {
        return match;
    }

    public LabelBtnBean getLabel_btn() {
        return label_btn;
    }

    public boolean isCan_view() {
        return can_view;
    }

    public static class LabelBtnBean {

    }
}
