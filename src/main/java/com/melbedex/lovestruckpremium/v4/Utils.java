/*
 * Builds the app's modal dialogs for joining a date event, cancelling a date, confirming a venue
 * or match invitation, and reporting a credit purchase. Each one is shown through CustomDialog
 * with a layout and a binding callback that fills views from a bean and attaches button listeners.
 * Static fields hold the invitee's name, photo url, time, intro id and source tag. The setters and
 * showVenueSelect write these fields, and the venue and match dialogs read them when they bind, so
 * the latest write decides what is shown. Joining, cancelling and inviting are handed to
 * DateEventUtil and RequestUtil, and their callbacks dismiss the dialog.
 */
package com.melbedex.lovestruckpremium.v4;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.CustomDialog;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.data.date.Date;
import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.data.date.Venue;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.ElitesResponse;
import com.melbedex.lovestruckpremium.server.response.SearchResponse;
import com.melbedex.lovestruckpremium.server.response.eventdate.DateEventResponse;
import com.melbedex.lovestruckpremium.util.DateEventUtil;
import com.melbedex.lovestruckpremium.util.DensityUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import com.melbedex.lovestruckpremium.v4.bean.CheckOut;
import com.zensatia.R;

import org.greenrobot.eventbus.EventBus;

public class Utils {
    /**
     * Shared invitee state. It is static, so a value from one dialog stays until a setter or
     * showVenueSelect overwrites it, and showMatchSelect shows whatever was written last.
     */
    static int client_intro_id;
    static String name;
    static String url;
    static String time;
    /**
     * Read by showCreditsPaySuccess for the ticket count, so it must be assigned before that
     * method is called.
     */
    public static CheckOut checkOut;
    /**
     * Shows an event's name, day, hour, venue, inclusions and two price lines; runnable runs only
     * after a successful join.
     */
    public static void showEvent(HomeActivity context, DateEventResponse.EventsBean item, Runnable runnable) {
        CustomDialog.show(context, R.layout.dia_eventjoin, (dialog, v) -> {
            TextView item_dateevent_name = v.findViewById(R.id.item_dateevent_name);
            TextView item_dateevent_time = v.findViewById(R.id.item_dateevent_time);
            TextView item_dateevent_hour = v.findViewById(R.id.item_dateevent_hour);
            TextView item_dateevent_addrs = v.findViewById(R.id.item_dateevent_addrs);
            TextView item_dateevent_addrs1 = v.findViewById(R.id.item_dateevent_addrs1);
            TextView item_dateevent_ok = v.findViewById(R.id.item_date_rechedule);
            TextView item_dateevent_gift = v.findViewById(R.id.item_dateevent_gift);
            TextView item_credits1 = v.findViewById(R.id.item_credits1);
            TextView item_credits2 = v.findViewById(R.id.item_credits2);

            TextView item_credits3 = v.findViewById(R.id.item_credits3);
            // Picks the plural format when the credit count is above 1 and the singular one
            // otherwise. For example, 1 early-bird credit uses v4_date41 and 2 use v4_date4; the
            // regular price line follows the same rule.
            String item_credits2_time2 = item.getDate_credits_early_bird() > 1 ? String.format(context.getString(R.string.v4_date4), item.getDate_credits_early_bird() + "", item.getEarly_bird_date()) : String.format(context.getString(R.string.v4_date41), item.getDate_credits_early_bird() + "", item.getEarly_bird_date());
            String item_credits3_time2 = item.getDate_credits() > 1 ? String.format(context.getString(R.string.v4_date5), item.getDate_credits() + "", item.getRegular_date()) : String.format(context.getString(R.string.v4_date51), item.getDate_credits() + "", item.getRegular_date());


            item_credits2.setText(item_credits2_time2);
            item_credits3.setText(item_credits3_time2);
            item_dateevent_name.setText(item.getEvent_name());
            item_dateevent_time.setText(item.getEvent_time_day());
            item_dateevent_addrs.setText(item.getVenue_name());
            item_dateevent_addrs1.setText(item.getVenue_address());
            item_dateevent_gift.setText(item.getPrice_includes());
            String item_dateevent_hour1 = HomeActivity.get().getString(R.string.v4_date3) + " " + item.getEvent_time_time();
            item_dateevent_hour.setText(item_dateevent_hour1);
            item_dateevent_ok.setOnClickListener(view -> {
                // The threshold is strictly above 1, so a balance of 2 joins, while 1 or 0 closes
                // the dialog and opens credit payment.
                if (ProfileUtil.getCredits() > 1) {
                    DateEventUtil.joinEvent(HomeActivity.get(), item.getEvent_id() + "", () -> {
                        // The caller's runnable runs before the dismiss, and only inside
                        // joinEvent's callback. If that callback never fires, the dialog stays
                        // open.
                        runnable.run();
                        dialog.doDismiss();
                    });
                } else {
                    dialog.doDismiss();
                    Utils.showCreditsPay(context);

                }

            });
        }).setCancelable(true);
    }


