// Stand-in for stfalcon ChatKit (com.stfalcon.chatkit), which no registry here serves: only the
// members the app calls. Holds which holder class and layout each kind of list item gets, and the
// base holders the app's holders extend.
package com.stfalcon.chatkit.messages;

import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.lang.reflect.Constructor;
import java.util.Date;

/**
 * Holders here get no MessagesListStyle, so nothing from the list's attributes reaches them,
 * unlike the library, which applies its style to its default holders.
 */
public class MessageHolders {

    static final int VIEW_TYPE_DATE_HEADER = 130;
    static final int VIEW_TYPE_TEXT_MESSAGE = 131;
    static final int VIEW_TYPE_IMAGE_MESSAGE = 132;

    private Class<? extends ViewHolder<Date>> dateHeaderHolder = DefaultDateHeaderViewHolder.class;
    private int dateHeaderLayout;

    /**
     * Layout 0 in these defaults makes create build a bare TextView or image row, where the
     * library inflates its own bubble layouts with time and avatar views.
     */
    private HolderConfig incomingTextConfig = new HolderConfig(IncomingTextMessageViewHolder.class, 0);
    private HolderConfig outcomingTextConfig = new HolderConfig(OutcomingTextMessageViewHolder.class, 0);
    private HolderConfig incomingImageConfig = new HolderConfig(IncomingImageMessageViewHolder.class, 0);
    private HolderConfig outcomingImageConfig = new HolderConfig(OutcomingImageMessageViewHolder.class, 0);

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
        this.incomingTextConfig = new HolderConfig(holder, layout);
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
        this.outcomingTextConfig = new HolderConfig(holder, layout);
        return this;
    }

    public MessageHolders setIncomingImageConfig(Class<? extends BaseMessageViewHolder<? extends MessageContentType.Image>> holder, int layout) {
        this.incomingImageConfig = new HolderConfig(holder, layout);
        return this;
    }

    public MessageHolders setOutcomingImageConfig(Class<? extends BaseMessageViewHolder<? extends MessageContentType.Image>> holder, int layout) {
        this.outcomingImageConfig = new HolderConfig(holder, layout);
        return this;
    }

    public MessageHolders setDateHeaderLayout(int layout) {
        this.dateHeaderLayout = layout;
        return this;
    }

    /** Outcoming items get positive view types, incoming ones negative. */
    int getViewType(Object item, String senderId) {
        if (!(item instanceof IMessage)) {
            return VIEW_TYPE_DATE_HEADER;
        }
        IMessage message = (IMessage) item;
        // A null user or null senderId makes the message incoming here, where the library calls
        // getUser().getId().contentEquals(senderId) without a check and so throws.
        boolean isOutcoming = message.getUser() != null && senderId != null && senderId.equals(message.getUser().getId());
        int type = isImage(message) ? VIEW_TYPE_IMAGE_MESSAGE : VIEW_TYPE_TEXT_MESSAGE;
        return isOutcoming ? type : -type;
    }

    /**
     * An empty URL counts as text here, where the library treats any non-null image URL as an
     * image message.
     */
    private boolean isImage(IMessage message) {
        return message instanceof MessageContentType.Image && ((MessageContentType.Image) message).getImageUrl() != null
                && !((MessageContentType.Image) message).getImageUrl().isEmpty();
    }

    ViewHolder<?> getHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_DATE_HEADER:
                return create(parent, dateHeaderLayout, dateHeaderHolder, null);
            case VIEW_TYPE_TEXT_MESSAGE:
                return create(parent, outcomingTextConfig);
            case -VIEW_TYPE_TEXT_MESSAGE:
                return create(parent, incomingTextConfig);
            case VIEW_TYPE_IMAGE_MESSAGE:
                return create(parent, outcomingImageConfig);
            case -VIEW_TYPE_IMAGE_MESSAGE:
                return create(parent, incomingImageConfig);
            default:
                throw new IllegalArgumentException("Unknown view type " + viewType);
        }
    }

    @SuppressWarnings("unchecked")
    void bind(ViewHolder holder, Object item, boolean isSelected, ImageLoader imageLoader,
              View.OnClickListener onMessageClickListener, DateFormatter.Formatter dateHeadersFormatter) {
        if (item instanceof IMessage) {
            BaseMessageViewHolder messageHolder = (BaseMessageViewHolder) holder;
            messageHolder.isSelected = isSelected;
            messageHolder.imageLoader = imageLoader;
            // Only the click listener is set here; the library also sets the adapter's long-click
            // listener on the item view.
            holder.itemView.setOnClickListener(onMessageClickListener);
        } else if (holder instanceof DefaultDateHeaderViewHolder) {
            ((DefaultDateHeaderViewHolder) holder).dateHeadersFormatter = dateHeadersFormatter;
        }
        holder.onBind(item);
    }

    private ViewHolder<?> create(ViewGroup parent, HolderConfig config) {
        return create(parent, config.layout, config.holder, config.payload);
    }

    /**
     * Inflates the layout (without one, a plain TextView, or for the image holders the picture at
     * its side of the row) and builds the holder class on it.
     */
    private ViewHolder<?> create(ViewGroup parent, int layout, Class<? extends ViewHolder> holderClass, Object payload) {
        View view;
        float density = parent.getResources().getDisplayMetrics().density;
        if (layout != 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        } else if (holderClass == IncomingImageMessageViewHolder.class || holderClass == OutcomingImageMessageViewHolder.class) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView image = new ImageView(parent.getContext());
            // With no id named image in the app this sets id 0, so find gives null and the holder
            // loads no picture; the library's layouts always carry that id.
            image.setId(parent.getResources().getIdentifier("image", "id", parent.getContext().getPackageName()));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new FrameLayout.LayoutParams((int) (160 * density), (int) (120 * density),
                    holderClass == OutcomingImageMessageViewHolder.class ? Gravity.END : Gravity.START));
            row.setPadding((int) (8 * density), (int) (8 * density), (int) (8 * density), (int) (8 * density));
            view = row;
        } else {
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (8 * density);
            textView.setPadding(padding, padding, padding, padding);
            view = textView;
        }
        try {
            try {
                Constructor<? extends ViewHolder> constructor = holderClass.getDeclaredConstructor(View.class, Object.class);
                constructor.setAccessible(true);
                return constructor.newInstance(view, payload);
            } catch (NoSuchMethodException e) {
                Constructor<? extends ViewHolder> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return constructor.newInstance(view);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }

    /** Looks a view up by the id name the library's layouts use, in the app's resources. */
    static <T extends View> T find(View itemView, String idName) {
        int id = itemView.getResources().getIdentifier(idName, "id", itemView.getContext().getPackageName());
        return id == 0 ? null : itemView.<T>findViewById(id);
    }

    private static class HolderConfig {
        final Class<? extends ViewHolder> holder;
        final int layout;
        final Object payload;

        HolderConfig(Class<? extends ViewHolder> holder, int layout) {
            this.holder = holder;
            this.layout = layout;
            this.payload = null;
        }
    }

    /** Base of every message holder: keeps the selection state, payload and image loader. */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {

        boolean isSelected;
        protected Object payload;
        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public ImageLoader getImageLoader() {
            return imageLoader;
        }
    }

    /** Incoming message: shows the time and the sender's avatar. */
    public abstract static class BaseIncomingMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

        protected TextView time;
        protected ImageView userAvatar;

        public BaseIncomingMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public BaseIncomingMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            time = find(itemView, "messageTime");
            userAvatar = find(itemView, "messageUserAvatar");
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) {
                time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
            }
            if (userAvatar != null) {
                // A null user hides the avatar here, where the library calls getUser().getAvatar()
                // without a check.
                String avatar = message.getUser() == null ? null : message.getUser().getAvatar();
                boolean isAvatarExists = imageLoader != null && avatar != null && !avatar.isEmpty();
                userAvatar.setVisibility(isAvatarExists ? View.VISIBLE : View.GONE);
                if (isAvatarExists) {
                    imageLoader.loadImage(userAvatar, avatar, null);
                }
            }
        }
    }

    /** Outcoming message: shows the time. */
    public abstract static class BaseOutcomingMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

        protected TextView time;

        public BaseOutcomingMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public BaseOutcomingMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            time = find(itemView, "messageTime");
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) {
                time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
            }
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {

        protected ViewGroup bubble;
        protected TextView text;

        public IncomingTextMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            bubble = find(itemView, "bubble");
            text = find(itemView, "messageText");
            if (text == null && itemView instanceof TextView) {
                text = (TextView) itemView;
            }
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (bubble != null) {
                bubble.setSelected(isSelected());
            }
            if (text != null) {
                text.setText(message.getText());
            }
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseOutcomingMessageViewHolder<MESSAGE> {

        protected ViewGroup bubble;
        protected TextView text;

        public OutcomingTextMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            bubble = find(itemView, "bubble");
            text = find(itemView, "messageText");
            if (text == null && itemView instanceof TextView) {
                text = (TextView) itemView;
            }
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (bubble != null) {
                bubble.setSelected(isSelected());
            }
            if (text != null) {
                text.setText(message.getText());
            }
        }
    }

    public static class IncomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseIncomingMessageViewHolder<MESSAGE> {

        protected ImageView image;
        protected View imageOverlay;

        public IncomingImageMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public IncomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            image = find(itemView, "image");
            imageOverlay = find(itemView, "imageOverlay");
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message.getImageUrl(), getPayloadForImageLoader(message));
            }
            if (imageOverlay != null) {
                imageOverlay.setSelected(isSelected());
            }
        }

        protected Object getPayloadForImageLoader(MESSAGE message) {
            return null;
        }
    }

    public static class OutcomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseOutcomingMessageViewHolder<MESSAGE> {

        protected ImageView image;
        protected View imageOverlay;

        public OutcomingImageMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public OutcomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            image = find(itemView, "image");
            imageOverlay = find(itemView, "imageOverlay");
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message.getImageUrl(), getPayloadForImageLoader(message));
            }
            if (imageOverlay != null) {
                imageOverlay.setSelected(isSelected());
            }
        }

        protected Object getPayloadForImageLoader(MESSAGE message) {
            return null;
        }
    }

    /** The date header between days: the formatter's text, else "d MMMM yyyy". */
    public static class DefaultDateHeaderViewHolder extends ViewHolder<Date> {

        protected TextView text;
        protected String dateFormat = DateFormatter.Template.STRING_DAY_MONTH_YEAR.get();
        protected DateFormatter.Formatter dateHeadersFormatter;

        public DefaultDateHeaderViewHolder(View itemView) {
            super(itemView);
            text = find(itemView, "messageText");
            if (text == null && itemView instanceof TextView) {
                text = (TextView) itemView;
            }
        }

        @Override
        public void onBind(Date date) {
            if (text != null) {
                String formattedDate = null;
                if (dateHeadersFormatter != null) formattedDate = dateHeadersFormatter.format(date);
                text.setText(formattedDate == null ? DateFormatter.format(date, dateFormat) : formattedDate);
            }
        }
    }
}
