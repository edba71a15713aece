package com.melbedex.lovestruckpremium;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.melbedex.lovestruckpremium.chat.ChatApplication;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.dialog.DialogUtil;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.fra.ChatlistFragment;
import com.melbedex.lovestruckpremium.fra.DateEventFragment;
import com.melbedex.lovestruckpremium.fra.DateFragment;
import com.melbedex.lovestruckpremium.fra.EliteFragment;
import com.melbedex.lovestruckpremium.fra.MatchChatFragment;
import com.melbedex.lovestruckpremium.fra.MatchFragment;
import com.melbedex.lovestruckpremium.fra.MeFragment;
import com.melbedex.lovestruckpremium.fra.OnActivityInteractionListener;
import com.melbedex.lovestruckpremium.fra.OnFragmentInteractionListener;
import com.melbedex.lovestruckpremium.fra.SearchFragment;
import com.melbedex.lovestruckpremium.jpush.JPushReceiver;
import com.melbedex.lovestruckpremium.server.BaseCallback;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.ClientMe;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.server.response.SiteResponse;
import com.melbedex.lovestruckpremium.util.CommonServerUtil;
import com.melbedex.lovestruckpremium.util.JumpUtil;
import com.melbedex.lovestruckpremium.v5.pay.PaymentV6Activity;
import com.orhanobut.logger.Logger;
import com.zensatia.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.jpush.android.api.JPushInterface;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The older home screen: a bar of tabs at the bottom, each showing one of the fra fragments in
 * home_container. A tab's fragment is created when it is first shown and only hidden afterwards,
 * so it keeps its state.
 */
public class HomeActivity extends BaseActivity implements OnFragmentInteractionListener {

    /**
     * Tab indices, also the values of the "select_index" extra. They name a tab, not its place in
     * the bar: Events sits between Dates and Chat and shows only where events is 1.
     */
    public static final int TAB_MATCH = 0;
    public static final int TAB_ELITE = 1;
    public static final int TAB_DATE = 2;
    public static final int TAB_CHAT = 3;
    public static final int TAB_ME = 4;
    public static final int TAB_EVENT = 5;
    private static final int TAB_COUNT = 6;
    private static final String TAB_TAG = "home_tab_";

    private static final int COLOR_SELECTED = Color.parseColor("#E91E63");
    private static final int COLOR_NORMAL = Color.parseColor("#888888");

    public static String accessToken;
    /**
     * Site settings from siteByIp: 1 shows the event-ticket rows and the Events tab, and 1 lets
     * matchmakers serve the member (matchmaker intros and chat).
     */
    public static int events;
    public static int allow_matchmakers;
    /**
     * Set while the home was opened right after sign-up.
     */
    public static boolean isNew;

    private static HomeActivity mInstance;

    private final Fragment[] tabs = new Fragment[TAB_COUNT];
    private final TextView[] tabViews = new TextView[TAB_COUNT];
    private final TextView[] badgeViews = new TextView[TAB_COUNT];
    private int currentTab = -1;
    /**
     * A tab asked for before the tabs are built is shown once they are.
     */
    private int pendingTab = -1;
    private boolean tabsReady = false;
    private boolean loggingOut = false;
    private int msgCount = 0;

    /**
     * The open home screen, or null when there is none.
     */
    public static HomeActivity get() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        mInstance = this;

        isNew = getIntent().getBooleanExtra("isNew", false);
        pendingTab = getIntent().getIntExtra("select_index", -1);

        initTabBar();

        String token = getIntent().getStringExtra("token");
        if (TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(token)) {
            login(token);
        } else {
            if (TextUtils.isEmpty(accessToken)) {
                restoreLogin();
            }
            if (TextUtils.isEmpty(accessToken)) {
                logout();
                return;
            }
            initClientMe();
        }

