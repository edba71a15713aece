/*
 * Describes one question message: the question text, the field it fills, whether that field is
 * already filled, and a list of id and name options. The outer class and both nested beans are
 * Serializable and hold only Strings, a boolean and a List, so a whole message can be put into an
 * Intent or Bundle.
 */
package com.melbedex.lovestruckpremium.server.response;

import java.io.Serializable;
import java.util.List;

public class RotbotMsgResponse implements Serializable {
    private String question;
    private FieldBean field;
    private boolean filled;
    private List<OptionsBean> options;

    public String getQuestion() {
        return question;
    }

    public FieldBean getField() {
        return field;
    }

    public boolean isFilled() {
        return filled;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    /**
     * One selectable answer: id identifies it and name is the text shown.
     */
    public static class OptionsBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class FieldBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
