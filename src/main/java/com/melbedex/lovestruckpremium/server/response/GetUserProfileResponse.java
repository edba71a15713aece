/*
 * Profile view reply for another client. It bundles that client's profile, the intro id, the
 * current match and a can_view flag. It also carries a label-and-buttons block that says which
 * date actions to show. In that block each button value is a nullable Integer, so a button missing
 * from the reply is null rather than 0. The one value callers can change after receipt is
 * time_left.
 */
package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.data.profile.Client;

public class GetUserProfileResponse {
    private Client client;
    private String client_intro_id;
    private Match match;
    private LabelBtnBean label_btn;
    /**
     * Defaults to false when the reply omits it.
     */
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

    /**
     * Groups a status label, its color, a date title, time_left and the button flags; the unit of
     * time_left is not stated here.
     */
    public static class LabelBtnBean {
        private String label;
        private String label_color;
        private String date_title;
        private int time_left;
        private ButtonsBean buttons;

        public String getLabel() {
            return label;
        }

        public String getLabel_color() {
            return label_color;
        }

        public String getDate_title() {
            return date_title;
        }

        public int getTime_left() {
            return time_left;
        }

        /**
         * The only setter in this reply, letting callers overwrite time_left after receipt, for
         * instance as the value goes down.
         */
        public void setTime_left(int time_left) {
            this.time_left = time_left;
        }

        public ButtonsBean getButtons() {
            return buttons;
        }

        /**
         * Each button value is a boxed Integer: an absent key stays null, distinct from 0.
         * Comparing with == 1 or assigning to an int unboxes it and throws NullPointerException
         * when it is null, so check for null first or compare with
         * Integer.valueOf(1).equals(value).
         */
        public static class ButtonsBean {
            private Integer date;
            private Integer arrange_date;
            private Integer start_date;
            private Integer date_again;
            private Integer skip;
            private Integer change;
            private Integer confirm;
            private Integer submit_feedback;
            private Integer view_feedback;
            private Integer cancel;
            private Integer go_chat;
            private Integer review_chat;

            /**
             * As with every getter in this class, this returns null when the key was absent.
             */
            public Integer getDate() {
                return date;
            }

            public Integer getArrange_date() {
                return arrange_date;
            }

            public Integer getStart_date() {
                return start_date;
            }

            public Integer getDate_again() {
                return date_again;
            }

            public Integer getSkip() {
                return skip;
            }

            public Integer getChange() {
                return change;
            }

            public Integer getConfirm() {
                return confirm;
            }

            public Integer getSubmit_feedback() {
                return submit_feedback;
            }

            public Integer getView_feedback() {
                return view_feedback;
            }

            public Integer getCancel() {
                return cancel;
            }

            public Integer getGo_chat() {
                return go_chat;
            }

            public Integer getReview_chat() {
                return review_chat;
            }
        }

    }
}