        // skip is 1 when the photo step of sign-up was put off with "add later".
        if (getIntent().getIntExtra("skip", 0) == 1) {
            DialogUtil.showOneActionDialog(this, getString(R.string.add_your_first_photos),
                    getString(R.string.upload_a_photo), () -> JumpUtil.jump(this, PhotoEditActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int index = intent.getIntExtra("select_index", -1);
        if (index >= 0) {
            showTab(index);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }

    private void initTabBar() {
        tabViews[TAB_MATCH] = findViewById(R.id.home_tab_match);
        tabViews[TAB_ELITE] = findViewById(R.id.home_tab_elite);
        tabViews[TAB_DATE] = findViewById(R.id.home_tab_date);
        tabViews[TAB_CHAT] = findViewById(R.id.home_tab_chat);
        tabViews[TAB_ME] = findViewById(R.id.home_tab_me);
        tabViews[TAB_EVENT] = findViewById(R.id.home_tab_event);
        badgeViews[TAB_MATCH] = findViewById(R.id.home_badge_match);
        badgeViews[TAB_ELITE] = findViewById(R.id.home_badge_elite);
        badgeViews[TAB_DATE] = findViewById(R.id.home_badge_date);
        badgeViews[TAB_CHAT] = findViewById(R.id.home_badge_chat);
        badgeViews[TAB_ME] = findViewById(R.id.home_badge_me);
        badgeViews[TAB_EVENT] = findViewById(R.id.home_badge_event);
        for (int i = 0; i < TAB_COUNT; i++) {
            final int index = i;
            // A tapped tab is shown, and reloaded when it already stood (its onRefresh loads what
            // its own start does not, such as the matchmaker chat's profile and header).
            tabViews[i].setOnClickListener(v -> showAndRefresh(index));
        }
    }

    /**
     * Signs in with the authorise token from the "token" extra, as the sign-up screens do, and
     * keeps the login for the next start.
     */
    private void login(String token) {
        DialogUtil.showLoading(this, true);
        ServerUtil.melbedexApi().login(token.replace("+", ""), "1").enqueue(new BaseCallback<Login>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showLoading(HomeActivity.this, false);
            }

            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && response.body() != null) {
                    accessToken = response.body().getAccess_token();
                    CommonServerUtil.saveLogin(response.body());
                    startChat(response.body());
                    initClientMe();
                } else {
                    logout();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                super.onFailure(call, t);
                restoreLogin();
                if (TextUtils.isEmpty(accessToken)) {
                    logout();
                } else {
                    initClientMe();
                }
            }
        });
    }

