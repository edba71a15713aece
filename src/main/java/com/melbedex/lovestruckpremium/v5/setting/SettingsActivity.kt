/*
 * Shows the current client's settings screen and sends the user's edits to the server. onCreate
 * binds the click handlers that need no client data. It then fills the views and switch handlers
 * from the client cached in UserViewModel, and observes the me data to keep the status segment in
 * sync. Switch and email edits collect in profileChanges and are posted by saveProfile2, while
 * activate, pause and delete requests go through saveOperate2. Both calls turn the loading overlay
 * on before the request and off when it ends or when refreshed me data arrives, and delete and
 * logout move to PhoneInputActivity and finish this screen.
 */
package com.melbedex.lovestruckpremium.v5.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.kongzue.dialog.v3.InputDialog
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.ClientMe
import com.melbedex.lovestruckpremium.v5.home.NewHomeActivity
import com.melbedex.lovestruckpremium.v5.pay.PaymentV6Activity
import com.melbedex.lovestruckpremium.v5.registered.PhoneInputActivity
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import app.common.LogUtil
import app.common.PoemPrefs
import app.common.Prefs
import app.common.UserInfoUtil
import app.common.WebUrls
import app.databinding.AbstractSettingsBinding
import base.AppLanguage
import base.BaseActivity
import base.LanguageManager
import com.zensatia.R
import dialog.AccountStatusDialog
import dialog.CommonErrorDialog
import dialog.PrivacyModeDialog
import loading.LoadingHelper
import membership.MembershipLevel
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import ui.SystemUtils

class SettingsActivity : BaseActivity<AbstractSettingsBinding>() {

    /**
     * Read from the shared UserViewModel on every access rather than stored, so each handler sees
     * the client cached at tap time, which may be null.
     */
    private val client: Client?
        get() = UserViewModel.getInstance().client

    override fun getLayoutId(): Int {
        return R.layout.act_settings
    }

    private var premiumRow: View? = null
    private var premiumDivider: View? = null

    private var privacyDialog: PrivacyModeDialog? = null
    /**
     * Together with tapCount this is the state for onSecretTap; a value of 0 means no tap sequence
     * is in progress.
     */
    private var lastTapTime: Long = 0
    private var tapCount: Int = 0
    /**
     * When true, confirming the delete dialog sends "delete" instead of "pause".
     */
    private var pendingDelete = false
    private var statusDialog: AccountStatusDialog? = null
    private var deleteDialog: AccountStatusDialog? = null

