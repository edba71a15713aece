/*
 * Robolectric tests drive the older home screen against a local test backend. Each test signs a
 * member in, opens HomeActivity on one tab, clicks through rows and dialogs, then checks both the
 * screen and the records in server.store. The tests cover tab selection and log-out, joining and
 * cancelling event 1, the purchase page shown when a join is refused, and inviting a suggested
 * match through the date, venue and confirm screens. Asynchronous replies are awaited by polling
 * with waitFor, and lists go through layoutList before their rows are read with getChildAt.
 */
package com.zensatia;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.LandingActivity;
import com.melbedex.lovestruckpremium.MatchFilterActivity;
import com.melbedex.lovestruckpremium.event.BaseEvent;
import com.melbedex.lovestruckpremium.fra.DateEventFragment;
import com.melbedex.lovestruckpremium.fra.DateFragment;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.v4.SelectDateActivity;
import com.melbedex.lovestruckpremium.v4.SelectRegionActivity;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older home (HomeActivity and its fra tabs), its events, filters and date invites. */
public class OlderHomeTest extends AppTestBase {

    @Test
    public void homeShowsTheAskedTabAndLogOutReturnsToTheLanding() throws Exception {
        signInOlder(101);
        HomeActivity home = olderHome(HomeActivity.TAB_DATE);
        assertEquals(HomeActivity.TAB_DATE, home.getCurrentTab());
        assertTrue(shownTab(home) instanceof DateFragment);

        // The log-out is posted as a BaseEvent on the default EventBus instead of being clicked.
        // The home is expected to answer by starting the landing screen and finishing itself.
        EventBus.getDefault().post(new BaseEvent<>(BaseEvent.LOG_OUT));
        Intent next = nextStarted(home);
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void anEventIsJoinedAndThenCancelled() throws Exception {
        signInOlder(101);
        HomeActivity home = olderHome(HomeActivity.TAB_EVENT);
        assertEquals(HomeActivity.TAB_EVENT, home.getCurrentTab());
        DateEventFragment tab = (DateEventFragment) shownTab(home);
        RecyclerView list = tab.getView().findViewById(R.id.rv_date_list);
        // Rows exist only once an adapter is set and holds items. layoutList then gives them
        // views, so getChildAt(0) below returns a row instead of null.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layoutList(list);

        list.getChildAt(0).findViewById(R.id.item_dateevent_join).performClick();
        // In the dialog opened by the join button, the item_date_rechedule view confirms the join.
        // The test then polls the store until member 101 is among event 1's joiners.
        Dialog join = ShadowDialog.getLatestDialog();
        join.findViewById(R.id.item_date_rechedule).performClick();
        waitFor(() -> joined(1).contains(101));

        // After the join the list changes, so the test waits for the tv_yourevent marker on the
        // first row. It lays the list out again because the rows may have been rebound.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_yourevent).getVisibility() == View.VISIBLE);
        layoutList(list);
        list.getChildAt(0).performClick();
        // Clicking a row shows the date_datedetail panel inside the same fragment; no new activity
        // is started.
        View detail = tab.getView().findViewById(R.id.date_datedetail);
        assertEquals(View.VISIBLE, detail.getVisibility());
        detail.findViewById(R.id.item_dateevent_confirm).performClick();
        // Confirming in the panel asks again through an AlertDialog. Its positive button cancels
        // the join, after which 101 leaves the joiners and the panel hides.
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !joined(1).contains(101));
        waitFor(() -> detail.getVisibility() == View.GONE);
    }

    /**
     * Reads event eventId's joiner ids from the store on each call, so every waitFor poll sees the
     * current state.
     */
    private static Set<Integer> joined(int eventId) {
        return server.store.joinedEvent(eventId);
    }

    @Test
    public void withoutAnEventTicketJoiningOpensTheTicketPurchase() throws Exception {
        signInOlder(102);
        HomeActivity home = olderHome(HomeActivity.TAB_EVENT);
        DateEventFragment tab = (DateEventFragment) shownTab(home);
        RecyclerView list = tab.getView().findViewById(R.id.rv_date_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layoutList(list);
        // Clears the queue of started intents, so nextStarted returns the screen opened by the
        // join click and not one started earlier.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.getChildAt(0).findViewById(R.id.item_dateevent_join).performClick();
        Intent next = nextStarted(home);
        // The refused join adds no joiner and opens GoldActivity with a "url" extra that points at
        // the events payment path.
        assertFalse(joined(1).contains(102));
        assertEquals(com.melbedex.lovestruckpremium.GoldActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").contains("payment/events"));
    }

    @Test
    public void aSuggestedMatchIsInvitedToAVenue() throws Exception {
        // Where matchmakers serve, the member invites the first match they suggest.
        System.setProperty("backend.city", server.store.member(101).get("city_id").getAsString());
        signInOlder(101);
        HomeActivity home = olderHome(HomeActivity.TAB_MATCH);
        com.melbedex.lovestruckpremium.fra.MatchFragment tab = (com.melbedex.lovestruckpremium.fra.MatchFragment) shownTab(home);
        RecyclerView suggested = tab.getView().findViewById(R.id.rv_match_list);
        waitFor(() -> suggested.getAdapter() != null && suggested.getAdapter().getItemCount() > 0);
        layoutList(suggested);
        // The match's id is captured before the click so the intro can be found in the store
        // afterwards.
        int other = tab.currentData.get(0).getTarget_user_id();
        suggested.getChildAt(0).findViewById(R.id.item_date_request).performClick();

        // Each picker is launched by hand from the intent the previous screen started: the date
        // list, then the region list, then a confirm dialog.
        SelectDateActivity days = launch(SelectDateActivity.class, nextStarted(home));
        RecyclerView times = days.findViewById(R.id.rv_dateevent_list);
        waitFor(() -> times.getAdapter() != null && times.getAdapter().getItemCount() > 0);
        layoutList(times);
        times.getChildAt(0).performClick();
        Intent region = nextStarted(days);
        assertEquals(SelectRegionActivity.class.getName(), region.getComponent().getClassName());

        SelectRegionActivity venues = launch(SelectRegionActivity.class, region);
        RecyclerView list = venues.findViewById(R.id.rv_dateevent_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layoutList(list);
        String venueName = ((TextView) list.getChildAt(0).findViewById(R.id.item_dateevent_name)).getText().toString();
        list.getChildAt(0).findViewById(R.id.item_venue_select).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog repeats the name of the chosen venue row. A second click on its
        // item_venue_select sends the invite.
        assertEquals(venueName, ((TextView) confirm.findViewById(R.id.item_dateevent_name)).getText().toString());
        confirm.findViewById(R.id.item_venue_select).performClick();

        // A sent invite shows in the store as first_date_venue_id and first_date_time on the intro
        // between 101 and the match.
        waitFor(() -> server.store.introBetween(101, other).has("first_date_venue_id"));
        assertTrue(server.store.introBetween(101, other).has("first_date_time"));

        // The invite (sent with its day alone) is listed on the Dates tab with its venue.
        home.findViewById(R.id.home_tab_date).performClick();
        waitFor(() -> home.getCurrentTab() == HomeActivity.TAB_DATE);
        RecyclerView dates = ((DateFragment) shownTab(home)).getView().findViewById(R.id.rv_date_list);
        // layoutList runs inside the poll because rows appear only when the list is laid out after
        // its data arrives.
        waitFor(() -> {
            layoutList(dates);
            return dates.getChildCount() > 0;
        });
        assertEquals(venueName, ((TextView) dates.getChildAt(0).findViewById(R.id.item_dateevent_name)).getText().toString());
    }
}
