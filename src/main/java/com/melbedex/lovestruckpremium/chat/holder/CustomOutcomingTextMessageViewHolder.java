/*
 * Shows outgoing text messages for ListMsg items in the ChatKit list, leaving all binding to
 * ChatKit's stock outgoing text holder.
 */
package com.melbedex.lovestruckpremium.chat.holder;

import android.view.View;

import com.melbedex.lovestruckpremium.chat.ListMsg;
import com.stfalcon.chatkit.messages.MessageHolders;

public class CustomOutcomingTextMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<ListMsg> {

    /**
     * Hands the item view and payload to the base holder unchanged.
     */
    public CustomOutcomingTextMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }

    /**
     * Only calls super, so rendering is the base holder's.
     */
    @Override
    public void onBind(ListMsg message) {
        super.onBind(message);
    }
}
