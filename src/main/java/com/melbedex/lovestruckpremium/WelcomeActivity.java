/*
 * Shows a loading placeholder, fetches a list of clients in the background, then fills up to four
 * preview cards with each client's name, age, job and photo. The fetch races a five-second timer,
 * and whichever finishes second makes setView display the data. setView does nothing until dates
 * is set. Tapping the upgrade button opens the matchmaker screen.
 */
package com.melbedex.lovestruckpremium;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.ElitesResponse;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.zensatia.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class WelcomeActivity extends BaseActivity{
    private Button btnRequest;
    private TextView welcomeTvTitle;
    private LinearLayout welcomeLlTip;
    private View preview;
    private View preview_loading;

    /**
     * Stays null until the fetch succeeds, and setView uses that as its readiness check.
     */
    private List<ElitesResponse.Client> dates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_welcome1);

        initData();

        preview_loading = findViewById(R.id.preview_loading);
        preview = findViewById(R.id.preview);
        preview_loading.setVisibility(View.VISIBLE);
        preview.setVisibility(View.GONE);
        // After five seconds the preview appears if the data has already arrived. Otherwise
        // setView returns and the response callback shows the preview later.
        new Handler().postDelayed(()->{
            setView();
        },5000);
    }

    private void initData() {
        // Start time of the request, compared in the callback to tell whether the timer has
        // already fired.
        long s = System.currentTimeMillis();
        ServerUtil.apiMelbedexCom().getElites(HomeActivity.accessToken, 1,4).enqueue(new BaseCallback<ElitesResponse>(){
            @Override
            public void onServerFinished() {
                super.onServerFinished();
            }

            @Override
            public void onResponse(Call<ElitesResponse> call, Response<ElitesResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()){
                    dates = response.body().getClients();
                    // Example: a reply at 2 s only stores dates and leaves display to the timer at
                    // 5 s. A reply at 7 s finds the timer already spent and calls setView itself.
                    if (System.currentTimeMillis() - s >5000){
                        setView();
                    }
                }
            }
        });

    }

    private void setView() {
        if (dates == null){
            return;
        }
        preview_loading.setVisibility(View.GONE);
        preview.setVisibility(View.VISIBLE);

        View itemDate1 = findViewById(R.id.preview_item1);
        View itemDate2 = findViewById(R.id.preview_item2);
        View itemDate3 = findViewById(R.id.preview_item3);
        View itemDate4 = findViewById(R.id.preview_item4);

        // All four cards start hidden and setItemView reveals one card per available client, so
        // with two clients only items 1 and 2 appear.
        itemDate4.setVisibility(View.GONE);
        itemDate2.setVisibility(View.GONE);
        itemDate3.setVisibility(View.GONE);
        itemDate1.setVisibility(View.GONE);

        if (dates.size() >= 4){
            setItemView(itemDate4, dates.get(3));
        }
        if (dates.size() >= 3){
            setItemView(itemDate3, dates.get(2));
        }
        if (dates.size() >= 2){
            setItemView(itemDate2, dates.get(1));
        }
        if (dates.size() >= 1){
            setItemView(itemDate1, dates.get(0));
        }

        findViewById(R.id.upgrade_diamond).setOnClickListener(v->{
            JumpUtil.jumpMatchmaker(this);
        });
    }

    /**
     * Fills one card and makes it visible. The first line reads as first name, comma, age.
     */
    private void setItemView(View itemView, ElitesResponse.Client date) {
        itemView.setVisibility(View.VISIBLE);
        TextView itemDateNameage = itemView.findViewById(R.id.item_date_nameage);
        TextView itemDateJob = itemView.findViewById(R.id.item_date_job);
        itemDateNameage.setText(date.getFirst_name() +", "+ date.getAge());
        itemDateJob.setText(date.getJob_title());
        ImageView headIcon = itemView.findViewById(R.id.item_date_headicon);
        Glide.with(MyApplication.get()).load(date.getPhoto_url()).into(headIcon);
    }


}
