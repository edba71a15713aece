/*
 * Shows a trial offer. The upgrade button starts the trial purchase, opens AfterActivity and
 * closes this screen right away. The old price is drawn struck through, and the terms and privacy
 * rows open their localized URLs in an external viewer.
 */
package com.melbedex.lovestruckpremium;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melbedex.lovestruckpremium.pay.PayUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.util.LanguageUtil;
import com.zensatia.R;

public class TrialActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_trial);
        initTitlebar(getString(R.string.trial12));

        findViewById(R.id.upgrade_diamond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump and finish follow payTrial at once; no purchase result is awaited here.
                PayUtil.getInstance().payTrial(TrialActivity.this);
                JumpUtil.jump(TrialActivity.this, AfterActivity.class);
                finish();
            }
        });
        ((TextView)findViewById(R.id.trial_oldprice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        findViewById(R.id.terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parse or launch failures, such as no app to open the link, are printed and
                // ignored, so the tap does nothing.
                try {
                    Uri uri = Uri.parse(LanguageUtil.getTermsUrl(TrialActivity.this));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(LanguageUtil.getPrivacyUrl(TrialActivity.this));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }
}
