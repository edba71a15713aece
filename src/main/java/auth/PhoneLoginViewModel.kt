/*
 * Runs a phone-number sign-in screen: methods call a remote API through Retrofit callbacks, and
 * the screen reads the results from LiveData fields. The usual path is initCountry, then
 * validatePhoneNumber, sendVerificationCode and verifyCode, whose authorise token loginUser
 * exchanges for an access token stored in UserViewModel. checkPhone is the other path: it sends
 * one hard-coded number to a test login and checks other numbers for an existing account,
 * registering those that have none. Each call shows a loading indicator first, and every callback
 * branch dismisses it unless a chained call takes over. A finished login posts a "login_success"
 * bus event.
 */
package auth

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.common.AppLogger
import app.common.ImageLookup
import app.common.LogUtil
import app.common.UserDetailsLauncher
import app.ui.toast.ToastHelper
import base.AppLanguage
import base.BaseViewModel
import base.LanguageManager
import com.melbedex.lovestruckpremium.app.ActivityStack
import com.melbedex.lovestruckpremium.data.AccountExistResponse
import com.melbedex.lovestruckpremium.data.SendCodeBodyModel
import com.melbedex.lovestruckpremium.data.VerifyResponse
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.Login
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import eventbus.BusEvent
import eventbus.EventBus
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.GsonProvider

class PhoneLoginViewModel() : BaseViewModel() {

    /**
     * Set when a login finishes: true after the test login, false after registration or a normal
     * verified login.
     */
    val loginState = MutableLiveData<Boolean>()
    /**
     * Result of the last validatePhoneNumber call.
     */
    val phoneValid = MutableLiveData<Boolean>()

    /**
     * The selected country: a default chosen from the app language, or the item returned by the
     * country picker.
     */
    val country = MutableLiveData<ImageLookup.IconItem>()

    /**
     * Set to true when verifyCode fails in transport or the response carries no authorise token;
     * it is never set back to false here.
     */
    val verifyError = MutableLiveData<Boolean>()

    /**
     * True when the code request succeeded at HTTP level and the server did not report failure;
     * false on any HTTP error status.
     */
    val sendCodeResult = MutableLiveData<Boolean>()

    /**
     * Set only when a failed send-code reply marks the number as temporarily locked.
     */
    val temporarilyLocked = MutableLiveData<Boolean>()

    /**
     * Set to true only when the server reports the number already has an account, in which case
     * registration is skipped.
     */
    val accountExists = MutableLiveData<Boolean>()

