/*
 * Fills a profile detail page for another user and runs the date actions offered on it, in one of
 * two modes: hosted by an activity (type 0, which also sets the title bar) or inside MatchFragment
 * (type 1), where it walks a list of Match items by index. Each display starts in initData, which
 * fetches the profile, stores the client and the server's label-and-buttons bean, and then setView
 * renders the fields, the label with an optional per-second countdown, and only the buttons the
 * bean enables. Clicks go through onClick to upgrade pages, dialogs or date-action requests; most
 * successful requests call initData again so the page redraws from fresh server state, while a
 * sent date request moves to the next list item through showNext. userClient, labelBtnBean, index
 * and timer are shared by all these paths, and initView must run before any setData call because
 * setView writes to the views it looks up.
 */
package com.melbedex.lovestruckpremium.PageHelper;

import android.app.Activity;
import android.app.Service;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melbedex.lovestruckpremium.BaseActivity;
import com.melbedex.lovestruckpremium.ChatDetailActivity;
import com.melbedex.lovestruckpremium.GoldActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.UserDetailActivity;
import com.melbedex.lovestruckpremium.data.date.Feedback;
import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.data.date.Venue;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.fra.MatchFragment;
import com.melbedex.lovestruckpremium.pay.PayUi;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.DateActionResponse;
import com.melbedex.lovestruckpremium.server.response.GetUserProfileResponse;
import com.melbedex.lovestruckpremium.util.CarouselUtil;
import com.melbedex.lovestruckpremium.util.DateActionsUtil;
import com.melbedex.lovestruckpremium.util.DateEventUtil;
import com.melbedex.lovestruckpremium.util.DateUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.LanguageUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import app.image.UrlImageLoader;
import com.melbedex.lovestruckpremium.v4.RequestUtil;
import com.zensatia.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synnapps.carouselview.CarouselView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class DetailPageHelper extends BaseHelper implements View.OnClickListener {

    /**
     * Host fragment in list mode; it stays null when the helper is used by an activity, which
     * getActivity and showNext depend on.
     */
    MatchFragment fragment;
    /**
     * 0 means activity-hosted, so initView and setView set the title bar; init(fragment, rootView)
     * switches it to 1, which skips the title bar.
     */
    public int type = 0;
    /**
     * Drives the label countdown; it is replaced on every initData because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    private Timer timer;
    boolean isShowButton;
    /**
     * Label, countdown seconds, color and button flags from the latest profile response; setView
     * and the countdown both read and change it.
     */
    GetUserProfileResponse.LabelBtnBean labelBtnBean;

    /**
     * Fragment mode: type is set to 1 before the base init, and the fragment's activity is cast to
     * BaseActivity, so it must be one.
     */
    public void init(MatchFragment fragment, View rootView) {
        this.type = 1;
        this.fragment = fragment;
        super.init((BaseActivity) fragment.getActivity(), rootView);
    }

    /**
     * Position of the shown item in avaiDates; showNext moves it forward, reset puts it back to 0,
     * and a failed profile load moves it back by one.
     */
    int index = 0;

    /**
     * Profile from the latest successful getProfile response, carrying its intro id and match so
     * the click handlers can read them without another request.
     */
    Client userClient;
    public void setData(Client client) {
        this.userClient = client;
        // setView runs first and reads labelBtnBean, which the response handler has already
        // replaced, so the label and buttons match this profile.
        setView();
        if (client.getIs_verified() == 1) {
            icon_verified.setVisibility(View.VISIBLE);
        } else {
            icon_verified.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(client.getPrimary_photo())) {
            UrlImageLoader.INSTANCE.loadImage(userPic, client.getPrimary_photo());
            userPic.setVisibility(View.VISIBLE);
        } else {
            userPic.setVisibility(View.GONE);
        }
        // The label title shows only when a bean exists and its date_title is non-empty; otherwise
        // it is hidden, so an old title never remains.
        if (labelBtnBean == null || TextUtils.isEmpty(labelBtnBean.getDate_title()) || labelBtnBean.getDate_title().isEmpty()) {
            date_title.setVisibility(View.GONE);
        } else {
            date_title.setText(labelBtnBean.getDate_title());
            date_title.setVisibility(View.VISIBLE);
        }

    }

    List<Match> avaiDates;
    /**
     * List mode entry: stores the list and shows the item at the current index, which is not reset
     * here, so callers reset first to start from 0.
     */
    public void setData(List<Match> avaiDates) {
        this.avaiDates = avaiDates;
        setMatch();
    }

    private void setMatch() {
        // An index at or past the end shows nothing; for example, a list of 3 with index 3 returns
        // at once.
        if (index >= avaiDates.size()) return;
        Match item = avaiDates.get(index);
        setData(item);
        // Tag and overlay bar come from the Match item right away, while the profile fields fill
        // in later when the async request returns.
        DateUtil.setUserTag(getRootView(), item);
        DateUtil.showOverlaybar(item, detailDateStatus);
    }

    public void setData(Match date) {
        // The shared DataCenter keeps this match as the current one, so other screens can read it;
        // then the identity-card badge is set and the target's profile is loaded by id.
        DataCenter.getInstance().setCurrentMatch(date);
        if(date.getTarget_user_identity_card_verified() == 1) {
            iv_photoverified.setVisibility(View.VISIBLE);
        }else {
            iv_photoverified.setVisibility(View.GONE);
        }
        if (date.getAction_buttons().containsKey("date")) {
            int target_user_intro_status_id = date.getTarget_user_intro_status_id();
            int source_user_intro_status_id = date.getSource_user_intro_status_id();
            if (date.getTarget_user_intro_status_id() == 0) {
                date.getSource_user_intro_status_id();
            }
        }
        // The int id is turned into a String by concatenation, because the profile request takes
        // the id as text.
        initData(date.getTarget_user_id() + "");
    }

    public void initData(String clientId) {
        initData(clientId, true);
    }

    /**
     * isShowButton records the caller's choice: the one-argument overload passes true, and reloads
     * after a date action pass false.
     */
    public void initData(String clientId, boolean isShowButton) {
        // stop the countdown of the previously loaded profile
        if (timer != null) {
            timer.cancel();
        }
        // A new Timer each time, because startTime schedules on this field and the old one may
        // already be cancelled.
        timer = new Timer();
        // The loading dialog is closed in onServerFinished, so it closes on both success and
        // failure.
        DialogUtil.showLoading(getPageContext(), true);
        this.isShowButton = isShowButton;
        ServerUtil.apiMelbedexCom().getProfile(HomeActivity.accessToken, clientId).enqueue(new
                                                                                                     BaseCallback<GetUserProfileResponse>() {
                                                                                                         @Override
                                                                                                         public void onServerFinished() {
                                                                                                             super.onServerFinished();
                                                                                                             DialogUtil.showLoading(getPageContext(), false);
                                                                                                         }

                                                                                                         @Override
                                                                                                         public void onResponse(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {
                                                                                                             super.onResponse(call, response);
                                                                                                             if (response.isSuccessful()) {
                                                                                                                 Client client = response.body().getClient();
                                                                                                                 // Intro id and match are copied from the response
                                                                                                                 // onto the client, so cancel, confirm, feedback and
                                                                                                                 // skip can read them from userClient later.
                                                                                                                 client.setClient_intro_id(response.body().getClient_intro_id());
                                                                                                                 client.setMatch(response.body().getMatch());
                                                                                                                 rating_level_id = client.getRating_level_id();
                                                                                                                 // Assigned before setData(client) so setView and the
                                                                                                                 // title logic see this response's label and buttons,
                                                                                                                 // not the previous profile's.
                                                                                                                 labelBtnBean = response.body().getLabel_btn();
                                                                                                                 setData(client);
                                                                                                             } else {
                                                                                                                 // On an error response the index steps back one, so
                                                                                                                 // the list position does not move past an item that
                                                                                                                 // failed to load.
                                                                                                                 index--;
                                                                                                             }
                                                                                                         }
                                                                                                     });
    }

    private CarouselView detailDateImgs;
    private ImageView detail_date_idverify;
    private ImageView icon_verified;
    private ImageView iv_photoverified;
    private TextView detailDateStatus;
    private TextView detailDateNameage;
    private TextView detailDateUserjob;
    private TextView detailDateUseredu;
    private TextView detailDateAge;
    private TextView detailDateHeight;
    private TextView detailDateRelation;
    private TextView detailDateChild;
    private TextView detailDatePlan;
    private TextView detailDateEdu;
    private TextView detailDateJob;
    private TextView detailDateIncome;
    private TextView detailDateSmoke;
    private TextView detailDateDrink;
    private RoundedImageView userPic;
    private TextView date_title;

    private LinearLayout buttonLayout;
    private TextView detailDateContent;
    private TextView detailArrangeDateAction;
    private TextView detailDateAction;
    private TextView detailDateActionAgain;
    private TextView detailSkipAction;
    private TextView detailChangeAction;
    private TextView detailConfirmAction;
    private TextView detailSubmitFeedbackAction;
    private TextView detailViewFeedbackAction;
    private TextView detailCancelAction;
    private TextView detailGoChatAction;
    private TextView detailReViewChatAction;

    @Override
    public void initView() {
        // The title starts empty in activity mode; setView puts the client's first name there once
        // the profile arrives.
        if (type == 0) {
            getPageContext().initTitlebar("");
        }
        detailDateImgs = (CarouselView) findViewById(R.id.detail_date_imgs);
        detail_date_idverify = (ImageView) findViewById(R.id.detail_date_idverify);
        icon_verified = (ImageView) findViewById(R.id.icon_verified);
        iv_photoverified = (ImageView) findViewById(R.id.iv_photoverified);
        detailDateStatus = (TextView) findViewById(R.id.detail_date_status);
        detailDateNameage = (TextView) findViewById(R.id.detail_date_nameage);
        detailDateUserjob = (TextView) findViewById(R.id.detail_date_userjob);
        detailDateUseredu = (TextView) findViewById(R.id.detail_date_useredu);
        detailDateAge = (TextView) findViewById(R.id.detail_date_age);
        detailDateHeight = (TextView) findViewById(R.id.detail_date_height);
        detailDateRelation = (TextView) findViewById(R.id.detail_date_relation);
        detailDateChild = (TextView) findViewById(R.id.detail_date_child);
        detailDatePlan = (TextView) findViewById(R.id.detail_date_plan);
        detailDateEdu = (TextView) findViewById(R.id.detail_date_edu);
        detailDateJob = (TextView) findViewById(R.id.detail_date_job);
        detailDateIncome = (TextView) findViewById(R.id.detail_date_income);
        detailDateSmoke = (TextView) findViewById(R.id.detail_date_smoke);
        detailDateDrink = (TextView) findViewById(R.id.detail_date_drink);
        // Holds all action buttons; setView shows it only when the response carries a buttons
        // object.
        buttonLayout = (LinearLayout) findViewById(R.id.button_view);
        detailDateContent = (TextView) findViewById(R.id.item_date_request_content);
        detailArrangeDateAction = (TextView) findViewById(R.id.item_arrange_date);
        detailDateAction = (TextView) findViewById(R.id.item_date_request);
        detailDateActionAgain = (TextView) findViewById(R.id.item_date_request_again);
        detailSkipAction = (TextView) findViewById(R.id.skip);
        detailChangeAction = (TextView) findViewById(R.id.change);
        detailConfirmAction = (TextView) findViewById(R.id.confirm);
        detailSubmitFeedbackAction = (TextView) findViewById(R.id.submit_feedback);
        detailViewFeedbackAction = (TextView) findViewById(R.id.view_feedback);
        detailCancelAction = (TextView) findViewById(R.id.cancel);
        detailGoChatAction = (TextView) findViewById(R.id.item_go_chat);
        detailReViewChatAction = (TextView) findViewById(R.id.item_review_chat);
        userPic = (RoundedImageView) findViewById(R.id.user_icon_bottom);
        date_title = (TextView) findViewById(R.id.tv_label_title);
    }

    private void setView() {
        if (type == 0) {
            // Only activity mode has a title bar to fill; fragment mode (type 1) leaves it alone.
            getPageContext().initTitlebar(userClient.getFirst_name());
        }
        List<String> photos = userClient.getPhotos();
        // Photo carousel with the index text view that shows the current position among the
        // photos.
        CarouselUtil.setRecyclerCarousel(mContext, detailDateImgs, photos, (TextView) findViewById(R.id.detail_date_index));
        // A status text and color passed in the starting Intent are shown only when both are
        // non-empty; the client's match overlay below replaces them when a match exists.
        String date_status = mContext.getIntent().getStringExtra("datestatus");
        String statusColor = mContext.getIntent().getStringExtra("statusColor");
        if (!TextUtils.isEmpty(date_status) && !TextUtils.isEmpty(statusColor)) {
            detailDateStatus.setText(date_status);
            DateUtil.showOverlay(detailDateStatus,date_status,statusColor);
        }
        Match match = userClient.getMatch();
        if (match != null) {
            String str = match.getHorizontal_overlay_text();
            String str_color = match.getHorizontal_overlay_text_color();
            detailDateStatus.setText(str);
            // The overlay hides when the match has no overlay text, so an empty status never
            // leaves a blank bar.
            detailDateStatus.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
            DateUtil.showOverlay(detailDateStatus,str, str_color);
        }
        // Name and age joined with a comma, for example "Anna, 29"; the same job and education
        // values fill both the header and the detail rows.
        detailDateNameage.setText(userClient.getFirst_name() + ", " + userClient.getAge());
        detailDateContent.setText(String.format(MyApplication.get().getString(R.string.date_where), userClient.getFirst_name()));
        detailDateUserjob.setText(userClient.getJob_title());
        detailDateJob.setText(userClient.getJob_title());
        detailDateUseredu.setText(userClient.getEducation_level());
        detailDateEdu.setText(userClient.getEducation_level());
        detailDateAge.setText(userClient.getSelf_intro());
        // The height is shown with a "cm" suffix, so 172 becomes "172cm".
        detailDateHeight.setText(userClient.getHeight() + "cm");
        detailDateRelation.setText(userClient.getRelationship_status());
        detailDateChild.setText(userClient.getChild_status());
        detailDatePlan.setText(userClient.getChild_plans());
        detailDateIncome.setText(userClient.getAnnual_income());
        detailDateSmoke.setText(userClient.getSmoking_status());
        detailDateDrink.setText(userClient.getDrinking_status());
        // Listeners are attached on every setView; visibility below decides which buttons can
        // actually be clicked.
        detailDateAction.setOnClickListener(this);
        detailArrangeDateAction.setOnClickListener(this);
        detailDateActionAgain.setOnClickListener(this);
        detailSkipAction.setOnClickListener(this);
        detailChangeAction.setOnClickListener(this);
        detailConfirmAction.setOnClickListener(this);
        detailSubmitFeedbackAction.setOnClickListener(this);
        detailViewFeedbackAction.setOnClickListener(this);
        detailCancelAction.setOnClickListener(this);
        detailGoChatAction.setOnClickListener(this);
        detailReViewChatAction.setOnClickListener(this);
        if (labelBtnBean != null) {
            // The placeholder "[left_time]" in the label is replaced by the remaining time;
            // without it the label is shown as is.
            if (labelBtnBean.getLabel().contains("[left_time]")) {
                if (labelBtnBean.getTime_left() > 0) {
                    // A positive time_left is formatted by getStringHMS and wrapped in red bold
                    // HTML, then the placeholder becomes %s so String.format can put it in, and
                    // the countdown starts.
                    String time = getHtmlTextString(DateUtil.getStringHMS(Integer.valueOf(labelBtnBean.getTime_left())), "#FF0000");
                    String label = labelBtnBean.getLabel().replace("[left_time]", "%s");
                    detailDateContent.setText(Html.fromHtml(String.format(label, time)));
                    startTime();
                } else {
                    // With zero or negative time left, the raw number is put in as text, so a
                    // label with time_left 0 shows "0" in place of the placeholder and no
                    // countdown starts.
                    detailDateContent.setText(labelBtnBean.getLabel().replace("[left_time]", labelBtnBean.getTime_left() + ""));
                }
            } else {
                detailDateContent.setText(labelBtnBean.getLabel());
            }
            detailDateContent.setVisibility(View.VISIBLE);
            // The label color is applied only when given; Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            if (!TextUtils.isEmpty(labelBtnBean.getLabel_color()))
                detailDateContent.setTextColor(Color.parseColor(labelBtnBean.getLabel_color()));
            GetUserProfileResponse.LabelBtnBean.ButtonsBean buttons = labelBtnBean.getButtons();
            // Each flag is an Integer: exactly 1 shows the button, and null or any other value
            // hides it, so every button is reset on each profile load.
            if (buttons != null) {
                if (buttons.getDate() != null && buttons.getDate() == 1)
                    detailDateAction.setVisibility(View.VISIBLE);
                else detailDateAction.setVisibility(View.GONE);//datebutton

                if (buttons.getArrange_date() != null && buttons.getArrange_date() == 1)
                    detailArrangeDateAction.setVisibility(View.VISIBLE);
                else detailArrangeDateAction.setVisibility(View.GONE);//Arrange Date

                // Both date and start_date control the same date button: it shows if either is 1,
                // because this else-branch hides it only when date is not 1; for example date=0
                // and start_date=1 leaves it visible.
                if (buttons.getStart_date() != null && buttons.getStart_date() == 1)
                    detailDateAction.setVisibility(View.VISIBLE);
                else if (buttons.getDate() == null || buttons.getDate() != 1)
                    detailDateAction.setVisibility(View.GONE);//datebutton

                if (buttons.getDate_again() != null && buttons.getDate_again() == 1)
                    detailDateActionAgain.setVisibility(View.VISIBLE);//Date Again
                else detailDateActionAgain.setVisibility(View.GONE);

                if (buttons.getSkip() != null && buttons.getSkip() == 1)
                    detailSkipAction.setVisibility(View.VISIBLE);//Skip
                else detailSkipAction.setVisibility(View.GONE);

                if (buttons.getChange() != null && buttons.getChange() == 1)
                    detailChangeAction.setVisibility(View.VISIBLE);//Change
                else detailChangeAction.setVisibility(View.GONE);

                if (buttons.getConfirm() != null && buttons.getConfirm() == 1)
                    detailConfirmAction.setVisibility(View.VISIBLE);//confirm
                else detailConfirmAction.setVisibility(View.GONE);

                if (buttons.getSubmit_feedback() != null && buttons.getSubmit_feedback() == 1)
                    detailSubmitFeedbackAction.setVisibility(View.VISIBLE);//Submit Feedback
                else detailSubmitFeedbackAction.setVisibility(View.GONE);

                if (buttons.getView_feedback() != null && buttons.getView_feedback() == 1)
                    detailViewFeedbackAction.setVisibility(View.VISIBLE);//View Feedback
                else detailViewFeedbackAction.setVisibility(View.GONE);

                if (buttons.getCancel() != null && buttons.getCancel() == 1)
                    detailCancelAction.setVisibility(View.VISIBLE);//Cancel
                else detailCancelAction.setVisibility(View.GONE);

                if (buttons.getGo_chat() != null && buttons.getGo_chat() == 1)
                    detailGoChatAction.setVisibility(View.VISIBLE);
                else detailGoChatAction.setVisibility(View.GONE);

                if (buttons.getReview_chat() != null && buttons.getReview_chat() == 1)
                    detailReViewChatAction.setVisibility(View.VISIBLE);
                else detailReViewChatAction.setVisibility(View.GONE);

                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                // Without a buttons object the whole bar hides; when labelBtnBean itself is null,
                // no visibility here changes and the previous profile's buttons stay as they were.
                buttonLayout.setVisibility(View.GONE);
            }

        }
    }

    private int rating_level_id = 0;

    /**
     * Ticks every 1000 ms starting at once, on the Timer's background thread, so each tick posts
     * its UI work to the UI thread. A tick shows time_left - 1 and then stores that value, so the
     * first tick already shows one second less: 90 shows as 00:01:29 at once if getStringHMS
     * prints H:M:S. The ticks stop at zero, when the activity finishes, or at the next initData
     * call, which cancels the timer.
     */
    private void startTime() {
        // Capturing this timer means a tick cancels only its own timer, not a newer one that a
        // later initData has already put in the field.
        final Timer t = timer;
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // Stops the task once the activity is gone or finishing, so no UI work is posted
                // to a dead screen.
                if (activity == null || activity.isFinishing()) {
                    t.cancel();
                    return;
                }
                activity.runOnUiThread(() -> {
                    // The zero check runs on the UI thread just before each update, so the label
                    // stops at its last shown value when time runs out.
                    if (labelBtnBean.getTime_left() <= 0) {
                        t.cancel();
                        return;
                    }
                    int second = labelBtnBean.getTime_left() - 1;
                    String time = getHtmlTextString(DateUtil.getStringHMS(second), "#FF0000");
                    String label = labelBtnBean.getLabel().replace("[left_time]", "%s");
                    detailDateContent.setText(Html.fromHtml(String.format(label, time)));
                    labelBtnBean.setTime_left(labelBtnBean.getTime_left() - 1);

                });
            }
        }, 0, 1000);
    }

    /**
     * Wraps text in font and bold tags for Html.fromHtml; ("00:01:29", "#FF0000") gives "<font
     * color='#FF0000'><b>00:01:29</b></font>".
     */
    public
    String getHtmlTextString(String content, String color) {
        return "<font color='" + color + "'><b>" + content + "</b></font>";
    }

    /**
     * Detail mode means no list item is in range: a null or empty list, or an index at or past the
     * end, so a list of 3 with index 3 counts as detail.
     */
    private boolean isDetail() {
        return avaiDates == null || avaiDates.size() == 0 || avaiDates.size() <= index;
    }

    /**
     * Six match status keys; the list below holds the same six strings as literals, so a new key
     * must be added in both places.
     */
    final String TAG_NEW = "new_match";
    final String TAG_EXPIRE = "time_expired";
    final String TAG_INVITE = "match_invite_you";
    final String TAG_SKIP = "match_skipped";//skip
    final String TAG_YOUSKIP = "you_skipped";
    final String TAG_CONFIRM = "match_confirmed";

    // all match status tags above
    List<String> status = new ArrayList<String>() {
        {
            add("new_match");
            add("time_expired");
            add("match_invite_you");
            add("match_skipped");
            add("you_skipped");
            add("match_confirmed");
        }
    };

    @Override
    public void onClick(View v) {
        // Views are told apart by resource id; every button set up in initView ends in one of
        // these cases.
        switch (v.getId()) {
            case R.id.item_go_chat://Go Chat
            case R.id.item_review_chat://Review Chat
                // Go Chat and Review Chat fall through to the same call, opening the chat screen
                // for the shown client.
                ChatDetailActivity.startChatDetailActivity(mContext, userClient.getFirst_name(), userClient.getClient_id() + "", -1);
                break;
            case R.id.item_arrange_date://Arrange Date
                // A 100 ms vibration confirms the tap before any upgrade or booking screen opens.
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                // Membership level 3 or below gets the diamond upgrade offer; above that, zero
                // date credits send the user to buy credits, and otherwise to the event list for
                // booking.
                if (DataCenter.getInstance().getMe().getMembership_level_id() <= 3) {
                    PayUi.showDiamondBenefits((AppCompatActivity) getActivity(), CarouselUtil.ELITE_TYPE.ELITE_UPGRADE);
                } else {
                    if (DataCenter.getInstance().getMe().getDate_credits() == 0) {
                        JumpUtil.jumpCreditsPay(getActivity());
                    } else {
                        JumpUtil.jumpEventlist(getActivity(), userClient.getClient_id() + "", userClient.getPrimary_photo(), userClient.getFirst_name(), "user_detail",false);
                    }
                }
                break;

            case R.id.item_date_request://DateRequest
                // In detail mode the profile's own match is used; in list mode it is the item at
                // the current index.
                action(isDetail()?userClient.getMatch():avaiDates.get(index));
                break;
            case R.id.item_date_request_again:// Date Again
                Match match = isDetail()?userClient.getMatch():avaiDates.get(index);
                // Membership level 2 or below opens the upgrade web page with the client id,
                // access token and language; higher levels go straight to the date action.
                if (DataCenter.getInstance().getMe().getMembership_level_id() <= 2) {
                    GoldActivity.startGoldActivity(getActivity(), "https://premium-dating.example/platinum?top_nav=0&page=4&client_id=" + userClient.getClient_id() + "&token=" + HomeActivity.accessToken + "&lang=" + LanguageUtil.getLanguage(MyApplication.get()));
                } else {
                    action(match);
                }
                break;

            case R.id.cancel: //cancel
                // The cancel request is sent only after the user agrees in the confirmation
                // dialog; the intro id is parsed with Integer.parseInt, which throws on
                // non-numeric text.
                DialogUtil.showCommon((AppCompatActivity) getActivity(), "", String.format(MyApplication.get().getResources().getString(R.string.date_tip), userClient.getFirst_name()), MyApplication.get().getResources().getString(R.string.yes), MyApplication.get().getResources().getString(R.string.no),
                        () -> RequestUtil.cancel
                                (
                                        Integer.parseInt(userClient.getClient_intro_id()),
                                        response -> initData(userClient.getMatch().getTarget_user_id() + "", false)
                                )
                );
                break;
            case R.id.skip://Skip
                // Skip always acts on the profile's own match and reloads through declDate, even
                // in list mode.
                declDate(userClient.getMatch());
                break;
            case R.id.change://Change
                // This check reads the shown client's membership level; below 2 opens the gold
                // upgrade page, otherwise a venue and time picker sends a change request.
                if (userClient.getMembership_level_id() < 2) {
                    GoldActivity.startGoldActivity(getActivity(), "https://premium-dating.example/gold?top_nav=0&token=" + HomeActivity.accessToken + "&lang=" + LanguageUtil.getLanguage(MyApplication.get()));
                } else {
                    DateActionsUtil.showDateTime(getActivity(), new DateActionsUtil.DateActionListener() {
                        @Override
                        public void onVenueTime(Venue venue, String date) {
                            // getMatch picks the profile's match in detail mode and the current
                            // list item in list mode.
                            confirmDate(getMatch(), date, venue);
                        }

                        @Override
                        public void onTime(String date) {
                        }
                    });
                }
                break;
            case R.id.confirm://double comfirm
                // After a successful double confirm the profile reloads with isShowButton false,
                // so the buttons show the new state.
                RequestUtil.doubleConfirm(
                        Integer.parseInt(userClient.getClient_intro_id()),
                        response -> initData(userClient.getMatch().getTarget_user_id() + "", false)
                );
                break;
            case R.id.submit_feedback: //Submit Feedback
                // The Runnable runs once the feedback dialog is done and reloads the profile so
                // the feedback buttons update.
                DialogUtil.showEditFeedback(((AppCompatActivity) getActivity()), Integer.parseInt(userClient.getClient_intro_id()), userClient.getFirst_name(), userClient.getPrimary_photo(), new Runnable() {
                    @Override
                    public void run() {
                        initData(userClient.getMatch().getTarget_user_id() + "", false);
                    }
                });
                break;
            case R.id.view_feedback://View Feedback
                // The review dialog shows the other user's answers taken from the current match,
                // with the shown client's name and photo.
                Feedback feedback = new Feedback();
                feedback.setDate_again(getMatch().getTarget_user_date_again() == 1);
                feedback.setChemistry_rating(getMatch().getTarget_user_chemistry_rating());
                feedback.setEnjoy_date(getMatch().getTarget_user_enjoy_date());
                feedback.setName(userClient.getFirst_name());
                feedback.setUrl(userClient.getPrimary_photo());
                DialogUtil.showReviewFeedback((AppCompatActivity) getActivity(), feedback);
                break;
            default:
                break;

        }
    }

    /**
     * The fragment's activity is used only in list mode with a fragment; otherwise the page's own
     * context is used.
     */
    private Activity getActivity() {
        return !isDetail() && fragment != null ? fragment.getActivity() : mContext;
    }


    /**
     * DateEventUtil.process decides whether the match is handled as an event; when it returns
     * false the ordinary date flow in actionDate runs, and when it finishes the page moves on or
     * reloads by mode.
     */
    private void processNormal(Match match) {
        if (!DateEventUtil.process(((AppCompatActivity) getActivity()), match, () -> {
            // List mode moves to the next item; in detail mode only a UserDetailActivity host is
            // told to reload itself.
            if (!isDetail()) showNext();
            else if (mContext != null && mContext instanceof UserDetailActivity) {
                ((UserDetailActivity) mContext).initData();
            }
        })) {
            actionDate(match);
        }

    }


    private void action(Match match) {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        // Users without diamond membership who view a profile with rating level 2 or more are sent
        // to the upgrade page; otherwise membership level 3 or below viewing a verified profile
        // gets the invite offer, and everyone else goes to the event list.
        if ((!ProfileUtil.isDiamondMembership()) && userClient.getRating_level_id() >= 2) {
            GoldActivity.startGoldActivity(getActivity(), "https://premium-dating.example/platinum?page=3&top_nav=0&client_id=" + userClient.getClient_id() + "&token=" + HomeActivity.accessToken + "&lang=" + LanguageUtil.getLanguage(MyApplication.get()));
        } else {
            if (DataCenter.getInstance().getMe().getMembership_level_id() <= 3 && userClient.getIs_verified() == 1) {
                PayUi.showDiamondBenefits((AppCompatActivity) getActivity(), CarouselUtil.ELITE_TYPE.ELITE_INVITED);
            } else {
                JumpUtil.jumpEventlistDiamond(getActivity(), userClient.getClient_id() + "", userClient.getPrimary_photo(), userClient.getFirst_name(), false);
            }
        }
    }

    private void initMatch() {
        // Opens the event list keyed by the client's intro id rather than its client id, with an
        // empty photo.
        JumpUtil.jumpEventlist(mContext, userClient.getClient_intro_id(), "", userClient.getName(), "user_detail_date",false);
    }

    private void actionDate(Match item) {
        // Clears the pending-date flag first, so a later refresh does not send the event invite
        // again for this match.
        item.setNeedDate(false);
        // Target intro status 1 takes the calendar path; any other status needs
        // PayUi.checkTargetUser to pass before a request is sent.
        if (item.getTarget_user_intro_status_id() == 1 ) {
            calendarDate(item);
        } else if (PayUi.checkTargetUser(getPageContext(), item.getTarget_user_rating_level_id())) {
            // When DateUtil.showDateRequest is true, the invite dialog must be confirmed first;
            // otherwise the request goes out at once.
            if (DateUtil.showDateRequest()) {
                DialogUtil.showMainnDialog(getPageContext(), DialogUtil.MainDialogType.DATE,
                        String.format(MyApplication.get().getString(R.string.invite_title1), item.getFirst_name()),
                        String.format(MyApplication.get().getString(R.string.invite_tip), item.getFirst_name()),
                        MyApplication.get().getString(R.string.dia_continue),
                        new Runnable() {
                            @Override
                            public void run() {
                                requestDate(item);
                            }
                        });

            } else {
                requestDate(item);
            }
        }

    }

    private void calendarDate(Match match) {
        DialogUtil.showLoading(getPageContext(), true);
        // Sends the "calendarTap" action for this intro, then reloads the target's profile with
        // isShowButton false on success.
        ServerUtil.apiMelbedexCom().actionDate(HomeActivity.accessToken, "calendarTap", match.getClient_intro_id()).enqueue(new BaseCallback<DateActionResponse>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(getPageContext(), false);
            }

            @Override
            public void onResponse(Call<DateActionResponse> call, Response<DateActionResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    initData(match.getTarget_user_id() + "", false);
                }
            }
        });


    }

    private void showTimeDialog(Match match) {

        // Asks the user to confirm, then opens the venue and time picker; a choice sends a change
        // invite through confirmDate, and dismissing the confirmation does nothing.
        DialogUtil.showTimeConfirmm(getPageContext(), () -> DateActionsUtil.showDateTime(getPageContext(), new DateActionsUtil.DateActionListener() {
            @Override
            public void onVenueTime(Venue venue, String date) {
                confirmDate(match, date, venue);
            }

            @Override
            public void onTime(String date) {

            }
        }), () -> {
        });
    }

    private void confirmDate(Match match) {
    }

    private void confirmVenDate(Match match, String time, Venue venue) {
        DialogUtil.showLoading(getPageContext(), true);
        // Sends "dateVenueInvite" with the chosen time and the venue id as text, then reloads the
        // target's profile on success.
        ServerUtil.apiMelbedexCom().actionDateWithParams(HomeActivity.accessToken, "dateVenueInvite", match.getClient_intro_id(), time, venue.getVenue_id() + "").enqueue(new BaseCallback<DateActionResponse>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(getPageContext(), false);
            }

            @Override
            public void onResponse(Call<DateActionResponse> call, Response<DateActionResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    initData(match.getTarget_user_id() + "", false);
                }
            }
        });
    }

    final void confirmDate(Match match, String time, Venue venue) {
        DialogUtil.showLoading(getPageContext(), true);
        // Sends "changeDateVenueInvite" with the chosen time and venue id; the same call also
        // powers the Change button.
        ServerUtil.apiMelbedexCom().actionDateWithParams(HomeActivity.accessToken, "changeDateVenueInvite", match.getClient_intro_id(), time, venue.getVenue_id() + "").enqueue(new BaseCallback<DateActionResponse>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(getPageContext(), false);
            }

            @Override
            public void onResponse(Call<DateActionResponse> call, Response<DateActionResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // If checkActionDateResponse needs a new choice, the picker reopens and feeds
                    // back into this method, so the user can retry as often as needed.
                    DateUtil.checkActionDateResponse(getPageContext(), response.body(), match, () -> {
                        DateActionsUtil.showDateTime(getPageContext(), new DateActionsUtil.DateActionListener() {
                            @Override
                            public void onVenueTime(Venue venue, String date) {
                                confirmDate(match, date, venue);
                            }

                            @Override
                            public void onTime(String date) {

                            }
                        });
                    });
                    // The profile reloads after any successful response, whatever the check above
                    // found.
                    initData(match.getTarget_user_id() + "", false);
                }
            }
        });

    }

    private void declDate(Match match) {
        DialogUtil.showLoading(getPageContext(), true);
        // Sends "decline" for the intro, then reloads the same client with buttons shown, because
        // the one-argument initData passes true.
        ServerUtil.apiMelbedexCom().actionDate(HomeActivity.accessToken, "decline", match.getClient_intro_id()).enqueue(new BaseCallback<DateActionResponse>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(getPageContext(), false);
            }

            @Override
            public void onResponse(Call<DateActionResponse> call, Response<DateActionResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    initData(userClient.getClient_id() + "");
                }
            }
        });

    }

    private void requestDate(Match match) {
        DialogUtil.showLoading(getPageContext(), true);
        // Sends "request" for the intro; on success the response is checked for follow-up steps
        // and the page moves to the next list item.
        ServerUtil.apiMelbedexCom().actionDate(HomeActivity.accessToken, "request", match.getClient_intro_id()).enqueue(new BaseCallback<DateActionResponse>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(getPageContext(), false);
            }

            @Override
            public void onResponse(Call<DateActionResponse> call, Response<DateActionResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    DateUtil.checkActionDateResponse(getPageContext(), response.body(), match);
                    showNext();
                }
            }
        });

    }

    private void showNext() {
        // fragment.countsDown runs before the null check below, so this path needs the fragment,
        // which list mode provides.
        index++;
        fragment.countsDown();
        // Past the end, the fragment reloads page 1 and the index is held at the last item; with 3
        // items and index 2 the index becomes 3, the list reloads and the index goes back to 2.
        if (index >= avaiDates.size()) {
            if (fragment != null) {
                fragment.initData(1, true);
            }
            index = avaiDates.size() - 1;
            return;
        }
        setMatch();

    }

    /**
     * Call before passing in a new list, since setData(List) keeps the current index.
     */
    public void reset() {
        index = 0;
    }

    /**
     * Returns the match the buttons act on: the profile's match in detail mode, the current list
     * item in list mode, or null when neither exists.
     */
    private Match getMatch() {
        if (isDetail()) {
            if (userClient == null) return null;
            return userClient.getMatch();
        }
        if (avaiDates != null && index < avaiDates.size()) return avaiDates.get(index);
        return null;
    }

    public void refresh() {
        if (getMatch() == null) return;
        // Only a match marked as needing a date sends "dateEventInvite" with its event and intro
        // ids; afterwards detail mode reloads the client and list mode moves to the next item.
        if (getMatch().isNeedDate()) {
            DateEventUtil.actionEventDate((AppCompatActivity) getActivity(), "dateEventInvite", getMatch().getEvent_id(), getMatch().getClient_intro_id() + "", new Runnable() {
                @Override
                public void run() {
                    if (isDetail()) {
                        initData(userClient.getClient_id() + "");
                    } else {
                        showNext();
                    }
                }
            });
        }
    }
}
