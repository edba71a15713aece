package com.zensatia;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melbedex.lovestruckpremium.EventListActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.data.date.Match;
import com.melbedex.lovestruckpremium.fra.DateFragment;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older My dates tab (fra.DateFragment) and the event list for a match (EventListActivity). */
public class OlderDatesTest extends AppTestBase {
    /** Store.STATUS_INVITED / STATUS_CONFIRMED of the backend stand-in. */
    private static final int INVITED = 6, CONFIRMED = 7;

    /** Both members said yes to each other: the intro between them is mutual; gives its id. */
    private static int mutual(String mine, int me, int other) throws Exception {
        assertTrue(ServerUtil.apiMelbedexCom().actionNewDate(server.store.accessTokenFor(other), "request", me).execute().isSuccessful());
        assertTrue(ServerUtil.apiMelbedexCom().actionNewDate(mine, "request", other).execute().isSuccessful());
        return server.store.introBetween(me, other).get("client_intro_id").getAsInt();
    }

    /** The other member invites me to a venue date two days from now. */
    private static void invitedToADate(int introId, int other) throws Exception {
        String when = java.time.LocalDate.now().plusDays(2) + " 19:00:00";
        assertTrue(ServerUtil.apiMelbedexCom().actionDateWithParams(server.store.accessTokenFor(other), "dateVenueInvite",
                introId, when, "1").execute().isSuccessful());
    }

    private static DateFragment myDates() {
        HomeActivity home = launch(HomeActivity.class, new Intent().putExtra("select_index", HomeActivity.TAB_DATE));
        waitFor(() -> home.getCurrentTab() >= 0);
        return (DateFragment) shownTab(home);
    }

    /** The shown row whose view textId starts with text (other tests may leave other rows). */
    private static View row(RecyclerView list, int textId, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            if (list.getAdapter() == null || !laidOut(list)) return false;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(textId) != null && text(row, textId).startsWith(text)) found[0] = row;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lays the list out as a shown screen would; true once it has rows. */
    private static boolean laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list.getChildCount() > 0;
    }

    private static String eventName(int eventId) {
        for (com.google.gson.JsonElement e : server.store.seed.getAsJsonArray("events")) {
            if (e.getAsJsonObject().get("event_id").getAsInt() == eventId) return e.getAsJsonObject().get("event_name").getAsString();
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aDateOnTheServerShowsInMyDatesAndIsConfirmed() throws Exception {
        String mine = signInOlder(101);
        int intro = mutual(mine, 101, 201);
        invitedToADate(intro, 201);

        RecyclerView list = myDates().getView().findViewById(R.id.rv_date_list);
        View row = row(list, R.id.item_name, "Jason, ");
        assertEquals("Harbour Lounge", text(row, R.id.item_dateevent_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_llconfirm).getVisibility());

        row.findViewById(R.id.item_date_rechedule).performClick();
        waitFor(() -> introStatus(101, 201) == CONFIRMED);
        // The tab reloads: now it waits for Jason.
        View waiting = row(list, R.id.tv_yourevent, "Waiting for Jason to confirm");
        assertEquals(View.GONE, waiting.findViewById(R.id.item_llconfirm).getVisibility());
    }

    @Test
    public void aDateThatHasPassedShowsInPastDatesWithItsFeedbackButton() throws Exception {
        String mine = signInOlder(101);
        int intro = mutual(mine, 101, 201);
        // Jason invited me to a venue date two days ago.
        String when = java.time.LocalDate.now().minusDays(2) + " 19:00:00";
        assertTrue(ServerUtil.apiMelbedexCom().actionDateWithParams(server.store.accessTokenFor(201), "dateVenueInvite",
                intro, when, "1").execute().isSuccessful());

        DateFragment dates = myDates();
        View pastTab = dates.getView().findViewById(R.id.rl_datetype2);
        waitFor(pastTab::isClickable);
        pastTab.performClick();
        RecyclerView list = dates.getView().findViewById(R.id.rv_date_list);
        View submit = row(list, R.id.item_date_nameage, "Jason, ").findViewById(R.id.item_date_submit);
        assertTrue(submit != null && submit.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDateConfirmedOnTheMembersPageReloadsThatMember() throws Exception {
        String mine = signInOlder(101);
        int intro = mutual(mine, 101, 201);
        invitedToADate(intro, 201);
        myDates();

        com.melbedex.lovestruckpremium.UserDetailActivity detail = launch(com.melbedex.lovestruckpremium.UserDetailActivity.class,
                new Intent().putExtra("id", "201"));
        View confirm = detail.findViewById(R.id.confirm);
        // The page's loads have all landed before the member taps.
        waitFor(() -> confirm.getVisibility() == View.VISIBLE && !backendCallsRunning());
        confirm.performClick();
        waitFor(() -> introStatus(101, 201) == CONFIRMED);
        // The page reloads Jason: his date is confirmed now, so it no longer asks.
        waitFor(() -> confirm.getVisibility() == View.GONE);
        assertTrue(text(detail.getWindow().getDecorView(), R.id.detail_date_nameage).startsWith("Jason, "));
    }

    @Test
    public void cancellingADateByMistakeAsksFirstAndKeepsIt() throws Exception {
        String mine = signInOlder(101);
        int intro = mutual(mine, 101, 201);
        invitedToADate(intro, 201);

        RecyclerView list = myDates().getView().findViewById(R.id.rv_date_list);
        row(list, R.id.item_name, "Jason, ").findViewById(R.id.item_date_del).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(String.format(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.v4_date6), "Jason"),
                ((TextView) ask.findViewById(R.id.cacel_tip1)).getText().toString());
        ask.findViewById(R.id.item_date_cancel).performClick();
        waitFor(() -> !ask.isShowing());
        assertTrue(server.store.introBetween(101, 201).has("first_date_time"));
        assertEquals(INVITED, introStatus(201, 101));
    }

    @Test
    public void anEventPickedForAMatchSendsTheEventInvite() throws Exception {
        String mine = signInOlder(101);
        int intro = mutual(mine, 101, 201);
        // The match as the match list gave it before both sides said yes (a mutual intro has left
        // the match tabs for the dates).
        Match match = new Gson().fromJson("{\"client_intro_id\":" + intro + ",\"first_name\":\"Jason\"}", Match.class);
        // The current match, kept as DateEventUtil.process keeps it. No screen of the app starts
        // EventListActivity (JumpUtil.jumpEventlist opens v4.SelectDateActivity), so it opens here
        // with the extras it reads, as jumpEventlist gives them.
        DataCenter.getInstance().setCurrentMatch(match);
        EventListActivity events = launch(EventListActivity.class, new Intent().putExtra("introId", intro + "")
                .putExtra("haveEvent", false));
        RecyclerView list = events.findViewById(R.id.rv_dateevent_list);
        // An event not yet picked for this intro offers "select".
        View[] row = new View[1];
        waitFor(() -> {
            if (list.getAdapter() == null || !laidOut(list)) return false;
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                if (list.getChildAt(i).findViewById(R.id.item_dateevent_select).getVisibility() == View.VISIBLE) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        String eventName = text(row[0], R.id.item_dateevent_name);

        row[0].findViewById(R.id.item_dateevent_select).performClick();
        AlertDialog invite = (AlertDialog) ShadowDialog.getLatestDialog();
        invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(events::isFinishing);
        int eventId = server.store.introBetween(101, 201).get("event_id").getAsInt();
        assertEquals(eventName, eventName(eventId));
        assertEquals(INVITED, introStatus(101, 201));
    }
}
