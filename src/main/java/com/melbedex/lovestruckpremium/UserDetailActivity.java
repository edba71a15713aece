/*
 * Shows one user's detail page. Layout and loading are handed to DetailPageHelper, with the user
 * id taken from the "id" extra; a missing or empty id closes the screen.
 */
package com.melbedex.lovestruckpremium;

import android.os.Bundle;
import android.text.TextUtils;

import com.melbedex.lovestruckpremium.PageHelper.DetailPageHelper;
import com.zensatia.R;

public class UserDetailActivity extends BaseActivity {

    private DetailPageHelper detailPageHelper;

    /**
     * Static flag set to true on every resume; nothing here sets it back.
     */
    public static boolean jumpDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_userdetail);
        detailPageHelper = new DetailPageHelper();
        detailPageHelper.init(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        jumpDetail = true;
        // Refreshes on every resume so changes made on other screens are shown on return.
        detailPageHelper.refresh();
    }

    public void initData() {
        String id = getIntent().getStringExtra("id");

        // Defaults to true when the caller does not pass the extra.
        boolean isShowButton = getIntent().getBooleanExtra("isShowButton", true);

        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }

        detailPageHelper.initData(id, isShowButton);

    }
}