    /**
     * The picker reports a position, which is used directly as an index into this list; each
     * display name is mapped back to an AppLanguage through LanguageManager.fromDisplayName.
     */
    private  var languageOptions: ArrayList<String> = arrayListOf<String>().apply {
        add(AppLanguage.ENGLISH.displayName)
        add(AppLanguage.CHINESE.displayName)
        add(AppLanguage.CHINESE_HK.displayName)
        add(AppLanguage.THAILAND.displayName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SystemUtils.applyStatusBar(window, R.color.background, true)

        // Client-independent handlers are bound first. renderProfile returns early when no client
        // is cached, and in that case the switch, logout and secret-tap handlers are never
        // attached.
        bindClickListeners();
        renderProfile()
        observeClient();

    }

    /**
     * Holds every key edited on this screen and is never cleared here, so each saveProfile2 call
     * sends all earlier edits again with the new one; putting an existing key overwrites its
     * value.
     */
    val profileChanges: MutableMap<String, String> = HashMap()

    private fun observeClient(){

        // Values without a client are ignored and leave the loading overlay as it is. A value with
        // a client reselects the segment and clears loading, which is how a status change started
        // by saveOperate2 finishes.
        UserViewModel.getInstance().getMeLiveData().observe(this){meInfo: ClientMe? ->
            val client = meInfo?.client ?: return@observe

            setSegmentSelected(client.client_status?.client_status_idX == 1)

            LoadingHelper.setLoading(this@SettingsActivity, false)
        }
    }

    private fun showEmailDialog() {
        val dialog = InputDialog.show(
            this,
            getString(R.string.email),
            getString(R.string.email_tip),
            getString(R.string.ok),
            getString(R.string.cancel)
        )

        // The entered text is shown in ageText, the same view renderProfile fills with the
        // client's email, and saved under "email" at once.
        dialog.setOnOkButtonClickListener(){ _, which, text ->

                binding.ageText?.text = text
                profileChanges.remove("email")
                profileChanges.put("email", text)
                saveProfile2()

                false

        }
    }

    private fun onEmailClick(v: View) {
        showEmailDialog()
    }

    private fun onLanguageClick(v: View) {
        showLanguagePicker()
    }

    private fun openUserAgreement(v: View?) {
        try {
            val uri = Uri.parse(WebUrls.getPrivacyPolicyUrl(applicationContext))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openPrivacyPolicy(v: View) {
        try {
            val uri = Uri.parse(WebUrls.getTermsUrl(applicationContext))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onEmptyAction(v: View) {
        handleEmptyAction()
    }

    private fun showStatusDialog(v: View) {
        if (statusDialog == null) {
            statusDialog = AccountStatusDialog(this, object : AccountStatusDialog.AccountActionListener {
                override fun onConfirm() {
                    // A client_status_idX of -1 sends "active"; any other value, including a
                    // missing status, sends "pause".
                    val status = if (client?.client_status?.client_status_idX == -1) "active" else "pause"
                    saveOperate2(status)
                    statusDialog?.dismiss()
                }

                override fun onCancel() {
                    statusDialog?.dismiss()
                }
            })
        }
        // The dialog is built once and reused. show runs before updateTexts, and a missing
        // client_status_id falls back to 0.
        statusDialog?.show()
        statusDialog?.updateTexts(client?.client_status_id?:0, false)
    }

    private fun showDeleteDialog(v: View) {
        if (deleteDialog == null) {
            deleteDialog = AccountStatusDialog(this, object : AccountStatusDialog.AccountActionListener {
                override fun onConfirm() {
                    // Sends "delete" when client_status_id is -1 or the second stage is active,
                    // otherwise "pause".
                    val status = if (client?.client_status_id == -1 || pendingDelete) "delete" else "pause"
                    saveOperate2(status)
                    deleteDialog?.dismiss()
                }

                override fun onCancel() {
                    // Two-stage flow: if client_status_idX is 1 and this is the first stage,
                    // cancel reopens the same dialog with pendingDelete set and the texts for -1.
                    // For example, with id 1 and idX 1, a first confirm pauses, while cancel
                    // followed by confirm deletes.
                    if (client?.client_status?.client_status_idX == 1 && !pendingDelete) {
                        pendingDelete = true
                        deleteDialog?.dismiss()
                        deleteDialog?.show()
                        deleteDialog?.updateTexts(-1,true)
                    } else {
                        deleteDialog?.dismiss()
                    }
                }
            },)
        }
        // Any client_status_id other than 1, including a null client, starts directly in the
        // delete stage.
        pendingDelete = client?.client_status_id!= 1
        deleteDialog?.show()
        deleteDialog?.updateTexts(client?.client_status_id?:0, true)
    }

    private fun onLogoutClick(v: View?) {
        logout()
    }

    private fun handleEmptyAction(index: Int = -1) {
    }

    private fun onEmailNotificationChanged(buttonView: View, isChecked: Boolean) {
        // Values are sent as the strings "1" or "0".
        profileChanges.put("notification_email_all", "" + if(isChecked) 1 else 0)
        saveProfile2()
    }

    private fun onPushNotificationChanged(buttonView: View, isChecked: Boolean) {
        // One switch writes the same "1" or "0" to all five push keys before a single save.
        profileChanges.put("notification_push_new_message","" + if(isChecked) 1 else 0)
        profileChanges.put("notification_push_new_date_invite","" + if(isChecked) 1 else 0)
        profileChanges.put("notification_push_expired_intro","" + if(isChecked) 1 else 0)
        profileChanges.put("notification_push_new_intro","" + if(isChecked) 1 else 0)
        profileChanges.put("notification_push_all","" + if(isChecked) 1 else 0)
        saveProfile2()
    }

    private fun onPrivacyModeChanged(buttonView: View, isChecked: Boolean) {
        if (isChecked) {
            // Below level 3 PaymentV6Activity opens with "1" and the switch is unchecked. Because
            // setChecked notifies the listener when the state changes, this re-enters with
            // isChecked false and posts privacy_mode "0". From level 3 up, PrivacyModeDialog takes
            // over.
            if (UserViewModel.getInstance().member_level_id < 3) {
                PaymentV6Activity.start(this, "1")
                binding.privacySwitch?.isChecked = false
            } else {
                showPrivacyPayment()
            }
        } else {
            // The switch is already unchecked here, so this assignment does not fire the listener
            // again and only one save is sent.
            binding.privacySwitch?.isChecked = false
            profileChanges.put("privacy_mode","0")
            saveProfile2()
        }
    }

    private fun showPrivacyPayment() {
        if (privacyDialog == null) {
            // When PrivacyModeDialog invokes this lambda, the switch is set checked and
            // privacy_mode "1" is posted. If the user's tap had already checked the switch, the
            // assignment does not fire the listener again.
            privacyDialog = PrivacyModeDialog(this,{
                binding?.privacySwitch?.isChecked = true
                profileChanges.put("privacy_mode", "1")
                saveProfile2()
            },)
        }

        // The dialog is built once and reused, with refresh run before every open.
        privacyDialog?.refresh()
        privacyDialog?.open()
    }

    // Five quick taps in a row show the FCM token.
    private fun onSecretTap(v: View) {
        // The first tap, or any tap within 300 ms of the previous one, counts, and a slower tap
        // restarts the count at 1. For example, taps at 0, 200, 400, 600 and 800 ms reach 5 and
        // reset the counter.
        if (lastTapTime == 0L || System.currentTimeMillis() - lastTapTime <= 300) {
            tapCount++
            if (tapCount == 5) {
                tapCount=0;
                lastTapTime = 0
                showFcmToken()
            }
        } else {
            tapCount = 1
        }
        lastTapTime = System.currentTimeMillis()
    }

    private fun showFcmToken() {
        val commonErrorDialog = CommonErrorDialog(this)
        // The same Prefs value is read twice: once to display it and again when confirm copies it
        // to the clipboard.
        commonErrorDialog.showMessage("Fcm_Token", Prefs.getString2("fcm_token"))
        commonErrorDialog.setOnConfirmListener {
            SystemUtils.copyToClipboard(this, Prefs.getString2("fcm_token"))
        }
        commonErrorDialog.open()
    }

    private fun renderProfile() {
        val client = client ?: return

        // The row is hidden only when both conditions hold: the level is below the SILVER id and
        // is_verified is not 1.
        if (client.membership_level_id < MembershipLevel.SILVER.id && client.is_verified != 1) {
            premiumDivider?.visibility = View.GONE
            premiumRow?.visibility = View.GONE

        } else {
            premiumDivider?.visibility = View.VISIBLE
            premiumRow?.visibility = View.VISIBLE
        }

        setSegmentSelected(client.client_status?.client_status_idX == 1)

        binding.nameText?.text = client.first_name ?: ""
        binding.termsText?.text = client.cur_membership_level?.description ?: UserInfoUtil.getMembershipLabel()
        // The layout is shown only for a non-empty string other than "0", so null, "" or "0" hide
        // notificationLayout.
        if (!TextUtils.isEmpty(client.paid_amount_string) && client.paid_amount_string != "0") {
            binding.notificationLayout.visibility = View.VISIBLE
            binding.pushText?.text = client.paid_amount_string ?: "0"
        } else {
            binding.notificationLayout.visibility = View.GONE
        }
        binding.ageText?.text = client.email ?: ""
        binding.emailText?.text = LanguageManager.getCurrentLanguage(this).displayName

        // Checked states are assigned before the listeners below are attached, so filling the form
        // does not trigger saves.
        binding.pushSwitch?.isChecked = client.notification_email_all == 1
        binding.visibilitySwitch?.isChecked = client.notification_push_all == 1
        binding.privacySwitch?.isChecked = client.privacy_mode == 1 || false
        binding.privacyText?.text = "+" + client.country_phone_code + " " + client.phone_number
        binding.cacheText?.setOnClickListener{v-> onLogoutClick(v)}
        binding.helpText?.text = getString(R.string.version)+UserInfoUtil.getAppVersion()
        binding.pushSwitch?.setOnCheckedChangeListener{buttonView, isChecked ->  onEmailNotificationChanged(buttonView, isChecked)}
        binding.visibilitySwitch?.setOnCheckedChangeListener{ buttonView, isChecked ->  onPushNotificationChanged(buttonView, isChecked)}
        binding.privacySwitch?.setOnCheckedChangeListener{ buttonView, isChecked ->  onPrivacyModeChanged(buttonView, isChecked)}
        binding.schoolText.setOnClickListener{v ->  onSecretTap(v)}
    }

    private fun bindClickListeners(){
        binding.aboutLayout?.setOnClickListener{  v->onEmailClick(v)}
        binding.logoutLayout?.setOnClickListener{v->onLanguageClick(v)}
        binding.phoneText?.setOnClickListener{v-> openUserAgreement(v)}
        binding.versionText?.setOnClickListener{ v->openPrivacyPolicy(v)}
        binding.termsText?.setOnClickListener{v->onEmptyAction(v)}
        binding.accountLayout?.setOnClickListener{v->showStatusDialog(v)}
        binding.deleteAccountLayout?.setOnClickListener{v->showDeleteDialog(v)}
    }

    /**
     * UserViewModel.logout runs before PhoneInputActivity opens, and finish removes this screen
     * from the back stack.
     */
    private fun logout() {
        UserViewModel.getInstance().logout()

        val intent = Intent(this@SettingsActivity,PhoneInputActivity::class.java)
        startActivity(intent)
        finish()
    }

    private  fun  saveOperate2(operate: String){
        LoadingHelper.setLoading(this, true)
        ServerUtil.apiMelbedexCom().saveOperate(UserViewModel.getInstance().access_token,operate).enqueue(object :
            BaseCallback<ResponseBody?>() {
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                super.onFailure(call, t)

                LoadingHelper.setLoading(this@SettingsActivity, false)
            }
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                super.onResponse(call,response)

                LogUtil.getOrCreate().debug("==" + operate + " " + response.isSuccessful())
                if(response.isSuccessful()){
                    // For "active" and "pause" the me data is refetched and loading is left on for
                    // observeClient to clear. Any other operation, such as "delete", clears
                    // loading and logs out.
                    if(operate == "active" || operate=="pause"){
                        UserViewModel.getInstance().fetchMeOnce()
                    }else{
                        LoadingHelper.setLoading(this@SettingsActivity, false)
                        logout()
                    }
                } else {
                    LoadingHelper.setLoading(this@SettingsActivity, false)
                }
            }
        })
    }

    private fun saveProfile2() {

        // Nothing is sent while no edit has been recorded.
        if(!profileChanges.isEmpty()) {
            LoadingHelper.setLoading(this, true)
            ServerUtil.apiMelbedexCom().saveProfile(
                UserViewModel.getInstance().access_token,
                profileChanges
            ).enqueue(object : BaseCallback<ResponseBody?>() {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    super.onResponse(call, response)
                    // Loading is cleared both on a response and in onServerFinished, whichever of
                    // them BaseCallback calls.
                    LoadingHelper.setLoading(this@SettingsActivity, false)
                    // The cached client's privacy_mode is updated only after a successful
                    // response.
                    if (response.isSuccessful() && profileChanges.containsKey("privacy_mode")){
                        val value = profileChanges.get("privacy_mode")
                        UserViewModel.getInstance().client?.privacy_mode = if (value == "1") 1 else 0
                    }
                }
                override fun onServerFinished() {
                    super.onServerFinished()
                    LoadingHelper.setLoading(this@SettingsActivity, false)
                }

            })
        }
    }

    private fun showLanguagePicker() {
        // Only one picker level is set, so options1 is the index into languageOptions.
        val picker = com.bigkoo.pickerview.builder.OptionsPickerBuilder(this) { options1, option2, options3, v ->

            //返回的分别是三个级别的选中位置
            val language = languageOptions[options1]
            var appLanguage = LanguageManager.fromDisplayName(language)
            // The locale code is stored under "language", the label is updated and the view model
            // is told before LanguageManager.switchLanguage is called with NewHomeActivity as its
            // target.
            PoemPrefs.getInstance(this).putStringIfChanged("language", appLanguage.localeCode)

            binding.emailText.text = language
            UserViewModel.getInstance().updateLanguage(appLanguage)

            LanguageManager.switchLanguage(this,appLanguage, NewHomeActivity::class.java)

        }.build<String>()

        picker.setPicker(languageOptions)

        picker.show()
    }

    /**
     * Passing true selects footerText and deselects bioText, and false does the reverse. Callers
     * pass true when client_status_idX is 1.
     */
    private fun setSegmentSelected(start: Boolean) {
        if(start){
            binding.footerText.setSelected(true);
            binding.bioText.setSelected(false);
        }else{
            binding.footerText.setSelected(false);
            binding.bioText.setSelected(true);
        }
    }
}
