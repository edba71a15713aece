/*
 * Binds an incoming image message in the chat list. The constructor looks up the image and time
 * views once; each bind loads the message's image URL through UrlImageLoader, skipping the load
 * when the URL is empty, and shows the message time formatted by DateUtil.getStringTimeShort from
 * its millisecond value. onBind does not call the superclass, so only these two views are filled.
 */
package com.melbedex.lovestruckpremium.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melbedex.lovestruckpremium.chat.ListMsg;
import com.zensatia.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.stfalcon.chatkit.messages.MessageHolders;

import com.melbedex.lovestruckpremium.util.DateUtil;

import app.image.UrlImageLoader;
public class CustomIncomingImageMessageViewHolder extends MessageHolders.IncomingImageMessageViewHolder<ListMsg> {

    private RoundedImageView image;
    private TextView tv_time;

    public CustomIncomingImageMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        tv_time = itemView.findViewById(R.id.messageTime);
        image = itemView.findViewById(R.id.image);
    }

    @Override
    public void onBind(ListMsg message) {

        if (!TextUtils.isEmpty(message.getImage())) {
            UrlImageLoader.INSTANCE.loadImage(image, message.getImage());
        }
        tv_time.setText(DateUtil.getStringTimeShort(message.getTime().getTime()));

    }
}
