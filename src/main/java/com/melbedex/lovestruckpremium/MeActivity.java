/*
 * Hosts the account screen around a MeFragment declared in its layout and reacts to broadcast
 * events: type 4 closes the activity and type 7 asks the fragment to reload.
 */
package com.melbedex.lovestruckpremium;

import android.os.Bundle;

import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.fra.MeFragment;
import com.zensatia.R;

public class MeActivity extends BaseActivity {

    MeFragment meFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_me);
        initTitlebar(getString(R.string.title_account));
        meFragment = (MeFragment) getSupportFragmentManager().findFragmentById(R.id.me_frag);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        switch (event.getType()) {
            case 4:
                finish();
                break;
            case 7:
                // findFragmentById returns null when no fragment with that id is attached, hence
                // the check.
                if (meFragment != null) meFragment.onRefresh();
                break;
        }
    }

}
