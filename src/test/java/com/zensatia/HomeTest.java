/*
 * Robolectric tests that drive the signed-in home screen, its matches, profile, filter and My
 * tabs, against a local server whose store the tests read and change directly. Each test first
 * signs a member in through the process-wide UserViewModel and only then launches or builds
 * NewHomeActivity, since the screens read that state when they start. A test finds the visible tab
 * fragment with shown, clicks its views, and reads the screen each click starts with nextStarted;
 * it then checks the intent's target and extras or builds that screen from it. Activities built
 * with an ActivityController are destroyed at the end so they stop observing shared state.
 */
package com.zensatia;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.v5.home.NewHomeActivity;
import com.melbedex.lovestruckpremium.AttrSelectActivity;
import com.melbedex.lovestruckpremium.v5.match.MatchFilterActivity;
import com.melbedex.lovestruckpremium.v5.pay.PaymentV6Activity;
import com.melbedex.lovestruckpremium.v5.setting.SettingsActivity;
import com.melbedex.lovestruckpremium.v5.tim.NewChatActivity;
import com.melbedex.lovestruckpremium.v5.user.UserDetailsNewActivity;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.chatlist.ChatListFragment;
import app.databinding.AbstractFilterBinding;
import app.databinding.BaseTabBarBinding;
import app.databinding.ProfileContentBinding;
import app.matches.MatchListViewModel;
import app.matches.NewMatchFragment;
import dialog.FilterLimitDialog;
import me.MeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The signed-in home: its three tabs, new matches, member profiles, match filters and the My tab. */
public class HomeTest extends AppTestBase {

    /**
     * Builds the Login with Gson from JSON rather than by setters, so its fields are filled the
     * same way a response body would fill them; for 101 the JSON is
     * {"access_token":"<token>","client_id":101}, with the token taken from the server store.
     */
    private static String signIn(int clientId) {
        String token = server.store.accessTokenFor(clientId);
        Login login = new Gson().fromJson("{\"access_token\":\"" + token + "\",\"client_id\":" + clientId + "}", Login.class);
        // As the phone sign-in does: the token, then the login.
        UserViewModel.Companion.getInstance().saveAccessToken(token);
        // The key is the client id with a "login-" prefix, so 101 is saved under "login-101"; the
        // token is returned so tests can call the API as that member.
        UserViewModel.Companion.getInstance().saveLogin("login-" + clientId, login);
        return token;
    }

    /** Signs in and lets the app fetch the member, as the My tab does. */
    private static String signInKnown(int clientId) {
        // Unlike signIn, this also loads the member and blocks until UserViewModel holds a client,
        // so screens launched next already see the member's data.
        String token = signIn(clientId);
        UserViewModel.Companion.getInstance().fetchMeOnce();
        waitFor(() -> UserViewModel.Companion.getInstance().getClient() != null);
        return token;
    }

    /** The ethnicities the member's saved filters ask for, as the server holds them. */
    private static String savedEthnicities(String token) {
        try {
            // Reads the filters from the API, not from the screen, so the check proves what was
            // stored; the IOException becomes an AssertionError so the method can be called inside
            // a waitFor lambda, which cannot throw checked exceptions.
            return ServerUtil.melbedexApi().getFilters(token).execute().body().getRequirement().getEthnicity_ids();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only the fragment that is added, not hidden, and in the llFragmentView container counts, so
     * tab fragments that are only hidden are skipped; null when none matches, which makes the
     * callers' instanceof checks fail instead of throwing.
     */
    private static Fragment shown(NewHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.llFragmentView) return f;
        }
        return null;
    }

