/*
 * Shows the date events the server returns for one intro id from the launching intent, and lets
 * the user pick an event for that intro or confirm one already picked. onCreate reads the intent
 * extras and calls initData, whose response goes to setData, which builds the adapter and its
 * per-row click handlers. The select button opens a dialog and then either adds the intro using
 * the current elite (type 1) or sends an invite or change for the current match or date from
 * DataCenter. The confirm button confirms the current match or date. Each successful action closes
 * the screen.
 */
package com.melbedex.lovestruckpremium;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbedex.lovestruckpremium.data.date.Date;
import com.melbedex.lovestruckpremium.data.date.DateEvent;
import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.fra.DateFragment;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.DateActionResponse;
import com.melbedex.lovestruckpremium.server.response.ElitesResponse;
import com.melbedex.lovestruckpremium.server.response.EventListResponse;
import com.melbedex.lovestruckpremium.util.DateEventUtil;
import com.melbedex.lovestruckpremium.util.DateRequestUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import com.zensatia.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class EventListActivity extends BaseActivity {

    private RecyclerView rv_dateevent_list;
    private BaseQuickAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Intro id from the intent; sent with both the event list request and addIntro.
     */
    String introId;
    /**
     * Launch mode from the intent, -1 when the extra is absent; only 1 routes a selection through
     * addIntro, and any other value uses the current match and date.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set; haveEvent falls back to false when the extra
        // is missing.
        introId = getIntent().getStringExtra("introId");
        haveEvent = getIntent().getBooleanExtra("haveEvent", false);
        type = getIntent().getIntExtra("type", -1);
        setContentView(R.layout.act_eventlist);
        initTitlebar(getString(R.string.dateevent_title));
        rv_dateevent_list = findViewById(R.id.rv_dateevent_list);
        initData();
    }


    private void initData() {
        // The loading overlay shown here is hidden again in onServerFinished below.
        DialogUtil.showLoading(this, true);
        ServerUtil.apiMelbedexCom().getEventList(HomeActivity.accessToken, introId).enqueue(new BaseCallback<EventListResponse>() {

            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(EventListActivity.this, false);
            }

            @Override
            public void onResponse(Call<EventListResponse> call, Response<EventListResponse> response) {
                super.onResponse(call, response);
                // Only a successful HTTP status reaches setData; otherwise the RecyclerView is
                // never given an adapter, so no list and no empty view appear.
                if (response.isSuccessful()) {
                    setData(response.body());
                }
            }
        });
    }

    boolean haveEvent = false;

    /**
     * Sends the chosen event id as a string together with introId. On success it marks the profile
     * as already invited and closes the screen. It is reached only from the type 1 select path,
     * after the user accepts the dialog.
     */
    private void addIntro(DateEvent item) {
        DialogUtil.showLoading(this, true);
        ServerUtil.apiMelbedexCom().addIntro(HomeActivity.accessToken, introId, item.getEvent_id() + "").enqueue(new BaseCallback<ResponseBody>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(EventListActivity.this, false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    ProfileUtil.setAlreadyInvite(true);
                    finish();
                }
            }
        });
    }


    /**
     * A null response and a null event list both fall back to an empty list, so the adapter always
     * receives a non-null list and the empty view can show.
     */
    private void setData(EventListResponse response) {
        List<DateEvent> l = null;
        if (response != null) {
            l = response.getEvents();
        }

        if (l == null) {
            l = new ArrayList<DateEvent>();
        }

        List<DateEvent> finalL = l;

        mAdapter = new BaseQuickAdapter<DateEvent, BaseViewHolder>(R.layout.item_dateevent_new, finalL) {

            @Override
            protected void convert(BaseViewHolder helper, DateEvent item) {

                helper.setText(R.id.item_dateevent_time, item.getEvent_time_day());
                helper.setText(R.id.item_dateevent_min, item.getEvent_time_time());
                helper.setText(R.id.item_dateevent_addrs, item.getVenue_name());
                helper.setText(R.id.item_dateevent_name, item.getEvent_name());

                // Exactly one button shows per row: confirm when the event is already selected,
                // select when it is not.
                helper.setGone(R.id.item_dateevent_confirm, !(item.isIs_selected()));
                helper.setGone(R.id.item_dateevent_select, item.isIs_selected());

                helper.getView(R.id.item_dateevent_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Type 1 takes the name and photo for the dialog from the current elite
                        // instead of a match or date.
                        if (type == 1) {
                            ElitesResponse.Client currentElite = DataCenter.getInstance().getCurrentElite();
                            DialogUtil.showDialogEvent(EventListActivity.this, currentElite.getFirst_name(), currentElite.getPhoto_url(), item.getEvent_time_day(), item.getEvent_time_time(), item.getVenue_name(), item.getEvent_name(), null, () -> {
                                addIntro(item);
                            }, null);

                        }else {
                            // Match and date are checked independently, so when both are non-null,
                            // both dialogs are shown.
                            Match match = DataCenter.getInstance().getCurrentMatch();
                            Date date = DataCenter.getInstance().getCurrentDate();
                            if (match != null) {
                                DialogUtil.showDialogEvent(EventListActivity.this, match.getFirst_name(), match.getPhoto_url(), item.getEvent_time_day(), item.getEvent_time_time(), item.getVenue_name(), item.getEvent_name(), null, () -> {


                                    // The match gets the event id and the needs-date flag before
                                    // the invite is sent, so the shared object already reflects
                                    // the choice.
                                    match.setEvent_id(item.getEvent_id() + "");
                                    match.setNeedDate(true);

                                    // Sends the "dateEventInvite" action for this event and the
                                    // match's intro id; the callback closes the screen.
                                    DateEventUtil.actionEventDate(EventListActivity.this, "dateEventInvite", item.getEvent_id() + "", match.getClient_intro_id() + "", () -> {
                                        finish();
                                    });

                                }, null);
                            }

                            if (date != null) {
                                DialogUtil.showDialogEvent(EventListActivity.this, date.getFirst_name(), date.getPhoto_url(), item.getEvent_time_day(), item.getEvent_time_time(), item.getVenue_name(), item.getEvent_name(), null, () -> {
                                    // A current date gets its event changed rather than an invite,
                                    // using the date's intro id.
                                    DateEventUtil.changeDateEvent(EventListActivity.this, item.getEvent_id() + "", date.getClient_intro_id() + "", () -> {
                                        finish();
                                    });
                                }, null);
                            }
                        }

                    }
                });

                helper.getView(R.id.item_dateevent_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirms for the current match and, separately below, for the current
                        // date; each successful response closes the screen.
                        Match m = DataCenter.getInstance().getCurrentMatch();
                        if (m != null) {
                            DateRequestUtil.confirm(EventListActivity.this, m.getClient_intro_id(), new DateRequestUtil.DateRequestInterface() {
                                @Override
                                public void afterResponse(Response<DateActionResponse> response) {
                                    if (response.isSuccessful()) {
                                        // Sets DateFragment's static currentType to 1 and posts
                                        // BaseEvent(2) on the default EventBus so subscribers
                                        // elsewhere can react.
                                        DateFragment.currentType = 1;
                                        finish();
                                        EventBus.getDefault().post(new BaseEvent(2));
                                    }
                                }
                            });
                        }

                        Date d = DataCenter.getInstance().getCurrentDate();
                        if (d != null) {
                            DateRequestUtil.confirm(EventListActivity.this, d.getClient_intro_id(), new DateRequestUtil.DateRequestInterface() {
                                @Override
                                public void afterResponse(Response<DateActionResponse> response) {
                                    if (response.isSuccessful()) {
                                        DateFragment.currentType = 1;
                                        finish();
                                        EventBus.getDefault().post(new BaseEvent(2));
                                    }
                                }
                            });
                        }
                    }
                });
            }
        };

        // The layout manager is built with the application context rather than the activity.
        mLayoutManager = new LinearLayoutManager(getApplicationContext());

        rv_dateevent_list.setLayoutManager(mLayoutManager);

        rv_dateevent_list.setAdapter(mAdapter);

        // An empty string makes setEmptyView use the default string resource.
        setEmptyView("");
    }


    /**
     * Must run after mAdapter is assigned, because it attaches the view to that adapter. The view
     * is inflated against the RecyclerView without attaching it, so it gets the RecyclerView's
     * layout params. A null or empty string selects R.string.empty_dateevent.
     */
    private void setEmptyView(String string) {
        View emptyView = LayoutInflater.from(MyApplication.get()).inflate(R.layout.layout_empty, rv_dateevent_list, false);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);

        if (TextUtils.isEmpty(string)) {
            tv_empty.setText(R.string.empty_dateevent);
        } else {
            tv_empty.setText(string);
        }
        mAdapter.setEmptyView(emptyView);
    }




}
