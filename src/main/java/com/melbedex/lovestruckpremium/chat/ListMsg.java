/*
 * Holds one chat message in the shape the ChatKit message list reads: id, text, optional image
 * URL, time and author, plus extras, target, user id and type number carried from the server
 * message. The ChatKit interface methods return the public fields directly, so whatever sits in
 * those fields is what the list gets.
 */
package com.melbedex.lovestruckpremium.chat;

import com.melbedex.lovestruckpremium.server.response.RotbotMsgResponse;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.Date;

public class ListMsg implements MessageContentType.Image {
    public String id;
    public String text;
    public String image;
    public Date time;
    public ListUser user;
    public Msg.Extras extras;
    public String targetId;
    public String userId;
    public int msg_type;
    /**
     * robot is the only private field and is reached only through getRobot and setRobot.
     */
    private RotbotMsgResponse robot;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public ListUser getUser() {
        return user;
    }

    /**
     * ChatKit's creation date is the time field, the same value getTime returns.
     */
    @Override
    public Date getCreatedAt() {
        return time;
    }

    public String getImage() {
        return image;
    }

    /**
     * getImage and getImageUrl return the same field; getImageUrl is the one the ChatKit Image
     * interface requires.
     */
    @Override
    public String getImageUrl() {
        return image;
    }

    public Date getTime() {
        return time;
    }

    public Msg.Extras getExtras() {
        return extras;
    }

    public void setExtras(Msg.Extras extras) {
        this.extras = extras;
    }

    public RotbotMsgResponse getRobot() {
        return robot;
    }

    public void setRobot(RotbotMsgResponse robot) {
        this.robot = robot;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }
}