    @Test
    public void tabsShowTheirFragments() {
        signIn(101);
        // setup() runs create, start and resume; the controller is kept so the activity can be
        // torn down at the end.
        ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class).setup();
        NewHomeActivity home = controller.get();
        showWindow(home);
        assertTrue(shown(home) instanceof NewMatchFragment);
        home.findViewById(R.id.clChat).performClick();
        // Each tab switch is awaited rather than checked at once, since the fragment change need
        // not happen inside performClick.
        waitFor(() -> shown(home) instanceof ChatListFragment);
        home.findViewById(R.id.clMy).performClick();
        waitFor(() -> shown(home) instanceof MeFragment);
        home.findViewById(R.id.clHome).performClick();
        waitFor(() -> shown(home) instanceof NewMatchFragment);
        controller.pause().stop().destroy();
    }

    @Test
    public void skipShowsTheNextCardAndAFirstMessageOpensTheChat() {
        signInKnown(103);
        NewHomeActivity home = launch(NewHomeActivity.class, null);
        NewMatchFragment matches = (NewMatchFragment) shown(home);
        ProfileContentBinding card = matches.binding.llRecommendMatchInfo;
        // A title longer than two characters means the card has been filled with a member, not
        // left empty.
        waitFor(() -> card.basicsTitleText.getText().length() > 2);
        String first = card.basicsTitleText.getText().toString();
        // The skipped member's id is read before the tap, because afterwards the view model points
        // at the next target.
        int skipped = new ViewModelProvider(matches).get(MatchListViewModel.class).getCurrentTargetClient().getClient_id();

        card.ivNext.performClick();
        waitFor(() -> !card.basicsTitleText.getText().toString().equals(first));
        // Opened again once the skip is stored, the home shows a match not yet viewed, not the skipped one.
        waitFor(() -> introStatus(103, skipped) == 2);
        NewHomeActivity again = launch(NewHomeActivity.class, null);
        ProfileContentBinding next = ((NewMatchFragment) shown(again)).binding.llRecommendMatchInfo;
        waitFor(() -> next.basicsTitleText.getText().length() > 2);
        String second = next.basicsTitleText.getText().toString();
        assertNotEquals(first, second);
        // Titles are the first name followed by a comma, so "Tom, 30" gives "Tom".
        String name = second.substring(0, second.indexOf(','));

        next.ivStartMessage.performClick();
        // The most recently shown dialog is the first-message dialog opened by the tap above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.tvTabBarTitle).isShown());
        ((EditText) dialog.findViewById(R.id.etInput)).setText("Hello " + name);
        dialog.findViewById(R.id.btnSend).performClick();
        Intent chat = nextStarted(again);
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        String target = chat.getStringExtra("userId");
        // The chat's mId is "c_" plus the userId extra, so userId "201" must come with mId
        // "c_201".
        assertEquals("c_" + target, chat.getStringExtra("mId"));
        // The message must also exist on the server, not only in the opened chat.
        assertFalse(server.store.messagesBetween(103, Integer.parseInt(target)).isEmpty());
    }

    @Test
    public void aMemberFromTheGridShowsTheirProfileAndStartsAChat() {
        // A member with matches and no intro yet, signed in as the splash leaves them: past the
        // last new match's card, the grid shows.
        signIn(106);
        NewHomeActivity home = launch(NewHomeActivity.class, null);
        NewMatchFragment matches = (NewMatchFragment) shown(home);
        ProfileContentBinding shownCard = matches.binding.llRecommendMatchInfo;
        waitFor(() -> shownCard.basicsTitleText.getText().length() > 2);
        // Taps next until the grid replaces the cards; each wait also ends when the grid appears,
        // because the tap that reveals it leaves the title unchanged.
        while (matches.binding.refreshLayout.getVisibility() != View.VISIBLE) {
            String before = shownCard.basicsTitleText.getText().toString();
            shownCard.ivNext.performClick();
            waitFor(() -> !shownCard.basicsTitleText.getText().toString().equals(before)
                    || matches.binding.refreshLayout.getVisibility() == View.VISIBLE);
            // The button takes one tap in 300 ms, by the wall clock.
            long ready = System.currentTimeMillis() + 300;
            waitFor(() -> System.currentTimeMillis() > ready);
        }
        RecyclerView grid = matches.binding.refreshLayout.getRecyclerView();
        // The grid as the window lays it out shows the members, not the empty list's notice.
        waitFor(() -> grid.getChildCount() > 1 && grid.getChildAt(0).findViewById(R.id.thumb) != null);
        // The first laid-out child is a member cell, as the wait above ensures, so its thumbnail
        // opens that member's profile.
        grid.getChildAt(0).findViewById(R.id.thumb).performClick();
        Intent details = nextStarted(home);
        assertEquals(UserDetailsNewActivity.class.getName(), details.getComponent().getClassName());

        UserDetailsNewActivity profile = launch(UserDetailsNewActivity.class, details);
        // The activity's binding is recovered from the first child of the content frame, which is
        // the inflated data-binding root.
        ProfileContentBinding card = ((BaseTabBarBinding) DataBindingUtil.getBinding(
                ((android.view.ViewGroup) profile.findViewById(android.R.id.content)).getChildAt(0))).llRecommendMatchInfo;
        // The expected name comes from the server's record for the id the grid passed, so the
        // check does not depend on the order of members.
        String name = server.store.member(Integer.parseInt(details.getStringExtra("id"))).get("first_name").getAsString();
        waitFor(() -> card.basicsTitleText.getText().toString().startsWith(name + ","));
        assertEquals(View.GONE, card.tvNoLongerAvailable.getVisibility());

        card.ivStartMessage.performClick();
        Intent chat = nextStarted(profile);
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("c_" + details.getStringExtra("id"), chat.getStringExtra("mId"));
        // Starting the chat also finishes the profile screen.
        assertTrue(profile.isFinishing());
    }

    private static AbstractFilterBinding filtersOf(MatchFilterActivity screen) {
        AbstractFilterBinding filters = DataBindingUtil.getBinding(
                ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        // The switches answer once the saved filters and attribute lists are shown.
        waitFor(() -> filters.matchContentView.getText().toString().endsWith("/3"));
        return filters;
    }

    /** Opens the match filters from the matches tab, as the member does. */
    private static ActivityController<MatchFilterActivity> openFilters() {
        NewHomeActivity home = launch(NewHomeActivity.class, null);
        ((NewMatchFragment) shown(home)).binding.icon1.performClick();
        Intent intent = nextStarted(home);
        assertEquals(MatchFilterActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent so the filter screen gets exactly the extras the matches
        // tab gave it.
        ActivityController<MatchFilterActivity> filters = Robolectric.buildActivity(MatchFilterActivity.class, intent).setup();
        showWindow(filters.get());
        return filters;
    }

    @Test
    public void aSavedFilterChangesTheMatches() {
        String token = signInKnown(101);
        ActivityController<MatchFilterActivity> controller = openFilters();
        MatchFilterActivity screen = controller.get();
        AbstractFilterBinding filters = filtersOf(screen);

        // Ethnicity on: with no value yet, its list opens.
        filters.ethLayout.performClick();
        Intent pick = nextStarted(screen);
        assertEquals(AttrSelectActivity.class.getName(), pick.getComponent().getClassName());
        ActivityController<AttrSelectActivity> list = Robolectric.buildActivity(AttrSelectActivity.class, pick).setup();
        // The filter screen is paused and stopped as it would be with the attribute list in front
        // of it; it is restarted and resumed below once the list closes.
        controller.pause().stop();
        RecyclerView rows = list.get().findViewById(R.id.rl_attr);
        // The list is measured and laid out by hand, because without a layout pass the
        // RecyclerView has no child rows to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if ("Caucasian".equals(((TextView) row.findViewById(R.id.item_tv_attrselect)).getText().toString())) {
                row.findViewById(R.id.item_attrselect).performClick();
            }
        }
        list.get().onBackPressed();
        list.pause().stop().destroy();
        controller.restart().start().resume();
        // Waits until the server holds the new ethnicity choice, so the matches loaded next are
        // filtered by it.
        waitFor(() -> "2".equals(savedEthnicities(token)));

        // The matches tab opened again shows only the Caucasian member.
        NewHomeActivity home = launch(NewHomeActivity.class, null);
        ProfileContentBinding card = ((NewMatchFragment) shown(home)).binding.llRecommendMatchInfo;
        // With the filter saved, Tom's card comes first, and one skip leaves no card, so the grid
        // shows.
        waitFor(() -> card.basicsTitleText.getText().toString().startsWith("Tom,"));
        card.ivNext.performClick();
        waitFor(() -> ((NewMatchFragment) shown(home)).binding.refreshLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSavedRelationshipFilterStaysOnWhenTheFiltersOpen() throws Exception {
        String token = signInKnown(104);
        java.util.Map<String, String> saved = new java.util.HashMap<>();
        saved.put("relationship_status_ids", "1");
        saved.put("relationship_status_importance_id", "1");
        // The filter is saved through the API before the screen opens, so the screen must show
        // state it did not set itself.
        assertTrue(ServerUtil.melbedexApi().saveFilters(token, saved).execute().isSuccessful());
        MatchFilterActivity screen = openFilters().get();
        AbstractFilterBinding filters = filtersOf(screen);
        assertTrue(filters.switchRelation.isChecked());
        waitFor(() -> filters.relationLabel.getText().toString().startsWith("Never married"));
        // Opening the screen must not change the stored importance.
        assertEquals(1, server.store.requirementFor(104).get("relationship_status_importance_id").getAsInt());
    }

    @Test
    public void aFourthFilterShowsTheLimitAndStaysOff() {
        signInKnown(107);
        MatchFilterActivity screen = openFilters().get();
        AbstractFilterBinding filters = filtersOf(screen);
        // The religion row turns on its own switch alone, and with no value yet opens its own list.
        filters.religionLayout.performClick();
        Intent pick = nextStarted(screen);
        // The list opened is titled with the religion string resource; 0 is the default if the
        // extra is missing.
        assertEquals(R.string.religion, pick.getIntExtra("title", 0));
        assertTrue(filters.switchReligion.isChecked());
        assertFalse(filters.switchRelation.isChecked() || filters.switchPlan.isChecked());
        // Together with religion these make three filters, the full count.
        filters.switchHeight.performClick();
        filters.switchDrink.performClick();
        waitFor(() -> filters.matchContentView.getText().toString().equals("3/3"));

        filters.switchSmoke.performClick();
        // A fourth switch flips back off and the limit dialog shows, leaving the count at 3/3.
        waitFor(() -> !filters.switchSmoke.isChecked());
        assertTrue(ShadowDialog.getLatestDialog() instanceof FilterLimitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("3/3", filters.matchContentView.getText().toString());
    }

    @Test
    public void aFilterWithoutMembershipOpensThePayment() {
        signInKnown(102);
        MatchFilterActivity screen = openFilters().get();
        AbstractFilterBinding filters = filtersOf(screen);
        // Member 102 has no membership, so turning on a filter opens the payment screen and the
        // switch reverts.
        filters.switchHeight.performClick();
        Intent payment = nextStarted(screen);
        assertEquals(PaymentV6Activity.class.getName(), payment.getComponent().getClassName());
        waitFor(() -> !filters.switchHeight.isChecked());
    }

    /** Member 105's home, shown on its My tab; closed by the caller. */
    private static ActivityController<NewHomeActivity> myTabOf105() {
        // Signs in without fetching the member, since the My tab fetches it itself.
        signIn(105);
        ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class).setup();
        showWindow(controller.get());
        controller.get().findViewById(R.id.clMy).performClick();
        return controller;
    }

    @Test
    public void myTabShowsTheMemberAndOpensSettings() {
        ActivityController<NewHomeActivity> controller = myTabOf105();
        NewHomeActivity home = controller.get();
        MeFragment me = (MeFragment) shown(home);
        waitFor(() -> me.binding.nameText.getText().toString().startsWith("Nok, "));
        // The footer row opens the settings screen.
        me.binding.footerLayout.performClick();
        Intent settings = nextStarted(home);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The tab observes the process-wide member: closed, so later tests' fetches don't reach it.
        controller.pause().stop().destroy();
    }

    @Test
    public void myTabHidesItsPerksWhenTheRefetchedMemberHasNone() {
        ActivityController<NewHomeActivity> controller = myTabOf105();
        MeFragment me = (MeFragment) shown(controller.get());
        // Waits for the perks row to show first, so its later hiding is a change caused by the
        // refetch.
        waitFor(() -> me.binding.secondRow.getVisibility() == View.VISIBLE);
        // The member moved meanwhile to a level that has no perks left to offer; the member is
        // fetched again, as the settings' pause and resume do.
        server.store.member(105).addProperty("membership_level_id", 6);
        // Refetching updates the shared member that the tab observes, which drives the row's
        // visibility.
        UserViewModel.Companion.getInstance().fetchMeOnce();
        waitFor(() -> me.binding.secondRow.getVisibility() == View.GONE);
        controller.pause().stop().destroy();
    }
}
