/*
 * Shows the signed-in client's own profile screen. onCreateView inflates the layout once, and
 * initView caches the views. initData then fetches the client with getMe, using HomeActivity's
 * static access token. The response fills me, booking, store and the paid amount, and is published
 * to DataCenter. setView then draws the avatar, the credit and event badges, name and age, the
 * membership level, the verification state, and a carousel and logo picked by membership level id.
 * The host can repeat the fetch through onRefresh. Taps on the fixed buttons go through onClick to
 * other activities or the pay dialogs.
 */
package com.melbedex.lovestruckpremium.fra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MatchFilterActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.PhotoEditActivity;
import com.melbedex.lovestruckpremium.ProfileEditActivity;
import com.melbedex.lovestruckpremium.SettingsActivity;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.data.profile.Photo;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.pay.PayUi;
import com.melbedex.lovestruckpremium.pay.PayUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.ClientMe;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.util.CarouselUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.LanguageSwitchUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import app.common.PoemPrefs;
import com.zensatia.R;
import com.synnapps.carouselview.CarouselView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnActivityInteractionListener so the host can trigger onRefresh, and
 * View.OnClickListener so one onClick handles the profile, filter, settings, avatar and upgrade
 * buttons registered in initView.
 */
public class MeFragment extends Fragment implements OnActivityInteractionListener, View.OnClickListener {

    /**
     * Set only in the getMe callback and null before the first response arrives; checkPhoto,
     * setView and initCallView read it directly, so they must run after it is assigned.
     */
    public Client me;
    private View mRootView;
    private TextView me_verify;
    private TextView me_paid;
    private ImageView me_headiconfake;
    private ImageView me_ivverified;
    private TextView pic_status;
    private TextView me_nameage;
    private ImageView iv_tickets;
    private TextView tv_tickets;
    private ImageView iv_event;
    private TextView tv_event;
    private TextView me_membership;
    /**
     * Booking and store from the last response; they are also copied onto me, and initBookView
     * does nothing if either is null.
     */
    private ClientMe.BookingBean booking;
    private ClientMe.StoreBean store;
    private ImageView me_headicon;
    private CarouselView me_carouselView;
    private TextView me_upgrade;
    private LinearLayout ll_verifycall;

    public MeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Replaces the carousel and upgrade button with the verify-call panel, whose link opens the
     * call-time screen and whose text shows me's call time slots; me must already be set.
     */
    private void initCallView() {
        ll_verifycall.setVisibility(View.VISIBLE);
        me_carouselView.setVisibility(View.GONE);
        me_upgrade.setVisibility(View.GONE);
        TextView tv_calllink = ll_verifycall.findViewById(R.id.tv_calllink);
        TextView tv_calltime = ll_verifycall.findViewById(R.id.tv_calltime);

        // setFlags replaces the whole flag set with just UNDERLINE_TEXT_FLAG, so anti-aliasing,
        // which that overwrite clears, is turned back on in the next step.
        tv_calllink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_calllink.getPaint().setAntiAlias(true);

        tv_calllink.setOnClickListener(v -> JumpUtil.jumpCallTime(getActivity()));
        tv_calltime.setText(me.getCall_time_slots());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept in the field, so when the view is recreated the
        // same tree is returned and initView plus the network load run only on first creation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_me, container, false);
            initView();
            initData();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        initClientMe();
    }


