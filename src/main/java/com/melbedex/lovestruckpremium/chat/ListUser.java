/*
 * Describes a chat participant as an id, a display name and an avatar URL in the shape ChatKit's
 * IUser asks for. Its setters write the same public fields the getters return.
 */
package com.melbedex.lovestruckpremium.chat;

import com.stfalcon.chatkit.commons.models.IUser;

public class ListUser implements IUser {
    public String id;
    public String name;
    public String avatar;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
