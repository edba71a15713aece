/*
 * Binds an incoming text message in the chat list and wires up its taps. The message text picks
 * one of three layouts: an upgrade button for text starting with "http", a profile image for text
 * starting with "profile", or the normal bubble. The bubble text is then shown with its quote
 * split off, simple HTML and upgrade placeholders rendered, and selected links rewrapped; robot
 * replies add a horizontal row of option buttons. Finally checkLink reads the message extras to
 * colour the text and attach a tap action that posts bus events or opens another screen.
 */
package com.melbedex.lovestruckpremium.chat.holder;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbedex.lovestruckpremium.app.MyApplication;
import com.melbedex.lovestruckpremium.chat.ListMsg;
import com.melbedex.lovestruckpremium.chat.Msg;
import com.melbedex.lovestruckpremium.server.response.RotbotMsgResponse;
import com.melbedex.lovestruckpremium.v5.pay.PaymentV6Activity;
import com.zensatia.R;
import com.stfalcon.chatkit.messages.MessageHolders;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import eventbus.BusEvent;
import eventbus.EventBus;

import com.melbedex.lovestruckpremium.event.BaseEvent;
import app.common.LogUtil;
import app.common.UserDetailsLauncher;

public class CustomIncomingTextMessageViewHolder
        extends MessageHolders.IncomingTextMessageViewHolder<ListMsg> {

    /**
     * Shows the quoted passage split off by ChatUtil.getQuote, and is hidden when there is none.
     */
    private final TextView quotemessageText;
    private CircleImageView messageUserAvatar;
    /**
     * Horizontal list of robot reply options, shown only for messages carrying a robot payload.
     */
    private final RecyclerView question_options;
    /**
     * Button shown in place of the bubble when the message text starts with "http".
     */
    private final TextView view_upgrade;
    private final ImageView iv_profile;
    private final View bubble;
    private final View rl_chat;

    public CustomIncomingTextMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        quotemessageText = (TextView) itemView.findViewById(R.id.quotemessageText);
        messageUserAvatar = itemView.findViewById(R.id.messageUserAvatar);
        question_options = (RecyclerView) itemView.findViewById(R.id.question_options);
        view_upgrade = itemView.findViewById(R.id.view_upgrade);
        iv_profile = itemView.findViewById(R.id.iv_profile);
        bubble = itemView.findViewById(R.id.bubble);
        rl_chat = itemView.findViewById(R.id.rl_chat);

    }

    @Override
    public void onBind(ListMsg message) {
        // Each branch sets the visibility of all three views, because holders are reused and an
        // earlier bind may have left any of them showing.
        String msg = message.getText();
        if (!TextUtils.isEmpty(msg) && msg.startsWith("http")) {
            bubble.setVisibility(View.GONE);
            iv_profile.setVisibility(View.GONE);
            view_upgrade.setVisibility(View.VISIBLE);
            // Link text containing "schedule_consultation" gets the active3 label; any other link
            // gets the upgrade label.
            if (msg.contains("schedule_consultation")) {
                view_upgrade.setText(R.string.active3);
            } else {
                view_upgrade.setText(R.string.me_upgrade);
            }
            view_upgrade.setTextColor(MyApplication.getNullableInstance().getResources().getColor(R.color.white));
            view_upgrade.setBackgroundResource(R.drawable.button_confirm_bg);
        } else if (!TextUtils.isEmpty(msg) && msg.startsWith("profile")) {
            // Everything after the "profile" prefix is loaded as the image source. replace removes
            // every occurrence of the word, not only the prefix.
            String profile = msg.replace("profile", "");
            ((RequestBuilder) Glide.with(MyApplication.getNullableInstance())
                    .load(profile)
                    .centerCrop()).into(iv_profile);
            iv_profile.setVisibility(View.VISIBLE);
            view_upgrade.setVisibility(View.GONE);
            bubble.setVisibility(View.GONE);
        } else {
            view_upgrade.setVisibility(View.GONE);
            iv_profile.setVisibility(View.GONE);
            bubble.setVisibility(View.VISIBLE);
        }

        // getQuote accepts null text and returns null when no "[Reply]" marker precedes the
        // message.
        String quote = ChatUtil.getQuote(msg);
        checkIntro(null, message);
        // 有引用消息
        if (TextUtils.isEmpty(quote)) {
            quotemessageText.setVisibility(View.GONE);
        } else {
            quotemessageText.setVisibility(View.VISIBLE);
            quotemessageText.setText(quote);
        }

        LogUtil.Companion.getOrCreate().debug("==msg:" + msg);

        // Only the first matching branch runs. With <a> tags, those tags become underlined blue
        // font markup, newlines become <br/>, and at most one kind of upgrade placeholder becomes
        // the upgrade label, before Html.fromHtml renders the result.
        if (msg.contains("<a>") && msg.contains("</a>")) {
            String result = msg.replace("<a>", "<font color='#008fd9'<u>").replace("</a>", "</u></font>");
            result = result.replace("\n", "<br/>");
            if (result.contains("[gold_upgrade_action]")) {
                result = result.replace("[gold_upgrade_action]", "<font color='#008fd9'<u>" + text.getContext().getString(R.string.me_upgrade) + "</u></font>");
            } else if (result.contains("[diamond_upgrade_action]")) {
                result = result.replace("[diamond_upgrade_action]", "<font color='#008fd9'<u>" + text.getContext().getString(R.string.me_upgrade) + "</u></font>");
            }

            text.setText(Html.fromHtml(result));
            LogUtil.Companion.getOrCreate().debug("==msg:" + result);
        } else if (msg.contains("[gold_upgrade_action]")) {
            String result = msg.replace("[gold_upgrade_action]", "<font color='#008fd9'<u>" + text.getContext().getString(R.string.me_upgrade) + "</u></font>");
            text.setText(Html.fromHtml(result));
        } else if (msg.contains("[diamond_upgrade_action]")) {
            String result = msg.replace("[diamond_upgrade_action]", "<font color='#008fd9'<u>" + text.getContext().getString(R.string.me_upgrade) + "</u></font>");
            text.setText(Html.fromHtml(result));
        } else if (msg.contains("\r")) {
            String result = msg.replace("\r", "<br/>");
            text.setText(Html.fromHtml(result));
        } else if (msg.contains("\n")) {
            String result = msg.replace("\n", "<br/>");
            text.setText(Html.fromHtml(result));
        } else {
            // Plain text is set as it is, with no HTML parsing.
            text.setText(msg);
        }
        //处理使链接支持跳转
        if (text.getText() instanceof Spannable) {

            // Only text produced by Html.fromHtml is Spannable here. It is copied into a builder
            // so spans can be swapped while their positions are still read from the original.
            CharSequence text1 = text.getText();
            int end = text1.length();
            Spannable sp = (Spannable) text.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(text1);

            for (URLSpan urlSpan : urlSpans) {
                // Links pointing at the intros, dates or profile pages are rewrapped in MyURLSpan
                // over the same range; all other links keep their URLSpan.
                if (isCustomLink(urlSpan.getURL())) {
                    ssb.removeSpan(urlSpan);
                    MyURLSpan mUrlSpan = new MyURLSpan(urlSpan.getURL());
                    ssb.setSpan(mUrlSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            text.setText(ssb);
        }
        // Without LinkMovementMethod the TextView does not pass taps on to its link spans.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        RotbotMsgResponse robot = message.getRobot();
        // Hidden first so a recycled holder does not keep showing the options of an earlier robot
        // message.
        question_options.setVisibility(View.GONE);
        if (robot != null) {

            question_options.setVisibility(View.VISIBLE);

            // A new adapter is built on every bind from the robot's option list, with each row
            // showing one option's name.
            BaseQuickAdapter<RotbotMsgResponse.OptionsBean, BaseViewHolder> bAdapter =
                    new BaseQuickAdapter<RotbotMsgResponse.OptionsBean, BaseViewHolder>(R.layout.item_robotchat, robot.getOptions()) {
                        @Override
                        protected void convert(BaseViewHolder helper, RotbotMsgResponse.OptionsBean item) {
                            helper.setText(R.id.item_robotqu, item.getName());
                        }
                    };

            bAdapter.setOnItemClickListener((adapter, view, position) -> {

                // Posts code 8 with the tapped option's position on the greenrobot bus, which is a
                // different bus from the eventbus.EventBus used by checkLink.
                org.greenrobot.eventbus.EventBus.getDefault().post(new BaseEvent<>(8, position));

            });

            question_options.setLayoutManager(new LinearLayoutManager(MyApplication.getNullableInstance(), LinearLayoutManager.HORIZONTAL, false));
            question_options.setAdapter(bAdapter);
        }

        // Runs last so its text colour and tap handler apply to the fully built text.
        checkLink(message);
    }

    /**
     * True when the URL contains "active_page=intros", "active_page=dates" or
     * "active_page=profile", e.g. any URL with "active_page=dates" in its query.
     */
    private boolean isCustomLink(String url) {
        if (url.contains("active_page=intros")) return true;
        if (url.contains("active_page=dates")) return true;
        if (url.contains("active_page=profile")) return true;
        return false;
    }

    /**
     * Chooses the text colour and tap action from the message extras. No extras means dark grey
     * text. Type "link", in any letter case, means blue text whose tap posts "profile_edit" for
     * the upload_photo and profile_detail ids. Any other non-empty type gets a tap that hands its
     * type and id to checkExtras.
     */
    private void checkLink(ListMsg message) {
        Msg.Extras extras = message.getExtras();

        if (extras != null) {

            if ("link".equalsIgnoreCase(extras.getT())) {
                text.setTextColor(MyApplication.getNullableInstance().getResources().getColor(R.color.blue));

                text.setOnClickListener(v -> {

                    // The extras are read again at tap time from the message captured by the
                    // listener.
                    Msg.Extras tempExtras = message.getExtras();
                    if (tempExtras != null) {

                        if (tempExtras.getT().equals("link")) {
                            // Both recognised ids lead to the same "profile_edit" event.
                            String id = tempExtras.getId();
                            if ("upload_photo".equalsIgnoreCase(id)) {
                                EventBus.Companion.getInstance().post(new BusEvent("profile_edit"));
                            } else if ("profile_detail".equalsIgnoreCase(id)) {
                                EventBus.Companion.getInstance().post(new BusEvent("profile_edit"));
                            }
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(extras.getT()) && !"".equalsIgnoreCase(extras.getT())) {
                text.setOnClickListener(v -> {
                    Msg.Extras tempExtras = message.getExtras();
                    if (tempExtras != null && !TextUtils.isEmpty(tempExtras.getT())) {

                        try {
                            // A type starting with "{" holds a JSON object whose "t" and "id"
                            // fields replace the plain type and id, e.g.
                            // {"t":"profile","id":"42"}. A missing field throws JSONException,
                            // which is caught and printed, so the tap then does nothing.
                            if (tempExtras.getT().startsWith("{")) {
                                JSONObject jsonObject = new JSONObject(message.getExtras().getT());
                                checkExtras(jsonObject.getString("t"), jsonObject.getString("id"));
                            } else {
                                checkExtras(tempExtras.getT(), tempExtras.getId());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (extras.getT() != null) {
                //用户升级链接
                if (extras.getT().contains("[gold_upgrade_action]")
                        || extras.getT().contains("[diamond_upgrade_action]")) {
                    text.setOnClickListener(v -> {
                        if (extras.getT().contains("[gold_upgrade_action]")) {
                            PaymentV6Activity.launcher.start((Activity) text.getContext(), "1");
                        } else if (extras.getT().contains("[diamond_upgrade_action]")) {
                            PaymentV6Activity.launcher.start((Activity) text.getContext(), "2");
                        }
                    });
                }
            }
        } else {
            text.setTextColor(MyApplication.getNullableInstance().getResources().getColor(R.color.dark_grey_two));
        }

    }

    private void action(String action) {

        String edit = "";

        switch (action) {
            case "reschedule":
                edit = "reschedule";
                break;
            case "confirm_date":
                edit = "confirm";
                break;
            case "change_date":
                edit = "changeTime";
                break;
            case "cancel_date":
                edit = "cancel";
                break;
            case "suggest_date":
            case "accept_date":
                edit = "accept";
                break;
            case "double_confirm":
                edit = "doubleConfirm";
                break;
            case "submit_feedback":
                break;
            case "skip":
                edit = "decline";
                break;
            case "date":
                edit = "request";
                break;
        }
        TextUtils.isEmpty(edit);
    }


    private void checkIntro(Context context, ListMsg messages) {
    }


    /**
     * Acts on a resolved extras type: "profile" with a non-empty id opens that user's details,
     * "match-list" posts "update_match_list", and any other type is ignored.
     */
    private void checkExtras(String type, String userId) {

        if (type.equals("profile")) {
            if (!TextUtils.isEmpty(userId)) {
                // The view's context is cast to AppCompatActivity, so this holder must be shown
                // inside one.
                UserDetailsLauncher.openUserDetails(
                        (AppCompatActivity) (text.getContext()),
                        userId,
                        "",
                        false
                );
            }
        } else {
            if (type.equals("match-list")) {
                EventBus.Companion.getInstance().post(new BusEvent("update_match_list"));

            }
        }
    }
}
