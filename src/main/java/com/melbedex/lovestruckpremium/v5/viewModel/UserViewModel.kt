/*
 * Keeps the signed-in user's session in one shared instance: the login token, the access token,
 * the login record and the cached "me" profile, all persisted in PoemPrefs under fixed keys. The
 * first getInstance call builds the instance and loads the cached profile, so client is filled
 * before any network call. saveLogin stores the tokens and login record, which is what makes
 * isLoggedIn true. fetchMeOnce and refreshMe then pull the profile with the access token, cache it
 * and publish it to DataCenter. logout blanks the memory fields and the stored values, then
 * finishes every activity.
 */
package com.melbedex.lovestruckpremium.v5.viewModel

import androidx.lifecycle.MutableLiveData
import app.common.LogUtil
import app.common.PoemPrefs
import app.ui.toast.ToastHelper
import base.AppLanguage
import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.melbedex.lovestruckpremium.app.ActivityStack
import com.melbedex.lovestruckpremium.app.MyApplication
import com.melbedex.lovestruckpremium.chat.ChatApplication
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.ClientMe
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.melbedex.lovestruckpremium.server.response.GetUserProfileResponse
import com.melbedex.lovestruckpremium.server.response.Login
import com.zensatia.R
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import ui.AndroidUtils

class UserViewModel {

    /**
     * Preference keys shared by the writers (saveLogin, cacheMe, saveAccessToken) and the readers
     * below, so a key changed here must stay the same for both.
     */
    private val userInfoKey = "UserInfoKey_V2"
    private val loginTokenKey = "loginTokenKey_V2"
    private val loginInfoKey = "loginInfoKey_V2"
    private val accessTokenKey = "accessTokenKey_V2"

    private val profileCache: HashMap<String, GetUserProfileResponse> = HashMap()
    /**
     * Read from preferences on first use; a null field triggers another read on every access until
     * a value is found.
     */
    private var accessToken: String? = null
        get() {
            if (field == null) {
                field = loadAccessToken()
            }
            return field
        }

    /**
     * Never null: requests get "" when no access token is known.
     */
    val access_token get() = accessToken ?: ""

    /**
     * Set from the cached profile at startup and by fetchMeOnce, cleared by logout; refreshMe
     * leaves it unchanged.
     */
    var client: Client? = null
        private set

    /* login token, read lazily from the preferences */
    var loginToken: String? = null
        get() {
            // The null default leaves the field null when nothing is stored, so each later read
            // retries the preferences.
            if (field == null) {
                field = PoemPrefs.getInstance(MyApplication.getInstance().applicationContext)
                    .getStringWithDefault(loginTokenKey, null)
            }
            return field
        }
        private set

    /**
     * Blocks a second getMe while one is in flight; only onResponse and convert of fetchMeOnce
     * clear it.
     */
    private var fetchingMe = false

