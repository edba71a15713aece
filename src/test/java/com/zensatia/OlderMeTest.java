/*
 * Robolectric tests cover the older Me page, the match filter screen, the matchmaker trial, a web
 * tab and the welcome screen. The filter tests drive activity lifecycles by hand with
 * ActivityController, lay out the window, and send real down/up touch events through tap instead
 * of performClick. Those tests then poll the backend store until the saved requirement matches.
 * The other tests launch a screen, click one control, and check the intent it starts, the text it
 * shows, or the messages the backend stored.
 */
package com.zensatia;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melbedex.lovestruckpremium.AttrSelectActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.MatchFilterActivity;
import com.melbedex.lovestruckpremium.MatchMakerActivity;
import com.melbedex.lovestruckpremium.MatchMakerWorkActivity;
import com.melbedex.lovestruckpremium.MeActivity;
import com.melbedex.lovestruckpremium.SettingsActivity;
import com.melbedex.lovestruckpremium.WelcomeActivity;
import com.melbedex.lovestruckpremium.fra.TabFragment;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.ClientMe;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older Me page, match filters, matchmakers, web tabs and welcome screen. */
public class OlderMeTest extends AppTestBase {

    /** A finger's tap: down and up at the view's middle. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Both events share one timestamp and use coordinates in the view's own frame, half its
        // width and height. An unlaid-out view has zero size, so both would land at 0,0.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // Recycling returns the events to MotionEvent's pool once both have been dispatched.
        down.recycle();
        up.recycle();
    }

    private static void layout(View view) {
        // Width is exactly 480 pixels and height at most 4000. The view is then laid out at its
        // measured height, so its children get real sizes for tap to hit.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms milliseconds, running every task that falls due
        // in that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    @Test
    public void aFilterTurnedOnAndChosenIsSaved() throws Exception {
        signInOlder(201);
        ActivityController<MatchFilterActivity> filters = Robolectric.buildActivity(MatchFilterActivity.class).setup();
        showWindow(filters.get());
        View form = filters.get().findViewById(R.id.filter_view);
        waitFor(() -> form.getVisibility() == View.VISIBLE);
        // 600 ms pass before the tap, so tasks posted with a delay while the form appears have
        // run.
        idle(600);

        SwitchButton ethnicity = filters.get().findViewById(R.id.switch_eth);
        // The decor view is laid out so the switch has a size and tap can hit its middle.
        layout(filters.get().getWindow().getDecorView());
        tap(ethnicity);
        waitFor(() -> server.store.requirementFor(201).has("ethnicity_importance_id")
                && server.store.requirementFor(201).get("ethnicity_importance_id").getAsInt() == 1);
        assertTrue(ethnicity.isChecked());

        // The row has no value yet, so its selector opens.
        Intent select = nextStarted(filters.get());
        assertEquals(AttrSelectActivity.class.getName(), select.getComponent().getClassName());
        // The filter screen is paused while the selector runs, the way it would be under another
        // activity. The selector is then finished and driven through pause, stop and destroy, and
        // the filter screen is resumed to handle the return.
        filters.pause();
        ActivityController<AttrSelectActivity> choices = Robolectric.buildActivity(AttrSelectActivity.class, select).setup();
        showWindow(choices.get());
        RecyclerView list = choices.get().findViewById(R.id.rl_attr);
        layout(list);
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.item_tv_attrselect)).getText().toString();
        list.getChildAt(0).findViewById(R.id.item_attrselect).performClick();
        choices.get().finish();
        choices.pause().stop().destroy();
        filters.resume();

        // The ternary gives null while ethnicity_ids is absent, so the poll stays false without
        // calling get on a missing key.
        waitFor(() -> "1".equals(server.store.requirementFor(201).has("ethnicity_ids") ? server.store.requirementFor(201).get("ethnicity_ids").getAsString() : null));
        TextView shown = filters.get().findViewById(R.id.filter_eth_tv);
        waitFor(() -> first.equals(shown.getText().toString()));
    }

    @Test
    public void aSixthFilterIsRefusedWithATip() throws Exception {
        signInOlder(203);
        java.util.Map<String, String> five = new java.util.HashMap<>();
        // Five flags are set to "1" and three id lists to "1". The screen then counts five of five
        // filters, which the wait below checks as "5/5".
        for (String on : new String[]{"height_importance_id", "must_be_verified", "religion_importance_id", "smoking_importance_id", "drinking_importance_id"}) five.put(on, "1");
        for (String ids : new String[]{"religion_ids", "smoking_ids", "drinking_ids"}) five.put(ids, "1");
        // The filters are saved with the static HomeActivity.accessToken as the member's token.
        assertTrue(ServerUtil.melbedexApi().saveFilters(HomeActivity.accessToken, five).execute().isSuccessful());

        MatchFilterActivity filters = launch(MatchFilterActivity.class, null);
        View form = filters.findViewById(R.id.filter_view);
        TextView count = filters.findViewById(R.id.filter_basicindex);
        waitFor(() -> form.getVisibility() == View.VISIBLE && count.getText().toString().endsWith("5/5"));
        idle(600);

        SwitchButton ethnicity = filters.findViewById(R.id.switch_eth);
        layout(filters.getWindow().getDecorView());
        tap(ethnicity);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The tip's message must be the filter7 string, and the switch must turn itself back off.
        assertEquals(filters.getString(R.string.filter7), ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        waitFor(() -> !ethnicity.isChecked());
        // Idling one second lets any delayed save reach the store. A missing key is read as 0, so
        // the expected 0 shows that nothing was saved.
        idle(1000);
        assertEquals(0, server.store.requirementFor(203).has("ethnicity_importance_id") ? server.store.requirementFor(203).get("ethnicity_importance_id").getAsInt() : 0);
    }

    @Test
    public void mePageShowsTheMemberAndOpensSettings() throws Exception {
        signInOlder(201);
        com.melbedex.lovestruckpremium.data.profile.Client me = DataCenter.getInstance().getMe();
        MeActivity screen = launch(MeActivity.class, null);
        TextView nameAge = screen.findViewById(R.id.me_nameage);
        // The expected text is the username and age joined by ", ", with a trailing comma.
        String shown = me.getUsername() + ", " + me.getAge() + ",";
        waitFor(() -> shown.equals(nameAge.getText().toString()));
        // The membership label shows the signed-in member's id, 201.
        assertEquals("201", ((TextView) screen.findViewById(R.id.me_membership)).getText().toString());

        screen.findViewById(R.id.me_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void matchmakerTrialStartsTheAutoChatAndOpensTheHome() throws Exception {
        signInOlder(205);
        // The system account's id comes from the store's seed. The trial must leave at least one
        // message between 205 and that account.
        int system = server.store.seed.get("system_client_id").getAsInt();
        MatchMakerActivity intro = launch(MatchMakerActivity.class, null);
        intro.findViewById(R.id.matchmaker_trial).performClick();
        Intent work = nextStarted(intro);
        assertEquals(MatchMakerWorkActivity.class.getName(), work.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        MatchMakerWorkActivity screen = launch(MatchMakerWorkActivity.class, work);
        screen.findViewById(R.id.matchmaker_trial).performClick();
        Intent home = nextStarted(screen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries isNew set to true, and the home opened with it must settle on
        // TAB_CHAT.
        assertTrue(home.getBooleanExtra("isNew", false));
        assertTrue(server.store.messagesBetween(205, system).size() > 0);
        HomeActivity shown = launch(HomeActivity.class, home);
        waitFor(() -> shown.getCurrentTab() == HomeActivity.TAB_CHAT);
    }

    @Test
    public void webTabLoadsItsPage() throws Exception {
        signInOlder(101);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        Bundle args = new Bundle();
        // The fragment gets TYEP_INTROS as its content and a loopback URL with the test server's
        // port and the member's token.
        args.putInt(TabFragment.CONTENT, TabFragment.TYEP_INTROS);
        TabFragment tab = new TabFragment();
        tab.setArguments(args);
        String url = "http://127.0.0.1:" + server.port() + "/intros?token=" + HomeActivity.accessToken;
        tab.setUrl(url);
        // commitNow attaches the fragment at once, so getView is non-null on the next lines.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // onRefresh loads the page, which the WebView's shadow records as its last loaded URL.
        tab.onRefresh();
        WebView web = tab.getView().findViewById(R.id.frg_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(home.getString(R.string.title_matches), ((TextView) tab.getView().findViewById(R.id.tv_title)).getText().toString());
        // Clearing the started intents makes the next one the Me page opened by the head icon.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab.getView().findViewById(R.id.titlebar_headicon).performClick();
        assertEquals(MeActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void welcomeShowsMembersAndItsUpgradeOpensTheMatchmakers() throws Exception {
        signInOlder(201);
        WelcomeActivity screen = launch(WelcomeActivity.class, null);
        View preview = screen.findViewById(R.id.preview);
        // The preview shows once members load. Its first item's name line must be non-empty, and
        // upgrade_diamond must open MatchMakerWorkActivity.
        waitFor(() -> preview.getVisibility() == View.VISIBLE);
        TextView first = screen.findViewById(R.id.preview_item1).findViewById(R.id.item_date_nameage);
        assertTrue(first.getText().length() > 0);
        screen.findViewById(R.id.upgrade_diamond).performClick();
        assertEquals(MatchMakerWorkActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
