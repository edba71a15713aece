/*
 * Robolectric tests cover the older home's member lists: matchmaker intros in MatchFragment,
 * search results in SearchFragment, elites in EliteFragment, and the member detail page. Each test
 * signs a member in, opens a tab, waits through loadedList for a settled list, then acts on rows
 * and dialogs. Results are checked against the fragment's own data (currentData, currentType) and
 * against the backend, through store lookups or direct ServerUtil API calls. Some tests change
 * backend state through the API before the screen opens, and the age filter test restores it in a
 * finally block.
 */
package com.zensatia;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melbedex.lovestruckpremium.ChatDetailActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.UserDetailActivity;
import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.fra.EliteFragment;
import com.melbedex.lovestruckpremium.fra.MatchFragment;
import com.melbedex.lovestruckpremium.fra.SearchFragment;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.server.response.SearchResponse;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older home's member lists: curated matches, search, elites, and a member's detail page. */
public class OlderMatchTest extends AppTestBase {

    /**
     * The fragment's view must already be created. The list is returned laid out, so its visible
     * rows can be reached with getChildAt.
     */
    private static RecyclerView loadedList(Fragment tab, int id) {
        RecyclerView list = tab.getView().findViewById(id);
        // The tab loads again when it resumes: the list the test reads is the last one loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && !backendCallsRunning());
        layoutList(list);
        return list;
    }

    /**
     * A linear scan that returns true at the first entry whose target_user_id equals memberId. An
     * empty list gives false.
     */
    private static boolean holds(List<Match> matches, int memberId) {
        for (Match m : matches) if (m.getTarget_user_id() == memberId) return true;
        return false;
    }

    /** Member 107 signs in on a phone in their city, where matchmakers serve members: the first tab holds the intros they picked. */
    private static MatchFragment matchmakersIntrosOf107() throws Exception {
        // The phone's city is set to member 107's city_id before sign-in, which puts 107 where
        // matchmakers serve.
        System.setProperty("backend.city", server.store.member(107).get("city_id").getAsString());
        signInOlder(107);
        return (MatchFragment) shownTab(olderHome(HomeActivity.TAB_MATCH));
    }

    @Test
    public void aSkippedMatchMovesToTheSkippedTab() throws Exception {
        MatchFragment tab = matchmakersIntrosOf107();
        RecyclerView list = loadedList(tab, R.id.rv_match_list);
        int id = tab.currentData.get(0).getTarget_user_id();

        // The delete button asks through an AlertDialog. Accepting removes the member from
        // currentData and sets their intro status to 4 in the store.
        list.getChildAt(0).findViewById(R.id.item_date_del).performClick();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !holds(tab.currentData, id));
        assertEquals(4, introStatus(107, id));