    /**
     * register with country code and mobile
     */
    private fun registerWithCode(mobile: String, codeStr: String) {
        // Both callbacks dismiss this loading indicator, and no other LiveData changes on failure.
        showLoading("")
        LogUtil.getOrCreate().debug("==mobile:codeStr:" + codeStr)

        ServerUtil.melbedexApi().register(
            mobile, codeStr, ).enqueue(object : Callback<Login> {
            override fun onFailure(call: Call<Login>, t: Throwable) {
                dismissLoading()
            }

            override fun onResponse(call: Call<Login>, response: Response<Login>) {
                dismissLoading()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    val accessToken = body.access_token

                    val viewModel = UserViewModel.getInstance()
                    viewModel.saveAccessToken(accessToken)
                    // Unlike loginUser, this passes an empty mobile to saveLogin.
                    viewModel.saveLogin("", body)
                    loginState.value = false
                    EventBus.instance.post(BusEvent("login_success"))
                } else {
                    // Reached on an HTTP error status or an empty body; message() is the HTTP
                    // status text, and loginState is left unchanged.
                    val errStr = response.message()
                    ToastHelper.showMessage(errStr)

                }
            }
        })
    }


    /**
     * In both callers shown, the value passed as mobile is a token from an earlier response, not
     * the typed number.
     */
    private fun loginUser(mobile: String, isTestMode: Boolean) {
        showLoading("")
        // isTestMode picks the endpoint, and the same flag later goes into loginState.
        val call = if (isTestMode) {
            ServerUtil.melbedexApi().testLogin(mobile, "1")
        } else {
            ServerUtil.melbedexApi().login(mobile, "1")
        }

        call.enqueue(object : BaseCallback<Login>() {
            override fun onFailure(call: Call<Login>, t: Throwable) {
                // Calling super first lets BaseCallback's shared handling run before this class
                // clears the indicator.
                super.onFailure(call, t)
                dismissLoading()
            }

            override fun onResponse(call: Call<Login>, response: Response<Login>) {
                super.onResponse(call, response)
                dismissLoading()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    val accessToken = body.access_token

                    val viewModel = UserViewModel.getInstance()
                    viewModel.saveAccessToken(accessToken)
                    // The access token is saved before the login record, and both are saved before
                    // observers and bus listeners are told.
                    viewModel.saveLogin(mobile, body)
                    loginState.value = isTestMode
                    EventBus.instance.post(BusEvent("login_success"))
                } else {
                    val errStr = response.message()
                    ToastHelper.showMessage(errStr)

                }
            }
        })
    }

    private fun setCountry(item: ImageLookup.IconItem) {
        country.value = item
    }

    private fun checkTestPhone(phoneStr: String) {
        // The indicator stays on after a successful reply, because loginUser takes over and
        // dismisses it in its own callbacks.
        showLoading("")
        LogUtil.getOrCreate().debug("==mobile:codeStr:" + phoneStr)

        ServerUtil.melbedexApi().verifyPhone(phoneStr).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                dismissLoading()

            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                LogUtil.getOrCreate().debug("==response:" + response.message())

                if (response.isSuccessful) {

                    // The body is read once as a raw string and parsed by hand; only its "token"
                    // field is used.
                    val data = response.body()?.string()
                    val json = JSONObject(data)
                    val token: String = json.getString("token")
                    // The token is kept in lastUserId before it is used as the login credential.
                    UserDetailsLauncher.lastUserId = token
                    loginUser(token, true)
                } else {
                    val errStr = response.message()
                    ToastHelper.showMessage(errStr)
                    dismissLoading()
                }
            }
        })
    }

    /**
     * Chooses between registration and reporting an existing account for the number.
     */
    private fun checkAccountExist(mobile: String, codeStr: String) {
        showLoading("")
        LogUtil.getOrCreate().debug("==mobile:codeStr:" + codeStr)

        ServerUtil.melbedexApi().accountExist(mobile, codeStr).enqueue(object : Callback<AccountExistResponse> {
            override fun onFailure(call: Call<AccountExistResponse>, t: Throwable) {
                dismissLoading()
            }

            override fun onResponse(call: Call<AccountExistResponse>, response: Response<AccountExistResponse>) {
                if (response.isSuccessful) {
                    val resp = response.body()
                    // A missing body counts the same as "not existing", so registration starts;
                    // the indicator is left on for registerWithCode to clear.
                    if (resp == null || !resp.is_exist) {
                        registerWithCode(mobile, codeStr)
                    } else {
                        dismissLoading()
                        accountExists.value = true
                    }
                } else {
                    val errStr = response.message()
                    ToastHelper.showMessage(errStr)
                    dismissLoading()
                }
            }
        })
    }

    private fun loadDefaultCountry() {
        // The language is read from the top activity, so the default depends on which screen is in
        // front.
        val language = LanguageManager.getAppLanguage(ActivityStack.getInstance().getTopActivity())
        // English gives Singapore (65), Thai gives Thailand (66), and any other language falls
        // back to Hong Kong (852).
        val item = when (language) {
            AppLanguage.ENGLISH -> {
                ImageLookup.IconItem("65", "Singapore", "SG")
            }
            AppLanguage.THAILAND -> ImageLookup.IconItem("66", "Thailand", "TH")

            else -> ImageLookup.IconItem("852", "Hong Kong", "HK")
        }
        setCountry(item)
    }

    /**
     * Asks the server to send a code, then reports either a lock, an error toast or a
     * sendCodeResult.
     */
    fun sendVerificationCode(country: String, mobile: String) {
        showLoading("")

        ServerUtil.melbedexApi().getVerificationCode(country, mobile).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                dismissLoading()

            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                dismissLoading()
                if (response.isSuccessful) {

                    val jsonStr = response.body()?.string()

                    // A null or empty body skips parsing and still counts as success below.
                    if (jsonStr != null && jsonStr.isNotEmpty()) {
                        try {
                            val dataJson = JSONObject(jsonStr)
                            // Only an explicit success=false goes further; "output" holds another
                            // JSON string, which Gson decodes.
                            if (!dataJson.getBoolean("success")) {

                                val bodyModel: SendCodeBodyModel? = GsonProvider.gson
                                    .fromJson(dataJson.getString("output"), SendCodeBodyModel::class.java)

                                // A lock takes priority over any error text; otherwise a non-empty
                                // error body is shown as a toast.
                                if (bodyModel?.temporarily_locked == "1") {

                                    temporarilyLocked.value = true

                                } else if (bodyModel != null) {
                                    val message = bodyModel.error?.body
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastHelper.showMessage(message!!)
                                    }
                                }
                                // Returning here stops sendCodeResult from being set after a
                                // reported failure.
                                return
                            }

                        } catch (e: Exception) {
                            // A body that fails to parse is logged and then treated as a
                            // successful send.
                            AppLogger.logException(e)
                        }
                    }
                    sendCodeResult.value = true
                } else {
                    sendCodeResult.value = false
                }
            }
        })

    }


    /**
     * Checks only the digit count for each country code. For example, "44" with 11 digits is
     * valid, while "65" with 7 digits is not. An unlisted code such as "39" accepts 7 to 12
     * digits.
     */
    fun validatePhoneNumber(countryCode: String, phoneStr: String) {
        val length: Int = phoneStr.length

        // test number is always accepted
        val temp = phoneStr == "88884444"

        // The special number skips the length check for every country.
        val value = temp || when {
            countryCode == "1" -> length == 10 // U.S.
            countryCode == "33" -> length >= 9 // France
            countryCode == "44" -> length in 10..11 // U.K.
            countryCode == "49" -> length >= 10 // Germany
            countryCode == "852" -> length == 8 // Hong Kong
            countryCode == "86" -> length == 11 // China
            countryCode == "886" -> length >= 9 // Taiwan
            countryCode == "61" -> length >= 9 // Australia
            countryCode == "62" -> length >= 9 // Indonesia
            countryCode == "65" -> length == 8 // Singapore
            countryCode == "66" -> length in 9..10 // Thailand
            countryCode == "91" -> length >= 10 // India
            countryCode == "81" -> length >= 10 // Japan
            countryCode == "82" -> length >= 9 // Korea
            else -> length in 7..12
        }
        phoneValid.value = value
    }


    fun initCountry() {
        loadDefaultCountry()
    }

    fun onActivityResult( requestCode: Int, resultCode: Int, data: Intent?) {
        // Anything other than RESULT_OK with extras holding an IconItem under "country" leaves the
        // current country as it is.
        if (resultCode == Activity.RESULT_OK && data != null ) {
            val args = data.extras
            if (args != null) {
                val item = args.getSerializable("country")
                if (item is ImageLookup.IconItem) {
                    setCountry(item)
                }
            }
        }
    }

    fun checkPhone(countryCode: String, phoneNumber: String) {
        // Only an exact match on the special number goes to the test path; all other numbers go to
        // the account check.
        when (phoneNumber) {
            "88884444" -> {
                checkTestPhone(phoneNumber)
            }
            else -> checkAccountExist(countryCode, phoneNumber)
        }
    }
    fun verifyCode(country: String, mobile: String, code: String) {
        showLoading("")
        LogUtil.getOrCreate().debug("==mobile:$mobile")

        ServerUtil.melbedexApi().verifyVerificationCode(country, mobile, code, "1").enqueue(object : Callback<VerifyResponse> {
            override fun onFailure(call: Call<VerifyResponse>, t: Throwable) {
                dismissLoading()

                // Any transport failure counts as a verification error, the same as a rejected
                // code.
                verifyError.value = true

            }

            override fun onResponse(call: Call<VerifyResponse>, response: Response<VerifyResponse>) {
                dismissLoading()

                val body = response.body()
                val token = body?.authoriseToken
                // Both an HTTP success and a non-null token are needed; a success body with no
                // token is treated as an error.
                if (response.isSuccessful && token != null) {
                    UserDetailsLauncher.lastUserId = token
                    // The token is used as the login credential, with false marking this as a
                    // normal login.
                    loginUser(token, false)
                } else {
                    verifyError.value = true
                }
            }
        })
    }

}
