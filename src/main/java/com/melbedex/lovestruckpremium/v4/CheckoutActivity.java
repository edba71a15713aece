/*
 * Shows a checkout screen with a credit card pane and a bank transfer pane, and two tab views that
 * switch between them. onCreate binds the views in initView, then setView fills both panes from
 * the shared Utils.checkOut order and attaches the pay button and the expiry-date formatting. The
 * selected tab is marked by disabling it. Both panes reuse the same child ids, so every lookup
 * inside them is scoped to the pane view.
 */
package com.melbedex.lovestruckpremium.v4;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbedex.lovestruckpremium.BaseActivity;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import com.zensatia.R;

/**
 * 填写钱包信息页面
 */
public class CheckoutActivity extends BaseActivity {

    private LinearLayout ll_creditcard;
    private LinearLayout ll_banktransfer;
    private RelativeLayout rl_creditcards;
    private RelativeLayout rl_bankcards;
    private TextView checkout_name;
    private EditText et_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_checkout);
        initTitlebar(getString(R.string.v4_date20));

        // initView must run before setView, because setView reads the pane and field references
        // that initView assigns.
        initView();
        setView();
    }

    private void setView() {

        checkout_name.setText(String.format(getString(R.string.v4_date21), ProfileUtil.getName()));

        // Lookups go through each pane rather than the activity because both panes contain views
        // with ids such as price_item and price_value; an activity-wide lookup would reach only
        // one of them.
        TextView price_item = ll_creditcard.findViewById(R.id.price_item);
        TextView price_value = ll_creditcard.findViewById(R.id.price_value);
        TextView price_totalvalue = ll_creditcard.findViewById(R.id.price_totalvalue);
        TextView tv_checkout = ll_creditcard.findViewById(R.id.tv_checkout);

        TextView price_item1 = ll_banktransfer.findViewById(R.id.price_item);
        TextView price_value1 = ll_banktransfer.findViewById(R.id.price_value);
        TextView price_totalvalue1 = ll_banktransfer.findViewById(R.id.price_totalvalue);
        TextView price_totalvalue111 = ll_banktransfer.findViewById(R.id.price_totalvalue111);

        // With no pending order, the price texts keep whatever the layout defines, but the pay
        // button and the date watcher are still attached below.
        if (Utils.checkOut != null) {
            String credits1 = String.format(getString(R.string.v4_date111), "" + Utils.checkOut.getCreditTickets());
            String credits11 = String.format(getString(R.string.v4_date111), "" + Utils.checkOut.getCreditTickets());

            price_item.setText(credits1);
            price_value.setText(Utils.checkOut.getPrice());
            price_totalvalue.setText(Utils.checkOut.getPrice());

            price_item1.setText(credits11);
            price_value1.setText(Utils.checkOut.getPrice());
            price_totalvalue1.setText(Utils.checkOut.getPrice());
            price_totalvalue111.setText(Utils.checkOut.getPrice());
        }

        // The pay button is looked up in the credit card pane only, so nothing here gives the bank
        // transfer pane a handler.
        tv_checkout.setOnClickListener(v -> {
            Utils.showCreditsPaySuccess(this);
        });

        et_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = et_date.getText().toString();
                // Appends a separator once two characters are typed, so "12" becomes "12/".
                // Calling setText here fires this watcher again, but the text is then three
                // characters long, so the check fails and the recursion stops after one step.
                if (!TextUtils.isEmpty(s1) && s1.length() == 2) {
                    et_date.setText(s1 + "/");
                }
            }
        });

    }

    private void initView() {
        ll_creditcard = findViewById(R.id.ll_creditcard);
        ll_banktransfer = findViewById(R.id.ll_banktransfer);
        et_date = findViewById(R.id.et_date);
        checkout_name = findViewById(R.id.checkout_name);
        rl_creditcards = findViewById(R.id.rl_creditcards);
        rl_bankcards = findViewById(R.id.rl_bankcards);

        // Tapping a tab disables it, enables the other tab, shows its own pane and hides the other
        // pane.
        rl_creditcards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnable(rl_creditcards, false);
                setEnable(rl_bankcards, true);
                ll_creditcard.setVisibility(View.VISIBLE);
                ll_banktransfer.setVisibility(View.GONE);
            }
        });
        rl_bankcards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnable(rl_creditcards, true);
                setEnable(rl_bankcards, false);
                ll_creditcard.setVisibility(View.GONE);
                ll_banktransfer.setVisibility(View.VISIBLE);
            }
        });

        // Starts with the credit card tab marked as selected; pane visibility stays as the layout
        // defines it until a tab is tapped.
        setEnable(rl_creditcards, false);
        setEnable(rl_bankcards, true);

    }

    /**
     * Sets the enabled flag on the view and on its direct children only; grandchildren keep their
     * own state.
     */
    private void setEnable(View one, boolean b) {
        one.setEnabled(b);
        if (one instanceof ViewGroup) {
            ViewGroup layout = (ViewGroup) one;
            int childCount = layout.getChildCount();
            for (int t = 0; t < childCount; t++) {
                View subAt = layout.getChildAt(t);
                subAt.setEnabled(b);
            }
        }
    }

}
