// Stand-in for Tencent IM's com.tencent.imsdk.v2 (a cloud service whose SDK can't load on the JVM):
// only the members the app calls.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    String msgID;
    String sender;
    String userID;
    long timestamp;
    V2TIMTextElem textElem;

    public String getMsgID() {
        return msgID;
    }

    /** The sender's user id ("c_<client id>"). */
    public String getSender() {
        return sender;
    }

    /** The other member of a one-to-one chat. */
    public String getUserID() {
        return userID;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }
}