    /**
     * Reads the login the sign-in screens stored under "login". An empty or unreadable value
     * leaves accessToken as it was.
     */
    private void restoreLogin() {
        String json = PreferenceManager.getDefaultSharedPreferences(this).getString("login", "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            Login login = new Gson().fromJson(json, Login.class);
            if (login != null && !TextUtils.isEmpty(login.getAccess_token())) {
                accessToken = login.getAccess_token();
                startChat(login);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chat tabs need the member's socket. It is built here only when no sign-in screen built
     * it in this process.
     */
    private void startChat(Login login) {
        if (getApplication() instanceof ChatApplication) {
            ChatApplication app = (ChatApplication) getApplication();
            if (app.getSocket() == null) {
                app.initChat(accessToken, login.getClient_id());
            }
        }
        JPushInterface.setAlias(getApplicationContext(), 1, "client_" + login.getClient_id());
    }

    /**
     * The tabs read the member from DataCenter, so it is loaded before they are built. The site
     * settings follow, whatever the outcome.
     */
    private void initClientMe() {
        DialogUtil.showActivityLoading(this, true);
        ServerUtil.melbedexApi().getMe(accessToken).enqueue(new BaseCallback<ClientMe>() {
            @Override
            public void onServerFinished() {
                super.onServerFinished();
                DialogUtil.showActivityLoading(HomeActivity.this, false);
            }

            @Override
            public void onResponse(Call<ClientMe> call, Response<ClientMe> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && response.body() != null && response.body().getClient() != null) {
                    Client me = response.body().getClient();
                    me.setBooking(response.body().getBooking());
                    me.setStore(response.body().getStore());
                    DataCenter.getInstance().setMe(me);
                }
                initSite();
            }

            @Override
            public void onFailure(Call<ClientMe> call, Throwable t) {
                super.onFailure(call, t);
                initSite();
            }
        });
    }

    /**
     * Sets events and allow_matchmakers from the site answer for the member's region. Without an
     * answer the last values are kept.
     */
    private void initSite() {
        if (isFinishing()) {
            return;
        }
        ServerUtil.apiMelbedexCom().siteByIp().enqueue(new BaseCallback<SiteResponse>() {
            @Override
            public void onResponse(Call<SiteResponse> call, Response<SiteResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && response.body() != null) {
                    events = response.body().getEvents();
                    allow_matchmakers = response.body().getAllow_matchmakers();
                }
                initTabs();
            }

            @Override
            public void onFailure(Call<SiteResponse> call, Throwable t) {
                super.onFailure(call, t);
                initTabs();
            }
        });
    }

    /**
     * Fixes the bar for the site settings and shows the first tab: the one asked for by
     * "select_index", else the one an opened notification points at, else Chat for a new member
     * (the matchmaker's welcome messages are there), else Matches.
     */
    private void initTabs() {
        if (isFinishing() || tabsReady) {
            return;
        }
        tabsReady = true;
        findViewById(R.id.home_tab_event_layout).setVisibility(events == 1 ? View.VISIBLE : View.GONE);
        tabViews[TAB_MATCH].setText(allow_matchmakers == 1 ? "Matches" : "Search");
        // Fragments the system kept across a re-creation are reused instead of added again.
        for (int i = 0; i < TAB_COUNT; i++) {
            tabs[i] = getSupportFragmentManager().findFragmentByTag(TAB_TAG + i);
        }

        int index = pendingTab;
        if (index < 0) {
            index = getPageTab(JPushReceiver.PAGE_ID);
        }
        if (index < 0) {
            index = isNew ? TAB_CHAT : TAB_MATCH;
        }
        pendingTab = -1;
        showTab(index);
    }

    /**
     * Matches: 11 available, 12 skipped, 13, 17 and 18 invitations. Dates: 14 past dates. Other
     * pages give -1.
     */
    private int getPageTab(int pageId) {
        switch (pageId) {
            case 11:
            case 12:
            case 13:
            case 17:
            case 18:
                return TAB_MATCH;
            case 14:
                return TAB_DATE;
            default:
                return -1;
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case TAB_MATCH:
                // Where matchmakers serve members, the intros they pick; elsewhere the member's
                // own search.
                return allow_matchmakers == 1 ? new MatchFragment() : new SearchFragment();
            case TAB_ELITE:
                return new EliteFragment();
            case TAB_DATE:
                return new DateFragment();
            case TAB_EVENT:
                return new DateEventFragment();
            case TAB_CHAT:
                return allow_matchmakers == 1 ? new MatchChatFragment() : new ChatlistFragment();
            default:
                return new MeFragment();
        }
    }

    /**
     * Events is shown only where events is 1; asking for it elsewhere opens Dates.
     */
    public void showTab(int index) {
        if (index < 0 || index >= TAB_COUNT) {
            index = TAB_MATCH;
        }
        if (!tabsReady) {
            pendingTab = index;
            return;
        }
        if (index == TAB_EVENT && events != 1) {
            index = TAB_DATE;
        }
        if (index == currentTab) {
            if (index == TAB_CHAT) {
                msgCount = 0;
                setBadge(TAB_CHAT, 0);
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_COUNT; i++) {
            if (i != index && tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.home_container, tabs[index], TAB_TAG + index);
        } else {
            transaction.show(tabs[index]);
        }
        // Events may switch tabs while a screen above this one is open, after the state is saved.
        transaction.commitNowAllowingStateLoss();

        for (int i = 0; i < TAB_COUNT; i++) {
            tabViews[i].setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        if (index == TAB_CHAT) {
            msgCount = 0;
            setBadge(TAB_CHAT, 0);
        }
        currentTab = index;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void refreshTab(int index) {
        if (index >= 0 && index < TAB_COUNT && tabs[index] instanceof OnActivityInteractionListener) {
            ((OnActivityInteractionListener) tabs[index]).onRefresh();
        }
    }

    /**
     * Shows the tab and reloads it when it already existed.
     */
    private void showAndRefresh(int index) {
        boolean existed = tabsReady && tabs[index] != null;
        showTab(index);
        if (existed) {
            refreshTab(index);
        }
    }

    /**
     * A fragment reads the notification's page only when it is built, so the tab the page belongs
     * to is built again.
     */
    private void openPushPage() {
        int index = getPageTab(JPushReceiver.PAGE_ID);
        if (index < 0 || !tabsReady) {
            return;
        }
        if (tabs[index] != null) {
            getSupportFragmentManager().beginTransaction().remove(tabs[index]).commitNowAllowingStateLoss();
            tabs[index] = null;
            if (currentTab == index) {
                currentTab = -1;
            }
        }
        showTab(index);
    }

    /**
     * Hands a pending action to the matchmaker chat, which runs it once its messages are loaded.
     * Without a matchmaker chat an upgrade opens the payment screen and the rest open the chat.
     */
    private void openChatAction(int type, String clientId) {
        if (allow_matchmakers != 1) {
            if (type == MatchChatFragment.UPGRADE) {
                PaymentV6Activity.launcher.start(this, "1");
            } else {
                showAndRefresh(TAB_CHAT);
            }
            return;
        }
        MatchChatFragment.currentType = type;
        if (clientId != null) {
            MatchChatFragment.dateClientId = clientId;
        }
        showAndRefresh(TAB_CHAT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        Logger.d("home event:" + event.getType());
        switch (event.getType()) {
            case BaseEvent.MATCH:
                showTab(TAB_MATCH);
                break;
            case BaseEvent.DATE:
                showAndRefresh(TAB_DATE);
                break;
            case BaseEvent.ME:
                showTab(TAB_ME);
                break;
            case BaseEvent.LOG_OUT:
                logout();
                break;
            case BaseEvent.PUSH_OPENED:
                openPushPage();
                break;
            case BaseEvent.PAY_SUCCESS:
                refreshTab(TAB_ME);
                break;
            case BaseEvent.D_PENDING:
                refreshTab(TAB_DATE);
                break;
            case BaseEvent.CHAT:
            case BaseEvent.CHAT_LIST:
                showAndRefresh(TAB_CHAT);
                break;
            case BaseEvent.PHOTO_EDIT:
            case BaseEvent.PROFILE_EDIT:
                for (Fragment tab : tabs) {
                    if (tab instanceof OnActivityInteractionListener) {
                        ((OnActivityInteractionListener) tab).onHeadIconChanged();
                    }
                }
                refreshTab(TAB_ME);
                break;
            case BaseEvent.CHAT_UPGRADE:
                openChatAction(MatchChatFragment.UPGRADE, null);
                break;
            case BaseEvent.CHAT_SHEDULE:
                openChatAction(MatchChatFragment.SHEDULE, null);
                break;
            case BaseEvent.CHAT_DATE:
                openChatAction(MatchChatFragment.DATE,
                        event.getData() == null ? null : String.valueOf(event.getData()));
                break;
            case BaseEvent.UPDATE_PAGE:
                refreshTab(currentTab);
                break;
        }
    }

    /**
     * Drops the stored login and opens the landing screen in a new task. Several failing calls
     * can ask for this at once; only the first does it.
     */
    private void logout() {
        if (loggingOut) {
            return;
        }
        loggingOut = true;
        accessToken = null;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("login", "").commit();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("chatNotify", false).commit();
        JPushReceiver.PAGE_ID = 0;
        JPushReceiver.ACTION_ID = 0;
        Intent intent = new Intent(this, LandingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (currentTab >= 0 && tabs[currentTab] instanceof OnActivityInteractionListener
                && ((OnActivityInteractionListener) tabs[currentTab]).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    private void setBadge(int index, int count) {
        TextView badge = badgeViews[index];
        if (count > 0) {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMatchCount(int count) {
        setBadge(TAB_MATCH, count);
    }

    /**
     * One more unread chat message; the count clears when the Chat tab is shown.
     */
    @Override
    public void addMsgCount() {
        if (currentTab == TAB_CHAT && isResume()) {
            return;
        }
        msgCount++;
        setBadge(TAB_CHAT, msgCount);
    }

    @Override
    public void onDateCount(int count) {
        setBadge(TAB_DATE, count);
    }

    /**
     * tag names the tab: "match", "elite", "date", "event", "chat" or "me". Other tags are
     * ignored.
     */
    @Override
    public void showBadge(int count, String tag) {
        if (tag == null) {
            return;
        }
        switch (tag) {
            case "match":
                setBadge(TAB_MATCH, count);
                break;
            case "elite":
                setBadge(TAB_ELITE, count);
                break;
            case "date":
                setBadge(TAB_DATE, count);
                break;
            case "event":
                setBadge(TAB_EVENT, count);
                break;
            case "chat":
                msgCount = count;
                setBadge(TAB_CHAT, count);
                break;
            case "me":
                setBadge(TAB_ME, count);
                break;
        }
    }

    @Override
    public void onLogout() {
        logout();
    }

    @Override
    public void onLoadingStart() {
        DialogUtil.showActivityLoading(this, true);
    }

    @Override
    public void onLoadingEnd() {
        DialogUtil.showActivityLoading(this, false);
    }

    @Override
    public String getToken() {
        return accessToken;
    }
}