    /**
     * Asks the user to confirm cancelling a date with bean's person; the first name fills the
     * v4_date6 tip.
     */
    public static void showCancel(HomeActivity context, Date bean) {
        CustomDialog.show(context, R.layout.dia_datecancel, (dialog, v) -> {
            TextView cacel_tip1 = v.findViewById(R.id.cacel_tip1);
            TextView cacel_tip2 = v.findViewById(R.id.cacel_tip2);
            TextView item_dateevent_ok = v.findViewById(R.id.item_date_rechedule);
            TextView item_date_cancel = v.findViewById(R.id.item_date_cancel);
            cacel_tip1.setText(String.format(HomeActivity.get().getString(R.string.v4_date6), bean.getFirst_name()));
            item_dateevent_ok.setOnClickListener(view -> {
                // The dialog is not closed on tap. It closes only when RequestUtil.cancel delivers
                // its response, keyed by the date's client_intro_id.
                RequestUtil.cancel(bean.getClient_intro_id(), response -> dialog.doDismiss());
            });
            item_date_cancel.setOnClickListener(view -> {
                dialog.doDismiss();
            });
        }).setCancelable(true);
    }

    /**
     * Source tag that is passed as the second argument of DialogUtil.showTipRunnable after an
     * invitation.
     */
    static String from;

    public static void setClient_intro_id(int client_intro_id) {
        Utils.client_intro_id = client_intro_id;
    }

    public static void setName(String name) {
        Utils.name = name;
    }

    public static void setUrl(String url) {
        Utils.url = url;
    }

    public static void setFrom(String from) {
        Utils.from = from;
    }

