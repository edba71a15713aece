/*
 * Shows a web page under a title bar with the user's avatar, as one tab whose kind comes from the
 * "content" argument. The host stores the address with setUrl and starts loading with onRefresh;
 * if the web view or URL is not ready yet, onRefresh sets needRefresh and onCreateView retries.
 * Page events go to the attached activity when it implements OnFragmentInteractionListener:
 * loading start and end, and a logout when a page URL ends with a slash. The avatar is reloaded
 * from DataCenter on resume and when the host reports a change.
 */
package com.melbedex.lovestruckpremium.fra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.melbedex.lovestruckpremium.MeActivity;
import com.melbedex.lovestruckpremium.MyApplication;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.zensatia.R;
import com.orhanobut.logger.Logger;

import im.delight.android.webview.AdvancedWebView;

public class TabFragment extends Fragment implements OnActivityInteractionListener {


    public static final String CONTENT = "content";
    /**
     * Tab kinds read from the arguments; only TYEP_INTROS and TYEP_DATES set a title, and other
     * values leave the layout's own title text.
     */
    public final static int TYEP_INTROS = 1;
    public final static int TYEP_DATES = 2;
    public final static int TYEP_PROFILES = 4;
    public final static int TYEP_CHAT = 5;

    private int fragType;

    /**
     * Set in onAttach only when the activity implements the interface and cleared in onDetach;
     * each use checks it for null.
     */
    private OnFragmentInteractionListener mListener;
    private View mRootView;
    private ImageView titlebar_headicon;

    private AdvancedWebView mWeb;
    String webUrl;

    boolean needRefresh = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present; if the content key is missing the type is 0, which matches no
        // title case.
        fragType = getArguments().getInt(CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        setHeadIcon();
    }

    /**
     * Does nothing until onCreateView has set titlebar_headicon, so an early onResume or avatar
     * change is skipped.
     */
    private void setHeadIcon() {
        if (titlebar_headicon != null) {
            Glide.with(MyApplication.get()).load(DataCenter.getInstance().getHeadicon()).into(titlebar_headicon);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_web, container, false);
            mWeb = mRootView.findViewById(R.id.frg_web);

            TextView tvTitle = mRootView.findViewById(R.id.tv_title);

            // The back button is hidden and the avatar shown instead; tapping the avatar opens
            // MeActivity.
            mRootView.findViewById(R.id.btn_back).setVisibility(View.GONE);
            mRootView.findViewById(R.id.titlebar_headicon).setVisibility(View.VISIBLE);
            titlebar_headicon = mRootView.findViewById(R.id.titlebar_headicon);

            Glide.with(getActivity()).load(DataCenter.getInstance().getHeadicon()).into(titlebar_headicon);

            titlebar_headicon.setOnClickListener(v -> {
                Intent i = new Intent(getContext(), MeActivity.class);
                startActivity(i);
            });

            switch (fragType) {
                case TYEP_INTROS:
                    tvTitle.setText(R.string.title_matches);
                    break;
                case TYEP_DATES:
                    tvTitle.setText(R.string.title_dates);
                    break;
            }

            mWeb.setListener(getActivity(), new AdvancedWebView.Listener() {
                @Override
                public void onPageStarted(String url, Bitmap favicon) {
                    Logger.d("onPageStarted:" + url);
                    // A URL ending in "/" is reported to the listener as a logout.
                    if(url.endsWith("/") && mListener != null){
                        mListener.onLogout();
                    }
                }

                @Override
                public void onPageFinished(String url) {
                    // Pairs with onLoadingStart in onRefresh; error, download and external-page
                    // events are ignored.
                    if (mListener != null) {
                        mListener.onLoadingEnd();
                    }
                }

                @Override
                public void onPageError(int errorCode, String description, String failingUrl) {

                }

                @Override
                public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

                }

                @Override
                public void onExternalPageRequest(String url) {

                }
            });
        }

        // This catches a refresh that was asked for before the web view existed or before a URL
        // was set. The flag is cleared before the retry, so if the URL is still empty, onRefresh
        // sets it again.
        if(needRefresh){
            needRefresh = false;
            onRefresh();
        }


        return mRootView;
    }

    /**
     * Only stores the URL; nothing loads until onRefresh is called.
     */
    public void setUrl(String url) {
        webUrl = url;
        Logger.d("setUrl:"+webUrl);
    }

    @Override
    public void onRefresh() {
        if(mWeb == null || TextUtils.isEmpty(webUrl)){
            //设置需要刷新标志
            needRefresh = true;
            return;
        }

        Logger.d("onRefresh:"+fragType+" "+webUrl);
        // The listener's onLoadingStart is called only after a load has actually been started.
        mWeb.loadUrl(webUrl);
        if (mListener != null) {
            mListener.onLoadingStart();
        }
    }

    @Override
    public void onHeadIconChanged() {
        setHeadIcon();
    }


    @Override
    public boolean isDataComplete() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
