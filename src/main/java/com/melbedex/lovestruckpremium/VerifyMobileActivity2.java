/*
 * First step of phone verification: the user picks a dialing code, enters a number and asks the
 * server for a verification code. On success it opens VerifyMobileCodeActivity. The dialing code
 * comes from a saved country index; when none is saved, it is guessed from the locale and the
 * country picker opens at once. Picker results update the label and flag icon, and result code 2
 * from either child screen closes this one. city_id from the intent is passed to both child
 * screens.
 */
package com.melbedex.lovestruckpremium;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.util.CountryUtil;
import com.melbedex.lovestruckpremium.util.ViewStateHelper;
import com.zensatia.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class VerifyMobileActivity2 extends BaseActivity {
    private EditText et_phone;

    private Button btn_request;

    private TextView tv_mobile_country;
    /**
     * Dialing code without "+"; the label shows it with a "+" prefix.
     */
    private String country_code;

    private String city_id;
    private ImageView iv_mobile_countryicon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile1);
        city_id = getIntent().getStringExtra("city_id");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference holds an index into CountryUtil.getCountries(); -1 means no country was
        // saved.
        int country = sp.getInt("country", -1);
        if (country == -1) {
            // The guessed code fills the label in case the picker returns without a result.
            country_code = getCode();
            Intent intent = new Intent(this, PhoneCountrySelectionActivity.class);
            intent.putExtra("city_id", city_id);
            startActivityForResult(intent, 1000);
        } else {
            country_code = CountryUtil.getCountries()[country].dialCode;
        }
        tv_mobile_country = findViewById(R.id.tv_mobile_country);
        iv_mobile_countryicon = findViewById(R.id.iv_mobile_countryicon);
        iv_mobile_countryicon.setImageResource(CountryUtil.getResIcon(country_code));
        tv_mobile_country.setOnClickListener(v -> {
            Intent intent = new Intent(this, PhoneCountrySelectionActivity.class);
            intent.putExtra("city_id", city_id);
            startActivityForResult(intent, 1000);
        });
        iv_mobile_countryicon.setOnClickListener(v -> {
            Intent intent = new Intent(this, PhoneCountrySelectionActivity.class);
            intent.putExtra("city_id", city_id);
            startActivityForResult(intent, 1000);
        });
        tv_mobile_country.setText("+" + country_code);
        et_phone = findViewById(R.id.et_phone);
        btn_request = findViewById(R.id.btn_request);

        btn_request.setOnClickListener(v -> {
            // The code is read from the label text, so requestCode strips the "+" that the label
            // adds.
            requestCode(tv_mobile_country.getText().toString(), et_phone.getText().toString());
        });
        ViewStateHelper.setButtonStatus(et_phone, btn_request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (et_phone != null)
            et_phone.requestFocus();
    }

    /**
     * Guesses a dialing code from the locale language: zh with a TW or HK country gives "852",
     * other zh gives "86", th gives "66", and en or anything else gives "852". For example, zh-CN
     * gives "86". It also writes the result into country_code.
     */
    private String getCode() {
        String language = getResources().getConfiguration().locale.getLanguage();
        if (language.contains("en")) {
            country_code = "852";
        } else if (language.contains("zh")) {
            String country = getResources().getConfiguration().locale.getCountry();
            if (country.contains("TW") || country.contains("HK")) {
                country_code = "852";
            } else {
                country_code = "86";
            }
        } else if (language.contains("th")) {
            country_code = "66";
        } else {
            country_code = "852";
        }
        return country_code;
    }

    /**
     * Shows loading, then strips "+" from the label, so "+852" becomes "852", and requests the
     * code. Only a successful HTTP response opens the code screen with request code 1, passing
     * city, country and mobile. Loading is hidden in onServerFinished whatever the outcome.
     */
    private void requestCode(String countryCode, final String phone) {
        DialogUtil.showLoading(this, true);
        final String countryCodeNo = countryCode.replace("+", "");
        ServerUtil.melbedexApi().getVerificationCode(countryCodeNo, phone).enqueue(new BaseCallback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    Intent intent = new Intent(VerifyMobileActivity2.this, VerifyMobileCodeActivity.class);
                    intent.putExtra("city_id", city_id);
                    intent.putExtra("country", countryCodeNo);
                    intent.putExtra("mobile", phone);
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(VerifyMobileActivity2.this, false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Handles both the picker (1000) and the code screen (1). Only RESULT_OK reads a new
     * "country_code"; any other result keeps the current code, but the label and icon are
     * refreshed either way. Result code 2 closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            country_code = data.getExtras().getString("country_code");
        }
        tv_mobile_country.setText("+" + country_code);
        iv_mobile_countryicon.setImageResource(CountryUtil.getResIcon(country_code));
        if (resultCode == 2) {
            finish();
        }
    }
}