    /**
     * Resolves who is being invited from DataCenter, writes that into the shared statics, then
     * shows the venue confirmation with buttons to change venue or send the invite.
     */
    public static void showVenueSelect(AppCompatActivity context, Venue bean) {
        Match currentMatch = DataCenter.getInstance().getCurrentMatch();
        Date currentDate = DataCenter.getInstance().getCurrentDate();
        ElitesResponse.Client elite = DataCenter.getInstance().getCurrentElite();
        SearchResponse.MatchesBean search = DataCenter.getInstance().getCurrentMatchesBean();
        // The venue's own time is used only when both time and tag are non-empty, for example
        // "7pm, Friday". Otherwise time keeps its previous value unless a later source sets it.
        if (!TextUtils.isEmpty(bean.getTime()) && !TextUtils.isEmpty(bean.getTimeTag()))
            time = bean.getTime() + ", " + bean.getTimeTag();
        // The sources are applied in order, and each non-null one overwrites the one before. If
        // both a current match and a search result exist, the search result's name, url and id
        // win.
        if (currentMatch != null) {
            name = currentMatch.getFirst_name();
            url = currentMatch.getPhoto_url();
            client_intro_id = currentMatch.getClient_intro_id();
            Match.Event event = currentMatch.getEvent();
            if (event != null)
                time = event.getEvent_time_time();
        }
        if (currentDate != null) {
            name = currentDate.getFirst_name();
            url = currentDate.getPhoto_url();
            // A current date always replaces time, even when its event time is null; a match
            // replaces it only when it has an event.
            time = currentDate.getEvent_time_time();
            client_intro_id = currentDate.getClient_intro_id();
        }

        // Elite and search results set name, url and id from their client id, but leave time as
        // the earlier steps set it.
        if (elite != null) {
            name = elite.getFirst_name();
            url = elite.getPhoto_url();
            client_intro_id = elite.getClient_id();
        }
        if (search != null) {
            name = search.getFirst_name();
            url = search.getPhoto_url();
            client_intro_id = search.getClient_id();
        }
        // The binding callback reads the statics when it runs, so it shows the values resolved
        // above.
        CustomDialog.show(context, R.layout.dialog_new_4date, (dialog, v) -> {
            TextView item_dateevent_content = v.findViewById(R.id.item_dateevent_content);
            item_dateevent_content.setText(String.format(MyApplication.get().getString(R.string.dateevent_invite), name));
            TextView item_dateevent_status = v.findViewById(R.id.item_dateevent_status);
            item_dateevent_status.setText(time);
            TextView item_credits1 = v.findViewById(R.id.item_credits1);
            TextView item_dateevent_name = v.findViewById(R.id.item_dateevent_name);
            TextView item_venue_addrs = v.findViewById(R.id.item_venue_addrs);
            TextView item_dateevent_addrs = v.findViewById(R.id.item_dateevent_addrs);
            LinearLayout address_view = v.findViewById(R.id.address_view);
            item_dateevent_name.setText(bean.getName());
            item_venue_addrs.setText(bean.getInvoice_company_name());
            item_dateevent_addrs.setText(bean.getAddress());
            ImageView item_ivvenue = v.findViewById(R.id.item_ivvenue);
            LinearLayout price_view = v.findViewById(R.id.price_view);
            int price = bean.getDate_credit_cost();
            // A cost of zero or more counts as a paid venue and shows the one-credit price line; a
            // negative cost hides the photo and address and shows v4_date11.
            if (price >= 0) {
                item_credits1.setText(String.format(context.getResources().getString(R.string.v4_date111), "1"));
                // Stores a range label on the bean, for example discounted 200 and default 300
                // give "HK$200-300 p/person".
                bean.setPriceTag("HK$" + bean.getDefault_price_discounted() + "-" + bean.getDefault_price() + " p/person");
                // The photo, address and price icons are shown only when the venue has a primary
                // photo with a non-empty url; otherwise both views are hidden.
                if (bean.getPrimary_photo() != null && !TextUtils.isEmpty(bean.getPrimary_photo().getPhoto_url())) {
                    Glide.with(context).load(bean.getPrimary_photo().getPhoto_url()).into(item_ivvenue);
                    item_ivvenue.setVisibility(View.VISIBLE);
                    address_view.setVisibility(View.VISIBLE);
                    int type = bean.getVenue_price_range_id();
                    // five price icons, the first "type" of them highlighted
                    for (int i = 0; i < 5; i++) {
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 20)));
                        // With a price range id of 3, icons 0 to 2 are gold and 3 to 4 grey; an id
                        // of 0 or less leaves all five grey.
                        if (i < type) {
                            imageView.setImageResource(R.drawable.ic_money_gold);
                        } else {
                            imageView.setImageResource(R.drawable.ic_money_gery);
                        }
                        price_view.addView(imageView);
                    }
                } else {

                    item_ivvenue.setVisibility(View.GONE);
                    address_view.setVisibility(View.GONE);
                }

            } else {
                item_ivvenue.setVisibility(View.GONE);
                address_view.setVisibility(View.GONE);
                item_credits1.setText(MyApplication.get().getString(R.string.v4_date11));
            }