    /**
     * Shows the loading dialog, then enqueues getMe asynchronously; all view updates happen later,
     * in the callback, on the views initView looked up.
     */
    private void initClientMe() {
        DialogUtil.showActivityLoading((AppCompatActivity) getActivity(), true);
        ServerUtil.melbedexApi().getMe(HomeActivity.accessToken).enqueue(new BaseCallback<ClientMe>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(getActivity(), false);
            }

            @Override
            public void onResponse(Call<ClientMe> call, Response<ClientMe> response) {
                super.onResponse(call, response);

                // An empty body closes the host activity instead of drawing the screen;
                // getActivity is checked because the fragment may already be detached when the
                // response arrives.
                if (response.body() == null) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    return;
                }
                me = response.body().getClient();

                // The app language switches only when PoemPrefs.putStringIfChanged returns true for the
                // client's lang_code.
                if (PoemPrefs.getInstance(getActivity()).putStringIfChanged("language", me.getLang_code())) {
                    LanguageSwitchUtil.changeAppLanguage(getActivity(), me.getLang_code());
                }

                // Booking, store and paid amount are copied onto me, so whoever reads me from
                // DataCenter afterwards sees them too.
                booking = response.body().getBooking();
                me.setBooking(booking);

                store = response.body().getStore();
                me_paid.setText(response.body().getPaid_amount_string());
                me.setPaid_amount_string(response.body().getPaid_amount_string());
                me.setStore(store);
                checkPhoto();
                //统一更新
                DataCenter.getInstance().setMe(me);
                //更新界面
                setView();
            }
        });
    }

    /**
     * With no photos, an empty list, or an empty primary_photo, shows the placeholder icon and
     * hides the status label. Otherwise it loads primary_photo with Glide and labels it using the
     * approval flag of the first entry in client_photos.
     */
    private void checkPhoto() {
        String pri_photo = me.getPrimary_photo();
        List<Photo> photos = me.getClient_photos();
        if (photos == null || photos.size()==0 ||  TextUtils.isEmpty(pri_photo)){
            me_headiconfake.setVisibility(View.VISIBLE);
            pic_status.setVisibility(View.GONE);
            return;
        }
        //有头像
        Photo photo = photos.get(0);
        // Uses the application context, so the Glide request is not bound to this fragment's
        // lifecycle.
        Glide.with(MyApplication.get())
                .load(pri_photo)
                .placeholder(R.mipmap.my_account_grey_gaitubao_48x48)
                .into(me_headicon);
        pic_status.setVisibility(View.VISIBLE);
        me_headiconfake.setVisibility(View.GONE);
        // is_approved 1 gives the green approved label; any other value, e.g. 0, gives the gray
        // pending label.
        if (photo.getIs_approved() == 1) {
            pic_status.setText(R.string.approve);
            pic_status.setBackgroundResource(R.color.green_tran);
        } else {
            pic_status.setText(R.string.penda);
            pic_status.setBackgroundResource(R.color.gray_tran);
        }
    }

    /**
     * Shows the booked-consultation panel with booking date and store address, and hides the
     * carousel, upgrade button and verify-call panel; the change button reopens the booking dialog
     * and the cancel button opens the cancel dialog.
     */
    private void initBookView() {
        if (booking == null) return;
        if (store == null) return;

        int book_id = booking.getConsultation_id();
        String address = store.getAddress();
        String time_booked = booking.getDate_format();


        View ll_diamondbook = mRootView.findViewById(R.id.ll_diamondbook);
        ll_diamondbook.setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.me_carouselView).setVisibility(View.GONE);
        mRootView.findViewById(R.id.me_upgrade).setVisibility(View.GONE);
        mRootView.findViewById(R.id.ll_verifycall).setVisibility(View.GONE);

        ((TextView) mRootView.findViewById(R.id.me_book_time)).setText(time_booked);
        ((TextView) mRootView.findViewById(R.id.me_book_addrs)).setText(address);

        mRootView.findViewById(R.id.me_book_change).setOnClickListener(v -> {
            PayUi.showDiamondBook((AppCompatActivity) getActivity());
        });
        mRootView.findViewById(R.id.me_book_cancel).setOnClickListener(v -> {
            // time_booked and book_id are captured when the panel is built, so cancel acts on the
            // booking seen by the last initBookView call.
            PayUi.showBookDiamondCancel((AppCompatActivity) getActivity(), time_booked, book_id);
        });


    }

    /**
     * When is_verified is 0, shows the unverified block and wires its schedule button to the
     * booking dialog; any other value hides the block.
     */
    private void setUnerfied() {
        if (me.getIs_verified() == 0) {
            mRootView.findViewById(R.id.me_unverified).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.me_shedule).setOnClickListener(v -> PayUi.showDiamondBook((AppCompatActivity) getActivity()));

        } else {
            mRootView.findViewById(R.id.me_unverified).setVisibility(View.GONE);
        }
    }


    /**
     * Redraws the whole screen from me; in this class it runs from the getMe callback, after me is
     * assigned.
     */
    private void setView() {
        checkPhoto();
        // The credits badge appears only when is_verified is exactly 1, and its number comes from
        // ProfileUtil rather than from me.
        if (me.getIs_verified() == 1) {
            //credits
            tv_tickets.setText(ProfileUtil.getCreditsBalance());
            iv_tickets.setVisibility(View.VISIBLE);
            tv_tickets.setVisibility(View.VISIBLE);
        } else {
            iv_tickets.setVisibility(View.GONE);
            tv_tickets.setVisibility(View.GONE);
        }

        // Event tickets show only when HomeActivity.events is 1; the count is read from
        // DataCenter's me, which the callback has just set to this same object.
        if (HomeActivity.events == 1) {
            tv_event.setText(DataCenter.getInstance().getMe().getEvent_tickets() + "");
            iv_event.setVisibility(View.VISIBLE);
            tv_event.setVisibility(View.VISIBLE);
        } else {
            iv_event.setVisibility(View.GONE);
            tv_event.setVisibility(View.GONE);
        }

        // Listeners are reattached on every redraw and replace the earlier ones, so repeated
        // refreshes do not stack handlers.
        mRootView.findViewById(R.id.iv_tickets).setOnClickListener(v -> JumpUtil.jumpCreditsPay(getActivity()));
        mRootView.findViewById(R.id.tv_tickets).setOnClickListener(v -> JumpUtil.jumpCreditsPay(getActivity()));
        mRootView.findViewById(R.id.iv_events).setOnClickListener(v -> JumpUtil.jumpEventsPay(getActivity()));
        mRootView.findViewById(R.id.tv_events).setOnClickListener(v -> JumpUtil.jumpEventsPay(getActivity()));


        int age = me.getAge();
        String name = me.getUsername();
        TextView me_membership_desc = mRootView.findViewById(R.id.me_nameage_diamond);
        // Username x and age 30 give "x, 30,".
        me_nameage.setText(name + ", " + age + ",");


        // level
        if (me != null && me.getCur_membership_level() != null) {
            if (!TextUtils.isEmpty(me.getCur_membership_level().getColor_code())) {
                // Color.parseColor accepts forms such as "#RRGGBB"; only emptiness is checked
                // first, and a string it cannot parse throws IllegalArgumentException.
                int color = Color.parseColor(me.getCur_membership_level().getColor_code());
                me_membership_desc.setTextColor(color);
            }
            if (!TextUtils.isEmpty(me.getCur_membership_level().getDescription())) {
                // For example, language_id 1 with level 5 gives size 16, and language_id 2 with
                // level 5 gives 20.
                if (me.getLanguage_id() == 1 && me.getMembership_level_id() >= 4) {
                    me_membership_desc.setTextSize(16);
                } else {
                    me_membership_desc.setTextSize(20);
                }
                me_membership_desc.setText(me.getCur_membership_level().getDescription());
                me_membership_desc.setVisibility(View.VISIBLE);
            }


        }
        //会员等级显示
        if (me.getCur_membership_level() != null) {
            me_membership.setText(me.getCur_membership_level().getDescription());
        } else {
            me_membership.setText(ProfileUtil.getMembership());
        }

        if (TextUtils.isEmpty(me.getVerified_time())) {
            me_membership.setText(me_membership.getText().toString());
        }


        me_membership.setText(me.getClient_id() + "");


        TextView update_2 = mRootView.findViewById(R.id.me_verify_2);
        TextView update_22 = mRootView.findViewById(R.id.me_verify_22);

        // Exactly one of the two verify labels is visible: me_verify_2 when unverified (0),
        // me_verify_22 otherwise.
        if (me.getIs_verified() == 0) {
            update_2.setVisibility(View.VISIBLE);
            update_22.setVisibility(View.GONE);
        } else {
            update_2.setVisibility(View.GONE);
            update_22.setVisibility(View.VISIBLE);
        }


        me_membership.setOnClickListener(v -> jumpUpgrade(getActivity()));
        // The icon and label take the verified state from ProfileUtil.isVerified, not from
        // me.getIs_verified.
        me_ivverified.setImageResource(ProfileUtil.isVerified() ? R.mipmap.verified_gaitubao_55x52 : R.mipmap.verifyno_gaitubao_55x52);
        me_verify.setText(ProfileUtil.isVerified() ? R.string.nameyes : R.string.namefalse);


        // Hides every optional panel first, including any shown earlier by initBookView or
        // initCallView, so only the branch below decides what is visible.
        mRootView.findViewById(R.id.me_best).setVisibility(View.GONE);
        mRootView.findViewById(R.id.ll_diamondbook).setVisibility(View.GONE);
        mRootView.findViewById(R.id.ll_verifycall).setVisibility(View.GONE);
        mRootView.findViewById(R.id.me_unverified).setVisibility(View.GONE);
        mRootView.findViewById(R.id.me_upgrade).setVisibility(View.GONE);
        mRootView.findViewById(R.id.me_carouselView).setVisibility(View.GONE);
        mRootView.findViewById(R.id.me_best).setVisibility(View.GONE);
        mRootView.findViewById(R.id.me_logoiv).setVisibility(View.GONE);

        ImageView imageView = mRootView.findViewById(R.id.me_logoiv);


        // Level ids up to 6 get a tier logo and an upgrade carousel; higher ids, e.g. 7, get the
        // credit carousel and no logo.
        if (me.getMembership_level_id() <= 6) {
            me_carouselView.setVisibility(View.VISIBLE);
            me_upgrade.setVisibility(View.VISIBLE);

            // Logo choice: id 1 or below is gold, 2 is platinum, 3 to 6 is diamond; the logo is
            // shown only if the carousel branch below makes it visible.
            if (me.getMembership_level_id() <= 1) {
                imageView.setImageResource(R.mipmap.gold_logo_gaitubao_1083x134);
            } else if (me.getMembership_level_id() == 2) {
                imageView.setImageResource(R.mipmap.melbedex_platinum);
            } else {
                imageView.setImageResource(R.mipmap.dia_logo_gaitubao_1078x114);
            }


            // Carousel choice: id 1 or below and id 3 use the diamond carousel, 2 uses platinum,
            // and 4 to 6 use the matchmaker carousel. Ids 3 to 6 need
            // HomeActivity.allow_matchmakers to be 1. For example, level 3 with allow_matchmakers
            // 0 reaches the final else, so the logo is hidden and no carousel setter runs here.
            if (me.getMembership_level_id() <= 1) {
                imageView.setVisibility(View.VISIBLE);
                //金卡
                new CarouselUtil().setDiamondCarousel((AppCompatActivity) getActivity(), me_carouselView, CarouselUtil.ELITE_TYPE.ELITE_UPGRADE, me_upgrade);
            } else if (me.getMembership_level_id() == 2) {
                //白金 carousel
                new CarouselUtil().setPlatinumCarousel((AppCompatActivity) getActivity(), me_carouselView, CarouselUtil.ELITE_TYPE.ELITE_UPGRADE, me_upgrade);
                imageView.setVisibility(View.VISIBLE);
            } else if (me.getMembership_level_id() == 3 && HomeActivity.allow_matchmakers == 1) {//钻戒
                new CarouselUtil().setDiamondCarousel((AppCompatActivity) getActivity(), me_carouselView, CarouselUtil.ELITE_TYPE.ELITE_UPGRADE, me_upgrade);
                imageView.setVisibility(View.VISIBLE);
            } else if (me.getMembership_level_id() <= 6 && HomeActivity.allow_matchmakers == 1) { //matchmaker
                new CarouselUtil()
                        .setMatchmakerDiamondCarousel((AppCompatActivity) getActivity(), me_carouselView, CarouselUtil.ELITE_TYPE.ELITE_UPGRADE, me_upgrade);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            // Made visible on every path up to level 6, even when no carousel setter ran above.
            me_carouselView.setVisibility(View.VISIBLE);

        } else {
            imageView.setVisibility(View.GONE);
            new CarouselUtil().setCreditCarousel((AppCompatActivity) getActivity(), me_carouselView, me_upgrade);
            me_carouselView.setVisibility(View.VISIBLE);
        }
    }


    private void setDateCredits() {
    }

    /**
     * Looks up the views once into fields and registers this fragment as click listener for the
     * upgrade, avatar, profile, filter and settings views; it must run before any response is
     * drawn.
     */
    private void initView() {
        me_upgrade = mRootView.findViewById(R.id.me_upgrade);
        ll_verifycall = mRootView.findViewById(R.id.ll_verifycall);
        pic_status = mRootView.findViewById(R.id.pic_status);

        me_upgrade.setOnClickListener(this);

        me_verify = mRootView.findViewById(R.id.me_verify);
        me_paid = mRootView.findViewById(R.id.me_paid);
        me_headiconfake = mRootView.findViewById(R.id.me_headiconfake);
        me_ivverified = mRootView.findViewById(R.id.me_ivverified);
        me_nameage = mRootView.findViewById(R.id.me_nameage);
        iv_tickets = mRootView.findViewById(R.id.iv_tickets);
        tv_tickets = mRootView.findViewById(R.id.tv_tickets);
        iv_event = mRootView.findViewById(R.id.iv_events);
        tv_event = mRootView.findViewById(R.id.tv_events);
        me_membership = mRootView.findViewById(R.id.me_membership);
        me_headicon = mRootView.findViewById(R.id.me_headicon);
        me_headicon.setOnClickListener(this);

        TextView me_profile = mRootView.findViewById(R.id.me_profile);
        TextView me_filter = mRootView.findViewById(R.id.me_filter);
        TextView me_settings = mRootView.findViewById(R.id.me_settings);

        me_profile.setOnClickListener(this);
        me_filter.setOnClickListener(this);
        me_settings.setOnClickListener(this);


        me_carouselView = mRootView.findViewById(R.id.me_carouselView);


    }


    @Override
    public void onHeadIconChanged() {

    }

    @Override
    public void onRefresh() {
        // Does nothing before the view exists, because the response callback writes into views
        // that initView looks up.
        if (mRootView == null) return;
        initData();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean isDataComplete() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_filter:
                Intent intent = new Intent(getContext(), MatchFilterActivity.class);
                startActivity(intent);
                break;
            case R.id.me_settings:
                Intent intent2 = new Intent(getContext(), SettingsActivity.class);
                startActivity(intent2);
                break;
            case R.id.me_headicon:
                startActivity(new Intent(getContext(), PhotoEditActivity.class));
                break;
            case R.id.me_profile:
                startActivity(new Intent(getContext(), ProfileEditActivity.class));
                break;
            case R.id.me_upgrade:
                // The tag is not set in this class. An Integer 1 opens showPayUI and 2 opens
                // showPayUIGold; other values or no tag open neither. jumpUpgrade then runs in
                // every case.
                Object tag = me_upgrade.getTag();

                if (tag != null && tag instanceof Integer) {
                    int type = (int) tag;
                    if (type == 1) {
                        PayUtil.getInstance().showPayUI((AppCompatActivity) getActivity());
                    } else if (type == 2) {
                        PayUtil.getInstance().showPayUIGold((AppCompatActivity) getActivity());
                    }
                }


                jumpUpgrade((AppCompatActivity) getActivity());

                break;
            default:
                break;

        }
    }


    /**
     * Static, so any activity can open the matchmaker benefits dialog; a null or non-AppCompat
     * activity fails the instanceof test and nothing happens.
     */
    public static void jumpUpgrade(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            PayUi.showDiamondBenefits((AppCompatActivity) activity, CarouselUtil.ELITE_TYPE.MATCHMAKER);
        }
    }


}
