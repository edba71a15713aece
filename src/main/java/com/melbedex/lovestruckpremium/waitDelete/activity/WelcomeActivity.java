/*
 * Shows a loading view at launch, then replaces it with a preview of up to four clients fetched
 * from the server. onCreate starts the request and a 5000 ms timer at the same time. Both paths
 * end in showPreview, which does nothing until the shared clients field has been filled. If the
 * response arrives first, the timer shows the preview. If the response arrives after the timer has
 * already fired, the response callback shows the preview itself.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

import com.melbedex.lovestruckpremium.HomeActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbedex.lovestruckpremium.BaseActivity;
import com.melbedex.lovestruckpremium.app.MyApplication;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.ElitesResponse;
import com.zensatia.R;

import java.util.List;

import retrofit2.Response;

@Deprecated
public class WelcomeActivity extends BaseActivity {


    /**
     * Stays null until a successful response arrives; showPreview treats null as "data not ready
     * yet".
     */
    private  List<ElitesResponse.Client> clients;
    private View loadingView;
    private  View previewView;
    /**
     * All four items are hidden first, and then only the items with a matching client are bound
     * and made visible. For example, with 2 clients items 1 and 2 show and items 3 and 4 stay
     * gone.
     */
    private void showPreview() {
        if (clients == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        previewView.setVisibility(View.VISIBLE);



        View previewItem1 = findViewById(R.id.preview_item1);
        View previewItem2 = findViewById(R.id.preview_item2);
        View previewItem3 = findViewById(R.id.preview_item3);
        View previewItem4 = findViewById(R.id.preview_item4);

        previewItem4.setVisibility(View.GONE);
        previewItem2.setVisibility(View.GONE);
        previewItem3.setVisibility(View.GONE);
        previewItem1.setVisibility(View.GONE);
        if (clients.size() >= 4) {
            bindClientItem(previewItem4, clients.get(3));
        }

        if (clients.size() >= 3) {
            bindClientItem(previewItem3, clients.get(2));
        }
        if (clients.size() >= 2) {
            bindClientItem(previewItem2, clients.get(1));
        }
        if (clients.size() >= 1) {
            bindClientItem(previewItem1, clients.get(0));
        }
    }

    private void loadElites() {

        // Taken before the call so that the callback can tell whether the 5000 ms timer has
        // already fired.
        final long startTime = System.currentTimeMillis();
        // The access token is sent with the arguments 1 and 4; showPreview displays at most the
        // first four returned clients.
        ServerUtil.apiMelbedexCom().getElites(HomeActivity.accessToken, 1, 4)
                .enqueue(new BaseCallback<ElitesResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<ElitesResponse> call, Response<ElitesResponse> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            clients = response.body().getClients();
                            long curTime = System.currentTimeMillis();
                            // the delayed preview has already run, so show it now
                            if (curTime - startTime > 5000) {
                                showPreview();
                            }
                        }
                    }

                    @Override
                    public void onServerFinished() {
                        super.onServerFinished();
                    }
                });
    }

    private void onPreviewTimeout() {
        showPreview();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_welcome1);
        loadElites();
        // These views are looked up after loadElites has started the request; the enqueued
        // response is handled asynchronously, so it does not run during this call.
        loadingView = findViewById(R.id.preview_loading);
        previewView = findViewById(R.id.preview);
        loadingView.setVisibility(View.VISIBLE);
        previewView.setVisibility(View.GONE);
        // If this timer fires before the data is in, showPreview returns early and leaves the
        // loading view on screen for the response callback to replace.
        new Handler()
                .postDelayed(
                        () -> onPreviewTimeout()
                        , 5000);
    }
    /**
     * Fills one preview item with "first name, age", the job title and the photo. Glide is given
     * the application instance rather than this activity.
     */
    private void bindClientItem(View item, ElitesResponse.Client client) {
        item.setVisibility(View.VISIBLE);
        TextView nameAge = (TextView) item.findViewById(R.id.item_date_nameage);
        TextView job = (TextView) item.findViewById(R.id.item_date_job);
        nameAge.setText(client.getFirst_name() + ", " + client.getAge());
        job.setText(client.getJob_title());
        ImageView avator = (ImageView) item.findViewById(R.id.item_date_headicon);
        com.bumptech.glide.Glide
                .with(MyApplication.getInstance())
                .load(client
                        .getPhoto_url())
                .into(avator);
    }
}
