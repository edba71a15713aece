/*
 * Binds an outgoing image message and leaves all drawing to the ChatKit superclass. It only
 * changes the payload given to the image loader, which is a Pair holding the same value twice.
 */
package com.melbedex.lovestruckpremium.chat.holder;

import android.util.Pair;
import android.view.View;

import com.melbedex.lovestruckpremium.chat.ListMsg;
import com.stfalcon.chatkit.messages.MessageHolders;

public class CustomOutcomingImageMessageViewHolder extends MessageHolders.OutcomingImageMessageViewHolder<ListMsg> {

    public CustomOutcomingImageMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }

    @Override
    protected Object getPayloadForImageLoader(ListMsg message) {
        int request = 100;
        return new Pair<>(request, request);
    }

    @Override
    public void onBind(ListMsg message) {
        super.onBind(message);
    }
}
