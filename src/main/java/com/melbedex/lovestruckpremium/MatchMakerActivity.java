/*
 * Shows the user's personal matchmakers in a swipeable carousel behind a loading placeholder.
 * onCreate shows the loading view and swaps in the preview after five seconds, whatever the state
 * of the request. Meanwhile initData fetches the signed-in client, stores it in DataCenter and
 * hands its matchmaker list to initCarousel, which builds one page per matchmaker. The trial
 * button leaves for MatchMakerWorkActivity.
 */
package com.melbedex.lovestruckpremium;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.ClientMe;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.zensatia.R;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MatchMakerActivity extends BaseActivity {

    private View preview;
    private View preview_loading;
    /**
     * Starts as an empty list so the field is not null before the response arrives; it is then
     * replaced by the server's list, which may itself be null.
     */
    private List<Client.MatchMaker> matchmakers=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_matchmaker);
        preview_loading = findViewById(R.id.preview_loading);
        preview = findViewById(R.id.preview);
        preview_loading.setVisibility(View.VISIBLE);
        preview.setVisibility(View.GONE);

        findViewById(R.id.matchmaker_trial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.jump(MatchMakerActivity.this,MatchMakerWorkActivity.class);
                // Finishing drops this screen from the back stack, so going back from the work
                // screen does not return here.
                finish();
            }
        });

        initData();
        // A Handler built here with no looper argument is bound to the main thread, so the
        // runnable may touch views; the 5000 ms delay is fixed and does not wait for initData's
        // response.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                preview_loading.setVisibility(View.GONE);
                preview.setVisibility(View.VISIBLE);
            }
        }, 5000);

    }
     private void initData() {
        ServerUtil.melbedexApi().getMe(HomeActivity.accessToken).enqueue(new BaseCallback<ClientMe>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
            }

            @Override
            public void onResponse(Call<ClientMe> call, Response<ClientMe> response) {
                super.onResponse(call, response);
                // A null body leaves DataCenter and the carousel untouched.
                if (response.body() != null) {
                    Client me = response.body().getClient();
                    // The response carries the paid amount, store and booking next to the client,
                    // so they are copied onto it before it is published to DataCenter for other
                    // screens.
                    me.setPaid_amount_string(response.body().getPaid_amount_string());
                    me.setStore(response.body().getStore());
                    me.setBooking(response.body().getBooking());
                    DataCenter.getInstance().setMe(me);
                    matchmakers = me.getPersonal_matchmakers();
                    initCarousel();
                }
            }
        });
    }

    private void initCarousel() {
        // A null list means no page count is set and the carousel stays empty.
        if(this.matchmakers==null)return;
        CarouselView carouselView = (CarouselView) findViewById(R.id.matchmaker_carouselView);
        carouselView.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                // position runs from 0 to size-1 because the page count below equals the list
                // size.
                Client.MatchMaker item = matchmakers.get(position);
                View customView = getLayoutInflater().inflate(R.layout.item_matchmaker, null);
                ImageView imageView = (ImageView) customView.findViewById(R.id.item_matchmaker_img);
                TextView name=(TextView)customView.findViewById(R.id.item_matchmaker_name);
                TextView desc=(TextView)customView.findViewById(R.id.item_matchmaker_desc);
                name.setText(item.getFirst_name());
                desc.setText(item.getMatchmaker_description());
                // Glide is given the application context, so the image load is not tied to this
                // activity's lifecycle.
                Glide.with(MyApplication.get()).load(item.getPhoto_url()).into(imageView);
                    return customView;
            }
        });
        // The view listener is set before setPageCount because setting the count is what makes the
        // carousel build its pages; stopCarousel turns off automatic sliding.
        carouselView.stopCarousel();
        carouselView.setPageCount(matchmakers.size());
    }
}
