/*
 * Shows the signed-in user's account settings: labels and switches are filled from the cached
 * profile, and each change is sent to the server as a profile update. Every switch, the language
 * picker and the email dialog write into the saveData map and then call saveData(). Nothing here
 * clears that map, so each request resends every field gathered since the screen opened. Every
 * exit (back key, title-bar back, logout) goes through checkLanguage. If a language was picked, it
 * applies the new locale and restarts HomeActivity; otherwise it just finishes. onCreate runs init
 * before setView because setView reads langData.
 */
package com.melbedex.lovestruckpremium;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.pay.PayUi;
import com.melbedex.lovestruckpremium.pay.PayUtil;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.util.CarouselUtil;
import com.melbedex.lovestruckpremium.util.LanguageSwitchUtil;
import com.melbedex.lovestruckpremium.util.LanguageUtil;
import com.melbedex.lovestruckpremium.util.ProfileUtil;
import app.common.PoemPrefs;
import com.melbedex.lovestruckpremium.util.WidgetUtil;
import com.zensatia.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mallotec.reb.localeplugin.utils.ActivityHelper;
import com.mallotec.reb.localeplugin.utils.LocaleHelper;
import com.orhanobut.logger.Logger;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class SettingsActivity extends BaseActivity {
    private TextView settingsPhone;
    private LinearLayout settingsLogout;
    private TextView settingsVersion;
    private RoundedImageView titlebarHeadicon;
    /**
     * Parallel lists: the index picked from langs is used to read langCodes, so both must keep the
     * same order and length.
     */
    List<String> langs, langCodes;
    private TextView settingsLang;
    private TextView settings_money;
    private View settingsLangsel;
    private TextView settingsEmail;
    private TextView settingsType;
    private TextView settingsTypesel;
    private TextView settingsEmailsel;
    private TextView settingsNotify1sel;
    private TextView settingsNotify2sel;
    private View settingsLegal1sel;
    private View settingsLegal2sel;
    /**
     * Maps each of the four language codes to its localized display name; setView uses it to label
     * the profile's current language.
     */
    Map<String, String> langData;
    private LinearLayout ll_settings_email;
    private SwitchButton switchPriority;
    private SwitchButton switchBoosts;
    private SwitchButton switchPrivacy;
    private SwitchButton switchEmailnotify;
    private SwitchButton switchPush;
    /**
     * Pending profile fields sent by saveData(). Nothing here removes entries apart from replacing
     * a key, so each save resends every field changed so far. checkLanguage reads "lang_code" from
     * here.
     */
    Map<String, String> saveData = new HashMap<>();
    private Client me;
    /**
     * Set by the logout row so that changeLanguage finishes this screen instead of restarting
     * HomeActivity.
     */
    boolean isLogout = false;
    /**
     * Used to post switch resets so they run after the current check-change callback has returned.
     */
    Handler mHandler = new Handler();

    /**
     * Builds the language lists and the code-to-name map. It reads string resources, so it runs in
     * onCreate, before setView looks up names in langData.
     */
    private void init() {
        langs = new ArrayList<String>() {
            {
                add("English");
                add("繁体中文");
                add("简体中文");
                add("ไทย");
            }
        };
        langCodes = new ArrayList<String>() {
            {
                add("en_US");
                add("zh_HK");
                add("zh_CN");
                add("th");
            }
        };
        langData = new HashMap<String, String>() {
            {
                put("en_US", SettingsActivity.this.getResources().getString(R.string.eng));
                put("zh_HK", SettingsActivity.this.getResources().getString(R.string.cn_hk));
                put("zh_CN", SettingsActivity.this.getResources().getString(R.string.cn));
                put("th", SettingsActivity.this.getResources().getString(R.string.thai));
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settings_older);
        init();
        // The title bar's back action goes through checkLanguage, the same as the back key, so a
        // picked language is applied on either exit.
        initTitlebar(getString(R.string.me_settings), this::checkLanguage, null);
        initView();
        setView();
        initData();
    }


    /**
     * Sends the whole saveData map with the access token, but only when the map holds at least one
     * entry; an empty map sends nothing. The loading dialog is hidden when the call finishes, and
     * the response body is not read here.
     */
    private void saveData() {
        if (saveData.size() > 0) {
            Logger.d(saveData);
            ServerUtil.apiMelbedexCom().saveProfile(HomeActivity.accessToken, saveData).enqueue(new BaseCallback<ResponseBody>() {
                @Override
                public void onServerFinished() {
                    super.onServerFinished();
                    DialogUtil.showLoading(SettingsActivity.this, false);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    super.onResponse(call, response);
                }
            });

        }

    }
    /**
     * A non-empty "lang_code" means a language was picked on this visit. For example, choosing
     * "ไทย" stored "th", so leaving calls changeLanguage("th"). A missing or empty code just
     * closes the screen.
     */
    private void checkLanguage() {
        String langCode = saveData.get("lang_code");
        if (!TextUtils.isEmpty(langCode)) {
            changeLanguage(langCode);
        } else {
            finish();
        }
    }

    /**
     * Only type 1 reacts to a selection. options1 indexes both langs and langCodes: picking index
     * 2 shows "简体中文", stores "zh_CN" and saves at once. The locale itself is only applied when the
     * screen is left.
     */
    private void showOptions(int type, List<String> options) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (type == 1) {
                    settingsLang.setText(langs.get(options1));
                    saveData.remove("lang_code");
                    saveData.put("lang_code", langCodes.get(options1));
                    saveData();
                }
            }
        }).build();
        pvOptions.setPicker(options);
        pvOptions.show();
    }

    /**
     * Does not call super; checkLanguage decides whether to finish or to restart with a new
     * language.
     */
    @Override
    public void onBackPressed() {
        checkLanguage();
    }

    @SuppressLint("SetTextI18n")
    private void setView() {
        // With no cached profile the method returns before any listener is attached, so the
        // switches, logout row and version label stay untouched.
        me = DataCenter.getInstance().getMe();
        if (me == null)
            return;

        if (me.getCur_membership_level() != null) {
            settingsType.setText(me.getCur_membership_level().getDescription());
        } else {
            settingsType.setText(ProfileUtil.getMembership());
        }
        if (me != null) {
            settings_money.setText(me.getPaid_amount_string());
            settingsEmail.setText(me.getEmail());
            // Membership thresholds: level 2 or higher locks priority on and disables it. Level 4
            // or higher also locks boosts on and hides the upgrade link. For example, level 3
            // locks priority on but leaves boosts off and editable.
            int membershipLevelId = me.getMembership_level_id();
            // Switches start unchecked so that levels below each threshold show off; privacy is
            // set again from the profile a few lines below.
            switchPriority.setChecked(false);
            switchBoosts.setChecked(false);
            switchPrivacy.setChecked(false);
            if (membershipLevelId >= 2) {
                switchPriority.setChecked(true);
                WidgetUtil.setOffColor(switchPriority);
                switchPriority.setEnabled(false);
            }
            if (membershipLevelId >= 4) {
                switchBoosts.setChecked(true);
                WidgetUtil.setOffColor(switchBoosts);
                switchBoosts.setEnabled(false);
                settingsTypesel.setVisibility(View.INVISIBLE);
            }
            // A code outside the four known keys gives null from langData, and the TextView then
            // shows empty text.
            settingsLang.setText(langData.get(me.getLang_code()));
            // Flags count as on only when equal to 1. These calls run before the check-change
            // listeners are attached below, so filling the screen triggers no save.
            switchEmailnotify.setChecked(me.getNotification_email_all() == 1);
            switchPush.setChecked(me.getNotification_push_all() == 1);
            switchPrivacy.setChecked(me.getPrivacy_mode() == 1);
            WidgetUtil.setOffColor(switchPush);
            WidgetUtil.setOffColor(switchEmailnotify);
        }
        settingsPhone.setText("+" + me.getCountry_phone_code() + " " + me.getPhone_number());

        // Logout posts BaseEvent(4) on the default EventBus, marks isLogout, then exits through
        // checkLanguage. A pending language change is still applied, but the screen then just
        // finishes instead of restarting HomeActivity.
        settingsLogout.setOnClickListener(v -> {
            EventBus.getDefault().post(new BaseEvent(4));
            isLogout = true;
            checkLanguage();
        });
        settingsVersion.setText(getString(R.string.version) + ProfileUtil.getApkVersionName());
        switchEmailnotify.setOnCheckedChangeListener((view, isChecked) -> {
            saveData.put("notification_email_all", "" + (isChecked ? 1 : 0));
            saveData();
        });

        // One push switch drives all five push keys with the same value: 1 when on, 0 when off.
        switchPush.setOnCheckedChangeListener((view, isChecked) -> {
            saveData.put("notification_push_new_message", "" + (isChecked ? 1 : 0));
            saveData.put("notification_push_new_date_invite", "" + (isChecked ? 1 : 0));
            saveData.put("notification_push_expired_intro", "" + (isChecked ? 1 : 0));
            saveData.put("notification_push_new_intro", "" + (isChecked ? 1 : 0));
            saveData.put("notification_push_all", "" + (isChecked ? 1 : 0));
            saveData();
        });

        // Turning priority on is kept only when advancedFilterSilver() is true, and nothing is
        // saved either way. Otherwise the standard pay UI opens and the switch is posted back off.
        // Turning it off does nothing.
        switchPriority.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                if (ProfileUtil.advancedFilterSilver())
                    return;

                showUpgrade(1);
                switcherBack(switchPriority);
            }
        });

        // Without boost entitlement, turning boosts on opens the unverified upgrade or the
        // benefits carousel, by membership, and then flips back. Turning it off while boost() is
        // true posts it back on. saveData() runs in every case, but this listener adds no key, so
        // it only resends fields gathered earlier.
        switchBoosts.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                if (!ProfileUtil.boost()) {
                    if (ProfileUtil.isBelowMembership(1)) {
                        //未认证
                        PayUi.showDiamondUpgrade(this, CarouselUtil.ELITE_TYPE.UNVERIFIED);
                    } else {
                        PayUi.showDiamondBenefits(this, CarouselUtil.ELITE_TYPE.SETTING_BOOST);
                    }
                    switcherBack(switchBoosts);
                }
            } else {
                if (ProfileUtil.boost()) {
                    mHandler.post(() -> switchBoosts.setChecked(true));
                }
            }
            saveData();
        });

        // Privacy on is stored as "1" when privacy() allows it or the level is at least 2. Below
        // level 2 it opens the gold page with the token and current language, flips the switch
        // back and returns without saving. Off stores "0".
        switchPrivacy.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                if (ProfileUtil.privacy())
                    saveData.put("privacy_mode", "1");
                else {
                    if (DataCenter.getInstance().getMe().getMembership_level_id() < 2) {
                        GoldActivity.startGoldActivity(this,"https://premium.example/gold?page=3&top_nav=0&token="+HomeActivity.accessToken+"&lang="+ LanguageUtil.getLanguage(MyApplication.get()));
                        switcherBack(switchPrivacy);
                        return;
                    }
                    saveData.put("privacy_mode", "1");
                }
            } else {
                saveData.put("privacy_mode", "0");
            }
            saveData();
        });

    }

    /**
     * The reset is posted so it runs after the current listener call. It fires that listener again
     * with isChecked false.
     */
    private void switcherBack(SwitchButton swi) {
        mHandler.post(() -> swi.setChecked(false));
    }

    /**
     * Stores whatever text was entered, empty included, in the label and in saveData, then saves
     * straight away.
     */
    private void editEmail() {
        InputDialog
                .show(this,
                        getString(R.string.email),
                        getString(R.string.email_tip),
                        getString(R.string.ok), getString(R.string.cancel))
                .setOnOkButtonClickListener((BaseDialog baseDialog, View v, String inputStr) -> {
                    settingsEmail.setText(inputStr);
                    saveData.remove("email");
                    saveData.put("email", inputStr);
                    saveData();

                    return false;
                });
    }

    /**
     * Binds the views and click handlers. It must run before setView, which reads these fields.
     */
    private void initView() {
        settingsPhone = (TextView) findViewById(R.id.settings_phone);
        settingsLogout = (LinearLayout) findViewById(R.id.settings_logout);
        settingsVersion = (TextView) findViewById(R.id.settings_version);
        titlebarHeadicon = findViewById(R.id.titlebar_headicon);
        settingsLang = (TextView) findViewById(R.id.settings_lang);
        settings_money = (TextView) findViewById(R.id.settings_money);
        settingsLangsel = findViewById(R.id.settings_langsel);
        settingsEmail = (TextView) findViewById(R.id.settings_email);
        settingsType = (TextView) findViewById(R.id.settings_type);
        settingsTypesel = (TextView) findViewById(R.id.settings_typesel);
        settingsEmailsel = (TextView) findViewById(R.id.settings_emailsel);
        ll_settings_email = findViewById(R.id.ll_settings_email);
        settingsNotify1sel = (TextView) findViewById(R.id.settings_notify1sel);
        settingsNotify2sel = (TextView) findViewById(R.id.settings_notify2sel);
        settingsLegal1sel = findViewById(R.id.settings_legal1sel);
        settingsLegal2sel = findViewById(R.id.settings_legal2sel);
        switchPriority = findViewById(R.id.switch_priority);
        switchBoosts = findViewById(R.id.switch_boosts);
        switchPrivacy = findViewById(R.id.switch_privacy);
        switchEmailnotify = findViewById(R.id.switch_emailnotify);
        switchPush = findViewById(R.id.switch_push);

        ll_settings_email.setOnClickListener(v -> {
            editEmail();
        });
        settingsLangsel.setOnClickListener(v -> {
            showOptions(1, langs);
        });
        // Any exception from parsing the URL or starting the view intent, such as when no app can
        // open it, is printed and ignored, so the tap does nothing.
        settingsLegal1sel.setOnClickListener(v -> {
            try {
                Uri uri = Uri.parse(LanguageUtil.getPrivacyUrl(getApplicationContext()));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        settingsLegal2sel.setOnClickListener(v -> {
            try {
                Uri uri = Uri.parse(LanguageUtil.getTermsUrl(getApplicationContext()));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Passes -1, so the pay screen is chosen by the current member id.
        settingsTypesel.setOnClickListener(v -> {
            showUpgrade();
        });
    }

    private void showUpgrade() {
        showUpgrade(-1);
    }

    /**
     * 2 opens the gold pay UI and 1 the standard one. Zero or less picks by member id: up to 1
     * gives standard, 2 gives gold, and higher shows a toast. For example, -1 with member id 2
     * opens gold. A value above 2 does nothing.
     */
    private void showUpgrade(int what) {
        if (what == 2)
            PayUtil.getInstance().showPayUIGold(this);
        else if (what == 1) PayUtil.getInstance().showPayUI(this);
        else if (what <= 0) {
            int memberId = DataCenter.getInstance().getMemberId();
            if (memberId <= 1) PayUtil.getInstance().showPayUI(this);
            else if (memberId <= 2) PayUtil.getInstance().showPayUIGold(this);
            else MyApplication.toast("click to upgrade nothing");
        }
    }

    private void initData() {

    }

    /**
     * On API 24 or lower the app-wide switch utility is also called. The locale is then applied to
     * the application resources and saved under "language". The cached attributes response is
     * cleared so it reloads in the new language. Logout just finishes; otherwise HomeActivity
     * restarts on index 4 after LocaleHelper applies the locale to the intent.
     */
    private void changeLanguage(String lang) {
        if (Build.VERSION.SDK_INT <= 24) {
            LanguageSwitchUtil.changeAppLanguage(MyApplication.get(), lang);
        }

        Locale locale = getLocale(lang);
        updateResources(getApplicationContext(), locale);

        PoemPrefs.getInstance(this).putStringIfChanged("language", lang);
        DataCenter.getInstance().setGetAttrsResponse(null);
        if (isLogout) {
            finish();
        } else {

            Intent intent = new Intent(this, HomeActivity.class);
            // NEW_TASK with CLEAR_TASK removes every existing activity, so all screens are rebuilt
            // under the new locale.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("select_index", 4);
            LocaleHelper.Companion.getInstance().language(locale).apply(this, intent, ActivityHelper.Companion.getInstance());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Maps the four known codes: "en_US" to English, "zh_HK" to TRADITIONAL_CHINESE (zh_TW),
     * "zh_CN" to SIMPLIFIED_CHINESE and "th" to the "th" tag. Any other code gives Locale.ROOT.
     */
    private Locale getLocale(String lang) {
        return lang.equals("en_US") ? Locale.ENGLISH : lang.equals("zh_HK") ? Locale.TRADITIONAL_CHINESE : lang.equals("zh_CN") ? Locale.SIMPLIFIED_CHINESE : lang.equals("th") ? Locale.forLanguageTag(lang) : Locale.ROOT;
    }

    /**
     * Sets the JVM default locale. On API 24 and above it also sets the default LocaleList and the
     * configuration's locales; below that it writes the older locale field. Both paths call
     * updateConfiguration on the given context's resources, which changeLanguage relies on because
     * it ignores the returned context.
     */
    public static Context updateResources(Context context, Locale locale) {
        Locale.setDefault(locale);
        Log.d("###", "updateResources");
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, metrics);
        return context;
    }
}