    companion object {

        /**
         * Synchronized lazy, so concurrent first callers share one instance and the cache is read
         * once.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserViewModel().apply {
                this.readCachedMe()
            }
        }

        fun getInstance(): UserViewModel {
            return lazyInstance.value
        }
    }

    /**
     * Gives "" rather than null when no client is loaded, e.g. id 3 becomes "3".
     */
    val default_currency_id
        get() = client?.let { it.default_currency_id.toString() } ?: ""

    /**
     * Parsed fresh from the stored JSON on every read; isLoggedIn depends only on this value.
     */
    val login: Login?
        get() {
            val prefs = PoemPrefs.getInstance(MyApplication.getInstance().applicationContext)
            val json = prefs.getStringWithDefault(loginInfoKey, null)
            json?.run {
                val login = Gson().fromJson<Login>(this, Login::class.java)
                return login
            }
            return null
        }

    /**
     * 0 stands for no client loaded.
     */
    val member_level_id: Int
        get() = client?.membership_level_id ?: 0

    /**
     * True only when privacy_mode is exactly 1; a missing client counts as not private.
     */
    val isPrivateMode get() = client?.privacy_mode == 1

    val chatMatchmakerPhotoUrl: String?
        get() {
            return client?.chat_matchamker_info?.photo_url
        }

    /**
     * Uses the localized team name when there is no client, no matchmaker info or no name.
     */
    val chatMatchmakerName: String
        get() = client?.chat_matchamker_info?.nameX
            ?: AndroidUtils.getStringRes(
                MyApplication.getInstance().getApplicationContext(),
                R.string.melbedex_team
            )

    /* cached userInfo */
    private val meLiveData = MutableLiveData<ClientMe?>()
    private val profileLiveData = MutableLiveData<GetUserProfileResponse>()

    /**
     * Exposes the mutable holder itself, so observers and writers share the same instance.
     */
    fun getMeLiveData(): MutableLiveData<ClientMe?> {
        return meLiveData
    }

    /**
     * Returns the stored profile or null when nothing parses; any error is printed and also gives
     * null.
     */
    fun readCachedMe(): ClientMe? {
        try {
            val prefs = PoemPrefs.getInstance(MyApplication.getInstance().applicationContext)
            val json = prefs.getString(userInfoKey)
            LogUtil.getOrCreate().error("UserViewModel -- 加载缓存数据：${json}")
            // A null parse result returns at once and leaves client untouched.
            val userinfo: ClientMe = Gson().fromJson(json, ClientMe::class.java) ?: return null
            // A cached record without a client keeps whatever client is already set.
            if (userinfo.client != null) {
                client = userinfo.client
            }
            return userinfo
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return null
    }


    /**
     * Also stores the token in the accessToken field, so a later read uses memory instead of
     * preferences.
     */
    fun loadAccessToken(): String? {
        try {
            val prefs = PoemPrefs.getInstance(MyApplication.getInstance().applicationContext)
            val token = prefs.getString(accessTokenKey)
            accessToken = token
            return token
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Checks the stored login record, not the tokens in memory.
     */
    fun isLoggedIn(): Boolean {
        return login != null
    }

    /**
     * Memory is blanked before storage so getters stop returning the old user as early as
     * possible.
     */
    fun logout() {
        client = null
        // LiveData setValue must run on the main thread, so logout has to be called there.
        meLiveData.value = null
        val ctx = MyApplication.getInstance().applicationContext
        loginToken = null
        PoemPrefs.getInstance(ctx).putStringIfChanged(loginTokenKey, "")
        PoemPrefs.getInstance(ctx).putStringIfChanged(loginInfoKey, "")

        PoemPrefs.getInstance(MyApplication.getInstance().applicationContext)
            .putStringIfChanged(userInfoKey, "")
        // Passing "" means the stored token is overwritten with "", since only a single space is
        // skipped by saveAccessToken.
        saveAccessToken("")

        // Runs last, after the session data is gone.
        ActivityStack.getInstance().finishAllActivities()
    }


    /**
     * Calls the callback with true and the client on success; any failure, error body or exception
     * gives false and null.
     */
    fun refreshMe(callback: ((Boolean, dData: Client?) -> Unit)?) {
        ServerUtil.melbedexApi().getMe(access_token).enqueue(object : BaseCallback<ClientMe>() {
            override fun onResponse(call: Call<ClientMe>, response: Response<ClientMe>) {
                super.onResponse(call, response)
                try {

                    val data = response.body()
                    if (data != null && data.client != null) {
                        LogUtil.getOrCreate().error("请求用户数据：${data.client.toString()}")
                        // The JSON is written before store and booking are copied onto the client
                        // below.
                        cacheMe(data)
                        // Copies store and booking onto the client object itself, then publishes
                        // it as the shared me.
                        DataCenter.getInstance().me = data.client?.apply {
                            store = data.store
                            booking = data.booking
                        }
                        // Return skips the failure callback at the end of this method.
                        callback?.invoke(true, data.client)
                        return
                    } else {
                        response.errorBody()?.let {
                            val errStr = it.string()
                            // Only a body that looks like a JSON object is parsed; its error.body
                            // text is shown as a toast.
                            if (errStr.startsWith("{")) {
                                val jData = JSONObject(errStr).getJSONObject("error")
                                ToastHelper.showToast(
                                    MyApplication.getInstance().baseContext,
                                    jData.getString("body")
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached after an error body or a caught exception.
                callback?.invoke(false, null)
            }

            override fun onFailure(call: Call<ClientMe>, t: Throwable) {
                super.onFailure(call, t)
                callback?.invoke(false, null)
            }

            // Shows the passed text as a toast; the callback is not invoked from here.
            override fun convert(value: String) {
                super.convert(value)
                try {
                    ToastHelper.showToast(MyApplication.getInstance().baseContext, value)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }


    /**
     * The field is always updated, but a null token or a single space is not written to
     * preferences.
     */
    fun saveAccessToken(token: String?) {
        try {
            accessToken = token;
            LogUtil.getOrCreate().error("saveCacheToken -- 写入缓存数据")
            if (token != null && token != " ") {
                val prefs = PoemPrefs.getInstance(MyApplication.getInstance().applicationContext)
                prefs.putStringIfChanged(accessTokenKey, token)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * putStringIfChanged writes the JSON only when it differs from the stored value.
     */
    fun cacheMe(me: ClientMe) {
        try {
            val json = Gson().toJson(me)
            LogUtil.getOrCreate().error("UserViewModel -- 写入缓存数据：${json}")
            val prefs = PoemPrefs.getInstance(MyApplication.getInstance().applicationContext)
            prefs.putStringIfChanged(userInfoKey, json)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }


    /**
     * Requests a profile fetch first, then sends lang_code to the profile endpoint; both run
     * asynchronously.
     */
    fun updateLanguage(languageEnum: AppLanguage) {

        fetchMeOnce()

        val map = hashMapOf<String, String>()
        map["lang_code"] = languageEnum.localeCode

        ServerUtil.apiMelbedexCom()
            .saveProfile(access_token, map).enqueue(
                object : BaseCallback<ResponseBody>() {
                    // These overrides only call the base class, so the save result is not read
                    // here.
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        super.onResponse(call, response)
                    }

                    override fun onServerFinished() {
                        super.onServerFinished()
                    }
                }
            )
    }


    /**
     * Updates the memory fields first, then persists the token and the login record, which makes
     * isLoggedIn true.
     */
    fun saveLogin(loginToken: String, login: Login) {
        val application = MyApplication.getInstance()
        val ctx = application.applicationContext
        this.loginToken = loginToken
        this.accessToken = login.access_token

        PoemPrefs.getInstance(ctx).putStringIfChanged(loginTokenKey, loginToken)
        val json = Gson().toJson(login)
        PoemPrefs.getInstance(ctx).putStringIfChanged(loginInfoKey, json)

        // Push alias is "client_" plus the client id, e.g. client_42; the chat start that follows
        // requires the application instance to be a ChatApplication.
        JPushInterface.setAlias(
            ctx,
            1,
            "client_${login.client_id}"
        )

        (application as ChatApplication).initChat(login.access_token, login.client_id)
    }


    /**
     * Unlike refreshMe, success here also posts to meLiveData and sets client.
     */
    fun fetchMeOnce() {
        if (fetchingMe) return
        fetchingMe = true
        ServerUtil.melbedexApi().getMe(access_token).enqueue(object : BaseCallback<ClientMe>() {
            override fun onResponse(call: Call<ClientMe>, response: Response<ClientMe>) {
                super.onResponse(call, response)
                // Cleared before parsing, so a failure while parsing still lets later calls fetch
                // again.
                fetchingMe = false
                try {
                    val data = response.body()
                    if (data != null && data.client != null) {
                        LogUtil.getOrCreate().error("请求用户数据：${data.client.toString()}")
                        cacheMe(data)
                        DataCenter.getInstance().me = data.client?.apply {
                            store = data.store
                            booking = data.booking
                        }
                        // postValue is used here because the callback thread is not assumed to be
                        // the main thread.
                        meLiveData.postValue(data)
                        client = data.client
                        return
                    } else {
                        response.errorBody()?.let {
                            val errStr = it.string()
                            if (errStr.startsWith("{")) {
                                val jData = JSONObject(errStr).getJSONObject("error")
                                ToastHelper.showToast(
                                    MyApplication.getInstance().baseContext,
                                    jData.getString("body")
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Clears the in-flight flag, then shows the passed text as a toast.
            override fun convert(value: String) {
                super.convert(value)
                fetchingMe = false
                try {
                    ToastHelper.showToast(MyApplication.getInstance().baseContext, value)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}
