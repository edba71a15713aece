/*
 * Collects a phone number and requests a verification code for it. onCreate reads city_id and
 * country_code from the intent, falls back to "86" when the code is missing or empty, and shows it
 * as "+code". Both country views open the picker with the city id. The request button sends the
 * label's code and the typed number to requestCode. A successful response opens
 * VerifyMobileCodeActivity with city, country and mobile, a failed call shows a toast, and an
 * unsuccessful HTTP response does nothing.
 */
package com.melbedex.lovestruckpremium

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.melbedex.lovestruckpremium.server.MelbedexApi
import com.zensatia.R

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class VerifyMobileActivity : BaseActivity() {

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_mobile)

        // LandingActivity sends city_id as a String, and an extra of another type would read as
        // null here.
        city_id = intent.getStringExtra("city_id")

        country_code = getIntent().getStringExtra("country_code")
        if (TextUtils.isEmpty(country_code))
            country_code = "86"
        findViewById<TextView>(R.id.tv_mobile_country).setOnClickListener(View.OnClickListener {
            val intent = Intent(this@VerifyMobileActivity, PhoneCountrySelectionActivity::class.java)
            intent.putExtra("city_id", city_id)
            startActivity(intent)
        })

        // Tapping the icon does the same as tapping the country label.
        findViewById<TextView>(R.id.iv_mobile_countryicon).setOnClickListener(View.OnClickListener {
            val intent = Intent(this@VerifyMobileActivity, PhoneCountrySelectionActivity::class.java)
            intent.putExtra("city_id", city_id)
            startActivity(intent)
        })
        // The label is the source of the code sent later, so its "+" prefix is stripped before the
        // request.
        findViewById<TextView>(R.id.tv_mobile_country).setText("+" + country_code)

        findViewById<Button>(R.id.btn_request).setOnClickListener(View.OnClickListener {
            val country = findViewById(R.id.tv_mobile_country) as TextView
            val mobile = findViewById(R.id.et_phone) as EditText
            // The country is taken from the label text without its "+", for example "86".
            requestCode(country.text.toString().replace("+", ""), mobile.text.toString())
        })
    }

    /**
     * Builds a new Retrofit client for each request. The number is sent as typed, with no check
     * here.
     */
    fun requestCode(country: String, mobile: String) {
        val retrofit = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(getResources().getString(R.string.base_url)).build()
        val plex = retrofit.create(MelbedexApi::class.java)
        plex.getVerificationCode(country, mobile).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Toast.makeText(this@VerifyMobileActivity, "Could not request the code. Please try again.", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Only a 2xx response moves on, and country here is the code without "+".
                if (response.isSuccessful) {
                    val intent = Intent(this@VerifyMobileActivity, VerifyMobileCodeActivity::class.java)
                    intent.putExtra("city_id", city_id)
                    intent.putExtra("country", country)
                    intent.putExtra("mobile", mobile)
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * Both fields are set in onCreate before any click handler can read them.
     */
    private var city_id: String? = null
    private var country_code: String? = null
}
