/*
 * Models one chat message as the server sends it: sender and receiver client ids, a type number,
 * text, photo URL, send time and an optional extras pair. No method of the class assigns its
 * fields; it only reads them back. It and its nested Extras are Serializable, so a whole message
 * can be written out with Java serialization, for example as an Intent extra.
 */
package com.melbedex.lovestruckpremium.chat;

import java.io.Serializable;

public class Msg implements Serializable {
    private int client_msg_id;
    private int client_msg_template_id;
    private String client_msg_template_target_id;
    private int from_client_id;
    private int to_client_id;
    /**
     * msg_type has package access, so other classes in the chat package can read it without the
     * getter.
     */
    int msg_type;
    private String msg;
    private String photo_url;
    private long sent_time;
    private Extras extras;

    public int getClient_msg_id() {
        return client_msg_id;
    }

    public int getClient_msg_template_id() {
        return client_msg_template_id;
    }

    public String getClient_msg_template_target_id() {
        return client_msg_template_target_id;
    }

    public int getFrom_client_id() {
        return from_client_id;
    }

    public int getTo_client_id() {
        return to_client_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public long getSent_time() {
        return sent_time;
    }

    public Extras getExtras() {
        return extras;
    }

    /**
     * Extras must be Serializable as well, since writing a Msg whose extras field is non-null
     * would otherwise throw NotSerializableException. ListMsg reuses this type for its own extras.
     */
    public static class Extras implements Serializable {
        private String t;
        private String id;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