        // rl_datetype2 switches the tab to the DECL list, where the skipped member must appear
        // again.
        tab.getView().findViewById(R.id.rl_datetype2).performClick();
        waitFor(() -> tab.currentType == MatchFragment.DECL && holds(tab.currentData, id));
    }

    @Test
    public void aPhotoVerifiedMatchShowsTheVerifyMark() throws Exception {
        MatchFragment tab = matchmakersIntrosOf107();
        RecyclerView list = loadedList(tab, R.id.rv_match_list);

        // Only rows bound to a valid adapter position are checked. For each one, the mark must be
        // VISIBLE exactly when photo_verified is 1. sawVerified makes the test fail if no verified
        // row was on screen, so it cannot pass without checking a single mark.
        boolean sawVerified = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int at = list.getChildAdapterPosition(row);
            if (at < 0 || at >= tab.currentData.size()) continue;
            boolean verified = tab.currentData.get(at).getPhoto_verified() == 1;
            sawVerified |= verified;
            assertEquals(verified ? View.VISIBLE : View.GONE, row.findViewById(R.id.item_date_verifymark).getVisibility());
        }
        assertTrue(sawVerified);
    }

    @Test
    public void aSearchThatFindsNoOneSaysSo() throws Exception {
        String token = signInOlder(103);
        // An age range of 60 to 70 is saved through the API so the search finds nobody. The
        // finally block restores 18 to 99 even when an assertion fails, so later tests that use
        // the same store see the wide range.
        java.util.Map<String, String> ages = new java.util.HashMap<>();
        ages.put("age_range_min", "60");
        ages.put("age_range_max", "70");
        assertTrue(ServerUtil.melbedexApi().saveFilters(token, ages).execute().isSuccessful());
        try {
            HomeActivity home = olderHome(HomeActivity.TAB_MATCH);
            SearchFragment tab = (SearchFragment) shownTab(home);
            TextView empty = tab.getView().findViewById(R.id.tv_empty);
            // A non-null currentData means the search reply has arrived. With no matches, tv_empty
            // must be visible and show the empty_search string.
            waitFor(() -> tab.currentData != null);
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals(home.getString(R.string.empty_search), empty.getText().toString());
        } finally {
            ages.put("age_range_min", "18");
            ages.put("age_range_max", "99");
            ServerUtil.melbedexApi().saveFilters(token, ages).execute();
        }
    }

    @Test
    public void aSearchedMemberIsSkipped() throws Exception {
        String token = signInOlder(106);
        HomeActivity home = olderHome(HomeActivity.TAB_MATCH);
        SearchFragment tab = (SearchFragment) shownTab(home);
        RecyclerView list = loadedList(tab, R.id.rv_elite);
        // The id and size are captured first, so the skip can be checked as exactly one entry
        // fewer.
        int id = tab.currentData.get(0).getClient_id();
        int count = tab.currentData.size();

        list.getChildAt(0).findViewById(R.id.skip).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        // In the skip dialog, the upgrade_diamond view is the one that confirms the skip.
        sure.findViewById(R.id.upgrade_diamond).performClick();
        waitFor(() -> tab.currentData.size() == count - 1);

        boolean still = false;
        // Only the first page of 20 from the requirement match list is fetched. The skipped id
        // must not be in it.
        for (SearchResponse.MatchesBean m : ServerUtil.apiMelbedexCom().getRequirementMatchList(token, 1, 20).execute().body().getMatches()) {
            still |= m.getClient_id() == id;
        }
        assertFalse(still);
    }

    @Test
    public void searchCellsScrolledIntoViewTagOnlyEliteMatches() throws Exception {
        signInOlder(106);
        HomeActivity home = olderHome(HomeActivity.TAB_MATCH);
        SearchFragment tab = (SearchFragment) shownTab(home);
        RecyclerView list = loadedList(tab, R.id.rv_elite);
        // A phone-high grid, so cells scrolled off are reused for the matches scrolled in.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 600);
        boolean sawElite = false;
        for (int step = 0; step < 30; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View cell = list.getChildAt(i);
                int at = list.getChildAdapterPosition(cell);
                if (at < 0 || at >= tab.currentData.size()) continue;
                boolean elite = tab.currentData.get(at).getRating_level_id() >= 2;
                sawElite |= elite;
                assertEquals(elite ? home.getString(R.string.elite) : "", ((TextView) cell.findViewById(R.id.item_usertag)).getText().toString());
            }
            list.scrollBy(0, 120);
        }
        assertTrue(sawElite);
    }

    @Test
    public void aMemberOpenedFromSearchIsSkippedOnTheDetailPage() throws Exception {
        String token = signInOlder(102);
        // The target is the first member on page one of the API's match list, read before the
        // screen opens.
        int id = ServerUtil.apiMelbedexCom().getRequirementMatchList(token, 1, 20).execute().body().getMatches().get(0).getClient_id();
        // That member has asked to meet me, before the list loads: the tab reloads it when it resumes.
        assertTrue(ServerUtil.apiMelbedexCom().actionNewDate(server.store.accessTokenFor(id), "request", 102).execute().isSuccessful());
        HomeActivity home = olderHome(HomeActivity.TAB_MATCH);
        SearchFragment tab = (SearchFragment) shownTab(home);
        RecyclerView list = loadedList(tab, R.id.rv_elite);
        int at = 0;
        while (tab.currentData.get(at).getClient_id() != id) at++;
        String name = tab.currentData.get(at).getFirst_name();

        list.getChildAt(at).findViewById(R.id.item_date).performClick();
        Intent next = nextStarted(home);
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        UserDetailActivity detail = launch(UserDetailActivity.class, next);
        View skip = detail.findViewById(R.id.skip);
        // The skip button is awaited because it becomes visible only after the detail loads. The
        // name-and-age line must begin with the first name shown in the list.
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) detail.findViewById(R.id.detail_date_nameage)).getText().toString()
                .startsWith(name));

        skip.performClick();
        // After the skip, the intro status becomes 4, the same value the skipped-tab test expects,
        // and the button hides.
        waitFor(() -> introStatus(102, id) == 4);
        waitFor(() -> skip.getVisibility() == View.GONE);
    }

    @Test
    public void anEliteIsInvitedWithADateMessage() throws Exception {
        signInOlder(101);
        HomeActivity home = olderHome(HomeActivity.TAB_ELITE);
        EliteFragment tab = (EliteFragment) shownTab(home);
        RecyclerView list = loadedList(tab, R.id.rv_elite);
        int id = tab.currentData.get(0).getClient_id();

        // The invite dialog holds a content_et text field, and its start_date view sends the
        // message and opens the chat.
        list.getChildAt(0).findViewById(R.id.item_date_request).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.content_et)).setText("Dinner on Friday?");
        invite.findViewById(R.id.start_date).performClick();

        Intent chat = nextStarted(home);
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The last message stored between 101 and the elite must carry the typed text. Its payload
        // must be JSON containing is_date_chat set to "1".
        List<JsonObject> sent = server.store.messagesBetween(101, id);
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals("Dinner on Friday?", last.get("msg").getAsString());
        assertTrue(last.get("payload").getAsString().contains("\"is_date_chat\":\"1\""));
    }

    @Test
    public void anEmptyInviteIsNotSent() throws Exception {
        signInOlder(104);
        HomeActivity home = olderHome(HomeActivity.TAB_ELITE);
        EliteFragment tab = (EliteFragment) shownTab(home);
        RecyclerView list = loadedList(tab, R.id.rv_elite);
        int id = tab.currentData.get(0).getClient_id();
        // The message count taken before the click lets the end of the test prove that nothing was
        // added.
        int before = server.store.messagesBetween(104, id).size();

        list.getChildAt(0).findViewById(R.id.item_date_request).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        invite.findViewById(R.id.start_date).performClick();
        // Idling the main looper runs any posted work before the toast and the store are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The exact toast text is required. The dialog must stay open so the member can type
        // something.
        assertEquals("請填寫發送內容！", latestToastText());
        assertTrue(invite.isShowing());
        assertEquals(before, server.store.messagesBetween(104, id).size());
    }

    @Test
    public void anEmptyInviteLeavesNoLoadingSpinnerOver() throws Exception {
        signInOlder(104);
        HomeActivity home = olderHome(HomeActivity.TAB_ELITE);
        EliteFragment tab = (EliteFragment) shownTab(home);
        RecyclerView list = loadedList(tab, R.id.rv_elite);

        list.getChildAt(0).findViewById(R.id.item_date_request).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        invite.findViewById(R.id.start_date).performClick();

        // The spinner is checked straight after the click, with no idling of the looper.
        assertEquals("請填寫發送內容！", latestToastText());
        // Nothing was sent, so no reply will hide the spinner later: the send must hide it.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof dialog.LoadingDialog) assertFalse(shown.isShowing());
        }
    }
}
