package com.melbedex.lovestruckpremium.server.response;

import java.io.Serializable;
import java.util.List;

public class RotbotMsgResponse implements Serializable {
    private String question;
    private String field;
    private boolean filled;
    private List<OptionsBean> options;

    public String getQuestion() {
        return question;
    }

    public String getField() {
        return field;
    }

    public boolean isFilled() {
        return filled;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public static class OptionsBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
