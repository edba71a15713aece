/*
 * Shows the landing screen, finds the user's city over the network and passes its id on to the
 * phone verification screen. onCreate builds a Retrofit client from base_url and calls startup
 * once with the default city id. It then calls detectCity, and on success replaces city_id and
 * calls startup again. startup scans the returned cities for that id and stores the matching phone
 * code in country_code. The location label opens a country picker, whose result relabels it and
 * saves the index, and the start button hands city_id to VerifyMobileActivity2 and closes this
 * screen.
 */
package com.melbedex.lovestruckpremium

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.melbedex.lovestruckpremium.server.MelbedexApi
import com.melbedex.lovestruckpremium.util.Constant
import com.melbedex.lovestruckpremium.util.CountryUtil
import com.melbedex.lovestruckpremium.util.LanguageUtil
import com.zensatia.R
import com.melbedex.lovestruckpremium.data.DetectCityResponse
import com.melbedex.lovestruckpremium.data.StartupInfo
import com.orhanobut.logger.Logger

import me.jessyan.autosize.utils.LogUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LandingActivity : BaseActivity() {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LandingActivity::class.java))
        }
    }

    /**
     * Stays 1 until a successful detectCity response replaces it, so the start button may pass 1
     * if tapped earlier.
     */
    private var city_id = 1
    /**
     * Defaults to "66" and is overwritten by a city match in startup or by a picker result.
     */
    private var country_code: String? = "66"
    /**
     * Filled in onCreate before any picker result can arrive, and indexed by the index the picker
     * returns.
     */
    var countries: Array<CountryUtil.Country>? = null
    /**
     * Stays -1 until the picker returns a result.
     */
    var index = -1

    private fun intCountry() {
        countries = CountryUtil.countries
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_landing)
        LogUtils.d("==landing...")

        intCountry()

        // Runs before the views below are wired up, right after the layout is set.
        Constant.intLandCarousel(this)

        // The picker is started for a result with request code 1000, which lands in
        // onActivityResult.
        findViewById<TextView>(R.id.txt_location).setOnClickListener(View.OnClickListener {
            val intent = Intent(this, PhoneCountrySelectionActivity::class.java)
            intent.putExtra("city_id", city_id)
            startActivityForResult(intent, 1000)
        })
        val retrofit = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(resources.getString(R.string.base_url)).build()
        val plex = retrofit.create(MelbedexApi::class.java)
        // The first startup call matches against city_id 1, unless the detectCity response has
        // already replaced it.
        startup(plex)
        plex.detectCity().enqueue(object : Callback<DetectCityResponse> {
            override fun onFailure(call: Call<DetectCityResponse>, t: Throwable) {
                Logger.d("detectCity failed")
            }

            override fun onResponse(call: Call<DetectCityResponse>, response: Response<DetectCityResponse>) {
                if (response.isSuccessful) {
                    Logger.d("detectCity")
                    Logger.d(response.body())
                    // A successful response with no body throws here.
                    city_id = response.body()!!.city.cityId
                    // startup is called again so that country_code follows the detected city.
                    startup(plex)
                }
            }
        })
        findViewById<Button>(R.id.button_landing_start).setOnClickListener(View.OnClickListener {
            val intent = Intent(this@LandingActivity, VerifyMobileActivity2::class.java)
            // The id is sent as a String, which is what VerifyMobileActivity reads with
            // getStringExtra.
            intent.putExtra("city_id", city_id.toString())
            startActivity(intent)
            finish()
        })
        setTermsView()
    }

    /**
     * Handles any RESULT_OK whatever the request code. It expects extras "country_code" and
     * "index", and index must be a valid position in countries.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            country_code = data!!.extras!!.getString("country_code")
            index = data.extras!!.getInt("index")
            // commit writes synchronously, so the saved index is stored before the label changes.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("country", index).commit()
            val view = findViewById<TextView>(R.id.txt_location)
                // The label becomes the country name followed by the location string.
                view.text =  countries!![index].name + getString(R.string.location)
        }
    }

    /**
     * Builds hint, a space, the terms link, the "and" string with spaces, then the privacy link.
     * Each span covers a whole piece and keeps its place once appended.
     */
    private fun setTermsView() {
        val ssb = SpannableStringBuilder()
        var ss1 = SpannableString(resources.getString(R.string.new_login_center_hint))
        ssb.append(ss1)

        ssb.append(" ")

        ss1 = SpannableString(resources.getString(R.string.new_login_center_hint1))
        ss1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    val uri = Uri.parse(LanguageUtil.getTermsUrl(this@LandingActivity))
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Sets only the underline and does not call super, so the link colour is not applied
            // and the blue ForegroundColorSpan decides the colour.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }, 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss1.setSpan(android.text.style.StyleSpan(Typeface.BOLD), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss1.setSpan(ForegroundColorSpan(MyApplication.get().resources.getColor(R.color.blue)), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(ss1)

        ssb.append(" " + getString(R.string.fb_and) + " ")

        ss1 = SpannableString(resources.getString(R.string.new_login_center_hint2))
        ss1.setSpan(android.text.style.StyleSpan(Typeface.BOLD), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss1.setSpan(ForegroundColorSpan(MyApplication.get().resources.getColor(R.color.blue)), 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    val uri = Uri.parse(LanguageUtil.getPrivacyUrl(this@LandingActivity))
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }, 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(ss1)

        val textView = findViewById(R.id.textView2) as TextView
        textView.text = ssb
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The city is matched against city_id at the moment the response arrives, not when the call
     * was made. Only the first match is used, and if no city matches, country_code keeps its
     * current value.
     */
    fun startup(plex: MelbedexApi) {
        plex.startup().enqueue(object : Callback<StartupInfo> {
            override fun onFailure(call: Call<StartupInfo>, t: Throwable) {
                Logger.d("startup failed")
            }

            override fun onResponse(call: Call<StartupInfo>, response: Response<StartupInfo>) {
                if (response.isSuccessful) {
                    Logger.d("startup:")
                    Logger.d(response.body())
                    for (c in response.body()!!.cities) {
                        if (c.cityId == city_id) {
                            country_code = c.country.countryPhoneCode.toString()
                            break
                        }
                    }
                }
            }
        })
    }
    /**
     * startVideo runs before super in onRestart and onResume, and after super in onStop with
     * false.
     */
    override fun onRestart() {
        startVideo()
        super.onRestart()
    }

    override fun onStop() {
        super.onStop()
        startVideo(false)
    }

    override fun onResume() {
        startVideo()
        super.onResume()
    }
    fun startVideo(isStart: Boolean = true) {
    }
}
