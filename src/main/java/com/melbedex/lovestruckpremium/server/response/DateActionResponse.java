/*
 * Reply to an action on a date. It has its own success and message fields, so it is not a
 * BaseResponse subtype, plus an optional popup URL and an Update holding overlay text and its
 * color. Any field not set reads as null or false.
 */
package com.melbedex.lovestruckpremium.server.response;

public class DateActionResponse {
    private boolean success;
    private String message;
    private String popup_url;
    private Update newUpdates;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getPopup_url() {
        return popup_url;
    }

    public Update getNewUpdates() {
        return newUpdates;
    }

    /**
     * Both values are kept as plain strings; any color format is not checked here.
     */
    public static class Update {
        private String horizontal_overlay_text;
        private String horizontal_overlay_text_color;

        public String getHorizontal_overlay_text() {
            return horizontal_overlay_text;
        }

        public String getHorizontal_overlay_text_color() {
            return horizontal_overlay_text_color;
        }
    }
}
