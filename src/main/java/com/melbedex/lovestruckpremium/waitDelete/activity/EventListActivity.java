/*
 * Lists the events available for one introduction, named by the introId extra, and lets the user
 * invite to one of them. On creation it reads the extras, sets the title and fetches the list, and
 * the reply builds a DateEventAdapter and an empty view. Row listeners call back into inviteEvent,
 * which sends the add-intro request. On success that request marks the profile as already invited
 * and closes the screen. Both requests show the loading indicator and clear it in
 * onServerFinished.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

import com.melbedex.lovestruckpremium.HomeActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbedex.lovestruckpremium.BaseActivity;
import com.melbedex.lovestruckpremium.app.MyApplication;
import com.melbedex.lovestruckpremium.data.date.DateEvent;
import loading.LoadingHelper;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.EventListResponse;
import com.zensatia.R;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public class EventListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Stays null until a successful list reply reaches showEvents, so showEmptyView must only run
     * after the adapter has been created.
     */
    private com.chad.library.adapter.base.BaseQuickAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Sent with both the list request and the add-intro request; it is null when the extra is
     * absent.
     */
    String introId;
    //1,elite;
    int type;
    boolean haveEvent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        introId = getIntent().getStringExtra("introId");
        haveEvent = getIntent().getBooleanExtra("haveEvent", false);
        // A missing type gives -1, which DateEventSelectListener treats as the match and date
        // flow.
        type = getIntent().getIntExtra("type", -1);
        setContentView(R.layout.act_eventlist);
        initTitlebar(getString(R.string.dateevent_title));
        recyclerView = (RecyclerView) findViewById(R.id.rv_dateevent_list);
        // Runs after setContentView and findViewById, because showEvents later installs the
        // adapter on recyclerView.
        loadEventList();
    }

    private void showEmptyView(String msg) {
        // Inflated against recyclerView for layout parameters but not attached; the adapter takes
        // ownership through setEmptyView.
        View emptyView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.layout_empty, recyclerView, false);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty);
        // A null or empty message falls back to the default empty-event text; showEvents passes an
        // empty message, so the default is shown.
        if (TextUtils.isEmpty(msg)) {
            tv.setText(R.string.empty_dateevent);
        } else {
            tv.setText(msg);
        }
        adapter.setEmptyView(emptyView);
    }

    /**
     * Reached from InviteRunnable in the elite flow; the event id is converted to a string for the
     * request.
     */
    final void inviteEvent(DateEvent event) {
        LoadingHelper.setLoading(this, true);
        ServerUtil.apiMelbedexCom()
                .addIntro(HomeActivity.accessToken, introId, event.getEvent_id() + "")
                .enqueue(new BaseCallback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        super.onResponse(call, response);
                        // Only a successful reply records the invite and closes the screen; a
                        // failed one leaves it open with the loading indicator cleared below.
                        if (response.isSuccessful()) {
                            ProfileUtil.setAlreadyInvite(true);
                            EventListActivity.this.finish();
                        }
                    }

                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        LoadingHelper.setLoading(EventListActivity.this, false);
                    }
                });
    }

    private void loadEventList() {
        LoadingHelper.setLoading(this, true);
        ServerUtil.apiMelbedexCom()
                .getEventList(HomeActivity.accessToken, introId)
                .enqueue(new BaseCallback<EventListResponse>() {
                    @Override
                    public void onResponse(Call<EventListResponse> call, Response<EventListResponse> response) {
                        super.onResponse(call, response);
                        // A failed reply never calls showEvents, so no adapter or empty view is
                        // installed and the list stays blank.
                        if (response.isSuccessful()) {
                            showEvents(response.body());
                        }
                    }

                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                        LoadingHelper.setLoading(EventListActivity.this, false);
                    }
                });
    }

    private void showEvents(EventListResponse response) {
        // A null body and a null event list both become an empty list, so the adapter is always
        // built and the empty view can appear.
        List<DateEvent> dateEvents = response != null ? response.getEvents() : null;
        if (dateEvents == null) {
            dateEvents = new ArrayList<>();
        }
        // A new adapter is created on each call, replacing any earlier one along with its rows.
        adapter = new DateEventAdapter(this, R.layout.item_dateevent_new, dateEvents);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Must follow the adapter assignment above, because showEmptyView dereferences adapter.
        showEmptyView("");
    }
}
