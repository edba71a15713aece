/*
 * Shows the order summary after checkout, filling the item label, price and total from the same
 * shared Utils.checkOut order that the checkout screen reads; when that order is null, the texts
 * stay as the layout defines them.
 */
package com.melbedex.lovestruckpremium.v4;

import android.os.Bundle;
import android.widget.TextView;

import com.melbedex.lovestruckpremium.BaseActivity;
import com.zensatia.R;

public class CheckoutResultActivity extends BaseActivity {
    private TextView priceItem;
    private TextView priceValue;
    private TextView priceTotal;
    private TextView priceTotalvalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_checkoutsuccess);
        initTitlebar(getString(R.string.v4_date20));

        initView();
    }

    private void initView() {
        priceItem = findViewById(R.id.price_item);
        priceValue = findViewById(R.id.price_value);
        priceTotal = findViewById(R.id.price_total);
        priceTotalvalue = findViewById(R.id.price_totalvalue);

        if (Utils.checkOut != null) {

            // The credit ticket count is substituted into the item label's format string, so a
            // count of 5 is inserted as "5".
            String credits = String.format(getString(R.string.v4_date111), "" + Utils.checkOut.getCreditTickets());

            priceItem.setText(credits);
            priceValue.setText(Utils.checkOut.getPrice());
            priceTotalvalue.setText(Utils.checkOut.getPrice());
        }
    }
}
