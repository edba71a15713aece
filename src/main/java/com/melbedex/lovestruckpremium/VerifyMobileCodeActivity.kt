/*
 * Collects a four-digit code typed one digit per box and verifies it with the server for the
 * country and mobile passed in the launching intent. It then exchanges the returned token for a
 * login. A successful login is saved to default shared preferences. When its access token is
 * non-empty, it also sets a push alias, starts chat and fetches the client profile. The profile
 * decides whether the user goes to profile completion at the first missing step or on to
 * HomeActivity. Text watchers pass focus between the four boxes and submit once all are filled.
 * Every network call is asynchronous and updates the loading dialog and error view from its
 * callback.
 */
package com.melbedex.lovestruckpremium

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cn.jpush.android.api.JPushInterface

import com.google.gson.Gson
import com.melbedex.lovestruckpremium.chat.ChatApplication
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.dialog.DialogUtil
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.MelbedexApi
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.ClientMe
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.melbedex.lovestruckpremium.server.response.Login
import com.melbedex.lovestruckpremium.util.JumpUtil
import com.melbedex.lovestruckpremium.util.LanguageSwitchUtil
import com.melbedex.lovestruckpremium.util.ProfileUtil
import app.common.PoemPrefs
import com.zensatia.R
import com.melbedex.lovestruckpremium.data.VerifyResponse
import com.orhanobut.logger.Logger