            ImageView dialog_logo = v.findViewById(R.id.dialog_logo);
            // Loads the invitee photo from the static url resolved earlier.
            Glide.with(context).load(url).into(dialog_logo);
            TextView item_dateevent_reschedule = v.findViewById(R.id.item_dateevent_reschedule);
            TextView item_dateevent_ok1 = v.findViewById(R.id.item_dateevent_ok1);
            TextView item_venue_change = v.findViewById(R.id.item_venue_change);
            TextView item_venue_select = v.findViewById(R.id.item_venue_select);
            TextView item_dateevent_ok = v.findViewById(R.id.item_dateevent_ok);
            LinearLayout action_comfirm = v.findViewById(R.id.action_comfirm);
            LinearLayout action_select = v.findViewById(R.id.action_select);
            // Only the select row is visible, so the confirm row's buttons get the shared listener
            // but are not shown.
            action_select.setVisibility(View.VISIBLE);
            action_comfirm.setVisibility(View.GONE);
            // One listener serves all five buttons and always dismisses at the end. Change venue
            // finishes the host activity, select venue sends the invite, and any other button only
            // closes the dialog.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.item_venue_change) {
                        context.finish();
                    } else if (id == R.id.item_venue_select) {
                        // The invitee name fills both placeholders of the invite_suc message.
                        String msg = String.format(context.getString(R.string.invite_suc), name, name);
                        // The invite target is chosen in this order: the elite's client_intro_id,
                        // then the search result's client_id when it has a non-empty
                        // client_intro_id, then the static id resolved above.
                        if (elite != null) {
                            RequestUtil.inviteElite(context, elite.getClient_intro_id() + "", bean.getTime(), bean, response -> {
                                // The success tip is shown only from the invite callback and has
                                // an empty action.
                                DialogUtil.showTipRunnable(context, from, context.getString(R.string.app_name), msg, context.getString(R.string.ok), () -> {

                                });
                            });
                        } else if (search != null && !TextUtils.isEmpty(search.getClient_intro_id())) {
                            RequestUtil.inviteElite(context, search.getClient_id() + "", bean.getTime(), bean, response -> {
                                DialogUtil.showTipRunnable(context, from, context.getString(R.string.app_name), msg, context.getString(R.string.ok), () -> {

                                });
                            });
                        } else {
                            RequestUtil.inviteElite(context, client_intro_id + "", bean.getTime(), bean, response -> {
                                DialogUtil.showTipRunnable(context, from, context.getString(R.string.app_name), msg, context.getString(R.string.ok), () -> {

                                });
                            });
                        }
                    }
                    // Dismissal runs straight after the request is started, so the tip appears
                    // once the dialog is already closed.
                    dialog.doDismiss();
                }
            };
            item_dateevent_reschedule.setOnClickListener(onClickListener);
            item_dateevent_ok1.setOnClickListener(onClickListener);
            item_venue_change.setOnClickListener(onClickListener);
            item_venue_select.setOnClickListener(onClickListener);
            item_dateevent_ok.setOnClickListener(onClickListener);
        });
    }

    /**
     * Shows a match invitation using the static name and time, not fields of bean.
     */
    public static void showMatchSelect(AppCompatActivity context, Match bean) {
        CustomDialog.show(context, R.layout.dialog_4date, (dialog, v) -> {
            TextView item_dateevent_ok1 = v.findViewById(R.id.item_dateevent_content);
            item_dateevent_ok1.setText(String.format(MyApplication.get().getString(R.string.dateevent_invite), name));
            TextView item_dateevent_status = v.findViewById(R.id.item_dateevent_status);
            item_dateevent_status.setText(time);

            TextView item_dateevent_reschedule = v.findViewById(R.id.item_dateevent_reschedule);
            TextView item_dateevent_ok = v.findViewById(R.id.item_dateevent_ok1);
            TextView item_venue_change = v.findViewById(R.id.item_venue_change);
            TextView item_venue_select = v.findViewById(R.id.item_venue_select);
            TextView item_dateevent_ok_tv = v.findViewById(R.id.item_dateevent_ok);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every button posts a BaseEvent with code 2 before dismissing, so listeners
                    // can react the same way to any button.
                    EventBus.getDefault().post(new BaseEvent<>(2));
                    dialog.doDismiss();
                }
            };
            item_dateevent_reschedule.setOnClickListener(onClickListener);
            item_dateevent_ok.setOnClickListener(onClickListener);
            item_venue_change.setOnClickListener(onClickListener);
            item_venue_select.setOnClickListener(onClickListener);
            item_dateevent_ok_tv.setOnClickListener(onClickListener);
        }).setCancelable(true);
    }

    /**
     * Shows no dialog; it only navigates to the credit payment screen through JumpUtil.
     */
    public static void showCreditsPay(AppCompatActivity context) {
        JumpUtil.jumpCreditsPay(context);
    }

    /**
     * Confirms a purchase with the ticket count from checkOut, and closing it also leaves the host
     * activity.
     */
    public static void showCreditsPaySuccess(AppCompatActivity context) {
        CustomDialog.show(context, R.layout.layout_creditok, (dialog, v) -> {
            TextView creditok_count = v.findViewById(R.id.creditok_count);
            creditok_count.setText(String.format(context.getString(R.string.credits_ok2), checkOut.getCreditTickets() + ""));
            v.findViewById(R.id.creditok_close).setOnClickListener(view -> {
                // Dismisses before finishing so the dialog is closed before its host activity goes
                // away.
                dialog.doDismiss();
                context.finish();
            });
        });
    }
}