import me.jessyan.autosize.utils.LogUtils

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class VerifyMobileCodeActivity : BaseActivity(), View.OnClickListener {

    private var mFirstEditText: EditText? = null
    private var mSecondEditText: EditText? = null
    private var mThirdEditText: EditText? = null
    private var mFourthEditText: EditText? = null
    private var mErrorView: TextView? = null
    private var mSubmitButton: Button? = null
    private var mResendButton: TextView? = null
    /**
     * Holds the four boxes in input order; watchers and onKeyDown move focus by index within it,
     * so the order must match the on-screen order.
     */
    private var mArray: Array<EditText>? = null
    /**
     * These three come from the intent extras in onCreate; country and mobile are force-unwrapped
     * in submitCode and resendCode, so a missing extra throws there.
     */
    private var city_id: String? = null
    private var country: String? = null
    private var mobile: String? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_submit -> submitCode()
            R.id.btn_resend -> {
                // The toast appears as soon as the request is queued, whatever the request's
                // outcome.
                resendCode()
                Toast.makeText(this@VerifyMobileCodeActivity, R.string.chat_tip, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_mobile_code)
        country = intent.getStringExtra("country")
        mobile = intent.getStringExtra("mobile")
        city_id = intent.getStringExtra("city_id")
        val btn_back = findViewById<ImageView>(R.id.btn_back)
        if (btn_back != null) {
            btn_back.setOnClickListener { finish() }
        }
        initSetView()
    }

    private fun initSetView() {
        // Runs after setContentView, and every view is force-unwrapped, so each id must exist in
        // the layout.
        mSubmitButton = findViewById<View>(R.id.btn_submit) as Button
        mSubmitButton!!.setOnClickListener(this)
        mFirstEditText = findViewById(R.id.et_first)
        mSecondEditText = findViewById(R.id.et_second)
        mThirdEditText = findViewById(R.id.et_third)
        mFourthEditText = findViewById(R.id.et_fourth)
        mErrorView = findViewById(R.id.tv_error)
        mResendButton = findViewById(R.id.btn_resend)
        mResendButton!!.setOnClickListener(this)
        if (mArray == null) {
            mArray = arrayOf(mFirstEditText!!, mSecondEditText!!, mThirdEditText!!, mFourthEditText!!)
        }
        // Only the first box starts focusable, so typing always begins at box 0 and advances from
        // there.
        mSecondEditText!!.setFocusable(false)
        mThirdEditText!!.setFocusable(false)
        mFourthEditText!!.setFocusable(false)
        for (index in mArray!!.indices) {
            // Moves focus to the next box on input and back on deletion; submits once all boxes are filled
            mArray!![index].addTextChangedListener(object : TextWatcher {
                private var sStart = 0
                private var sEnd = 0
                // Set by onTextChanged to the box's current text; afterTextChanged reads its
                // length to decide the focus move.
                private var temp: CharSequence? = ""
                private var tempPre: CharSequence? = null
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    tempPre = temp
                    temp = s
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // Exactly one character advances focus, for example from box 2 to box 3, and
                    // makes the current box non-focusable; the last box (index 3) has no next box,
                    // so it stays.
                    if (temp!!.length == 1) {
                        if (index == 0 || index == 1 || index == 2) {
                            mArray!![index + 1].setFocusable(true)
                            mArray!![index + 1].setFocusableInTouchMode(true)
                            mArray!![index + 1].requestFocus()
                            mArray!![index].setFocusable(false)
                        }
                    }
                    // Emptying a box moves focus back one box; box 0 has nowhere to go and keeps
                    // focus.
                    if (temp!!.length == 0) {
                        if (index != 0) {
                            mArray!![index - 1].setFocusable(true)
                            mArray!![index - 1].setFocusableInTouchMode(true)
                            mArray!![index - 1].requestFocus()
                            mArray!![index].setFocusable(false)
                        }
                    }
                    // Checked after every change in any box. When all four hold text, the code is
                    // submitted immediately, so any later edit that leaves all four filled submits
                    // again.
                    if (!TextUtils.isEmpty(mFirstEditText!!.getText().toString())
                            && !TextUtils.isEmpty(mSecondEditText!!.getText().toString())
                            && !TextUtils.isEmpty(mThirdEditText!!.getText().toString())
                            && !TextUtils.isEmpty(mFourthEditText!!.getText().toString())) {
                        mSubmitButton!!.setEnabled(true)
                        submitCode()
                    } else {
                        mSubmitButton!!.setEnabled(false)
                    }
                }
            })
        }
        mFirstEditText!!.setFocusable(true)
        mFirstEditText!!.requestFocus()
    }

    /**
     * Consumes every delete key press itself; all other keys fall through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (mArray != null) {
                // Clear every filled box, walking from the last one backwards
                for (index in mArray!!.indices.reversed()) {
                    // Walks indices 3 down to 0 and clears each filled box, so with boxes 0 to 2
                    // filled, focus ends on box 0.
                    if (!TextUtils.isEmpty(mArray!![index].getText().toString())) {
                        mArray!![index].setText("")
                        mArray!![index].setFocusable(true)
                        mArray!![index].setFocusableInTouchMode(true)
                        mArray!![index].requestFocus()
                        // The bounds check skips the next-box step for index 3, the last box.
                        if (index + 1 < mArray!!.size) {
                            mArray!![index + 1].setFocusable(false)
                        }
                    }
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun submitCode() {
        // The code is the four boxes' texts joined in order, for example "1"+"2"+"3"+"4" gives
        // "1234".
        val code = mFirstEditText!!.getText().toString() + mSecondEditText!!.getText().toString() + mThirdEditText!!.getText().toString() + mFourthEditText!!.getText().toString()
        // Any result that is not exactly four characters returns before the loading dialog or any
        // request.
        if (TextUtils.isEmpty(code) || code.length != 4) {
            return
        }
        // Captured so the callbacks can hide the loading dialog on this activity.
        val activity: Activity = this
        DialogUtil.showLoading(this, true)
        Logger.d("country:" + country + "  mobile" + mobile)
        ServerUtil.melbedexApi().verifyVerificationCode(country!!, mobile!!, code, "1").enqueue(object : Callback<VerifyResponse?> {
            override fun onFailure(call: Call<VerifyResponse?>, w: Throwable) {
                DialogUtil.showLoading(activity, false)
                mErrorView!!.visibility = View.VISIBLE
                mErrorView!!.text = "An error occurred, please try again later"
            }

            override fun onResponse(call: Call<VerifyResponse?>, response: Response<VerifyResponse?>) {
                DialogUtil.showLoading(activity, false)
                if (response.isSuccessful) {
                    Logger.d(response.body())
                    // The body is force-unwrapped; its authoriseToken is stored in JumpUtil.token
                    // and then used for the login step.
                    val melbedexResponse: VerifyResponse = response.body()!!
                    JumpUtil.token = melbedexResponse.authoriseToken
                    serverConnect(JumpUtil.token!!)
                } else {
                    mErrorView!!.visibility = View.VISIBLE
                    // The error body is parsed as a VerifyResponse; runCatching turns a parse
                    // failure into null, which selects the verify_failed string.
                    val errorResponse = runCatching { Gson().fromJson(response.errorBody()?.string(), VerifyResponse::class.java) }.getOrNull()
                    mErrorView!!.setText(if (errorResponse != null && errorResponse.error != null && errorResponse.error.body != null) errorResponse.error.body else getString(R.string.verify_failed))
                }
            }
        })
    }

    private fun serverConnect(token: String) {
        // Removes every plus sign before login, so "ab+c" is sent as "abc".
        val plainToken = token.replace("+", "")
        Logger.d(plainToken)
        DialogUtil.showLoading(this, true)
        ServerUtil.melbedexApi().login(plainToken, "1").enqueue(object : BaseCallback<Login?>() {
            override fun onResponse(call: Call<Login?>, response: Response<Login?>) {
                // Lets BaseCallback handle the response before this screen acts on it.
                super.onResponse(call, response)
                if (response.isSuccessful) {
                    // The access token is stored here and again in processRes; the body is
                    // force-unwrapped three times.
                    HomeActivity.accessToken = response.body()!!.getAccess_token()
                    saveLogin(response.body()!!)
                    processRes(response.body()!!)
                } else {
                    // A rejected login sends the user to VerifyMobileActivity2 and closes this
                    // screen with result code 2.
                    jumpTo(VerifyMobileActivity2::class.java)
                    setResult(2)
                    finish()
                }
            }

            override fun onFailure(call: Call<Login?>, t: Throwable) {
                super.onFailure(call, t)
                // A failed login shows an error and is not retried; the code was used up by the
                // verification, so the user requests a new one (resend) and submits that.
                DialogUtil.showLoading(this@VerifyMobileCodeActivity, false)
                mErrorView!!.visibility = View.VISIBLE
                mErrorView!!.text = "An error occurred, please try again later"
            }
        })
    }

    /**
     * Stores the whole Login object as JSON under the "login" key; commit writes it before
     * returning.
     */
    private fun saveLogin(login: Login) {
        val json = Gson().toJson(login)
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("login", json).commit()
    }

    private fun delLogin() {
        // The two values are written by two separate edits, each committed on its own.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("login", "").commit()
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("chatNotify", false).commit()
    }

    /**
     * The default currency id goes into a static on CommpleteProfileActivity for later use by that
     * screen.
     */
    private fun processRes(res: Login) {
        HomeActivity.accessToken = res.getAccess_token()
        CommpleteProfileActivity.default_currency_id = res.getDefault_currency_id()
        // With an empty access token nothing further happens, and the user stays on this screen.
        if (!TextUtils.isEmpty(HomeActivity.accessToken)) {
            initClientMe(res.getAccess_token())
            // The alias is "client_" followed by the client id, for example id 42 gives
            // "client_42".
            JPushInterface.setAlias(getApplicationContext(), 1, "client_" + res.getClient_id())
            val myApp = getApplication() as ChatApplication
            myApp.initChat(HomeActivity.accessToken, res.getClient_id())
        }
    }

    /**
     * Called only from processRes after its non-empty check; the token is still force-unwrapped
     * here.
     */
    private fun initClientMe(token: String?) {
        LogUtils.d("==initClientMe")
        ServerUtil.melbedexApi().getMe(token!!).enqueue(object : BaseCallback<ClientMe?>() {
            override fun onResponse(call: Call<ClientMe?>, response: Response<ClientMe?>) {
                super.onResponse(call, response)
                if (response.isSuccessful) {
                    val me = response.body()!!.client
                    val store = response.body()!!.store
                    val booking = response.body()!!.booking
                    // Store and booking are attached to the client object before it is published
                    // to DataCenter, so readers get them from a single object.
                    me.store=store
                    me.booking=booking

                    DataCenter.getInstance().setMe(me)
                    val check = me.lang_code
                    val languageChanged = PoemPrefs.getInstance(this@VerifyMobileCodeActivity).putStringIfChanged("language", check)
                    // The outcome of this write decides between switching the app language
                    // and clearing ServerUtil.
                    if (languageChanged) {
                        LanguageSwitchUtil.changeAppLanguage(
                                this@VerifyMobileCodeActivity,
                                me.lang_code
                        )
                    } else {
                        ServerUtil.clear()
                    }
                    // checkRegister returns true only after it has already launched profile
                    // completion and finished this screen. HomeActivity is opened only when no
                    // profile field is missing.
                    if (!checkRegister(me, token)) {
                        ProfileUtil.showPhotoWarn()
                        val intent = Intent(this@VerifyMobileCodeActivity, HomeActivity::class.java)
                        intent.putExtra("city_id", city_id)
                        // The "login" flag and city_id from the original intent are passed through
                        // to HomeActivity; this screen is not finished on this path.
                        intent.putExtra("login", true)
                        startActivity(intent)
                    }
                }
            }
        })
    }

    /**
     * Picks the first missing field in a fixed order as the completion step: name 0, gender 1,
     * date of birth 2, job title 3, photos 4. For example, a name and gender with no date of birth
     * gives step 2.
     */
    private fun checkRegister(client: Client, token: String?): Boolean {
        val default_currency_id = client.default_currency_id
        val gender = client.getGender()
        val first_name = client.first_name
        val dob = client.getDob()
        val job_title = client.job_title
        val photos = client.photos
        var to_step = -1
        if (TextUtils.isEmpty(first_name)) {
            to_step = 0
        } else if (TextUtils.isEmpty(gender)) {
            to_step = 1
        } else if (TextUtils.isEmpty(dob)) {
            to_step = 2
        } else if (TextUtils.isEmpty(job_title)) {
            to_step = 3
        } else if (photos == null || photos.size == 0) {
            to_step = 4
        }
        // A value of -1 means every field is present.
        if (to_step < 0) {
            return false
        } else {
            val myintent = Intent(applicationContext, CommpleteProfileActivity::class.java)
            myintent.putExtra("token", token)
            myintent.putExtra("default_currency_id", default_currency_id)
            myintent.putExtra("step", to_step)
            startActivity(myintent)
            // Uses the same result code 2 as the rejected-login path before finishing.
            setResult(2)
            finish()
            return true
        }
    }

    private fun resendCode() {
        // Resends to the country and mobile taken from the intent, not to anything typed on this
        // screen.
        requestCode(country!!, mobile!!)
    }

    fun requestCode(country: String, mobile: String) {
        // The dialog is shown through showActivityLoading but hidden through showLoading in both
        // callbacks.
        DialogUtil.showActivityLoading(this as AppCompatActivity, true)
        // This request goes through its own Retrofit instance built from base_url, not through
        // ServerUtil.melbedexApi().
        val retrofit = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(resources.getString(R.string.base_url)).build()
        val melbedexService = retrofit.create(MelbedexApi::class.java)
        val activity = this@VerifyMobileCodeActivity
        melbedexService.getVerificationCode(country, mobile).enqueue(object : Callback<ResponseBody?> {
            override fun onFailure(call: Call<ResponseBody?>, w: Throwable) {
                // A failed resend only hides the dialog; no error is shown to the user.
                DialogUtil.showLoading(activity, false)
            }

            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                DialogUtil.showLoading(activity, false)
                response.isSuccessful
            }
        })
    }
}
