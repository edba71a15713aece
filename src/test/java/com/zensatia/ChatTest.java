/*
 * Robolectric tests that drive the app's chat screens against a local backend reached through the
 * shared `server` object: `server.store` holds members, tokens, messages and photos, and
 * `server.chat` is the socket.io endpoint. Most tests sign a member in, launch a screen with the
 * intent extras it reads, act on its views, then wait until either the shown rows or the server
 * store reach the expected state. The helpers build those intents (openChat), post forms as
 * another member (post, match), open the home's chat tab (chatTab, chatTabOf101WithTom) and read
 * the newest stored text (lastText). Static state such as HomeActivity.accessToken, bus
 * subscribers and open sockets outlives a test, so the tests that touch them set it first or undo
 * it in finally.
 */
package com.zensatia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melbedex.lovestruckpremium.ChatDetailActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.chat.ChatApplication;
import com.melbedex.lovestruckpremium.fra.ChatlistFragment;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.v5.home.NewHomeActivity;
import com.melbedex.lovestruckpremium.v5.registered.PhoneInputActivity;
import com.melbedex.lovestruckpremium.v5.tim.NewChatActivity;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;

import org.junit.Test;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Chat: the current IM chat and its list, the older socket.io chat and its list, push. */
public class ChatTest extends AppTestBase {

    /**
     * Builds the extras the current chat screen reads, e.g. otherId 201 gives "mId" "c_201" and
     * "userId" "201"; it does not sign anyone in, so callers run signInFetched first.
     */
    private static NewChatActivity openChat(int otherId, String name) {
        Intent intent = new Intent().putExtra("name", name).putExtra("mId", "c_" + otherId)
                .putExtra("userId", String.valueOf(otherId)).putExtra("isUnreadMsg", false);
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), NewChatActivity.class.getName());
        return launch(NewChatActivity.class, intent);
    }

    /** Posts a form to the backend as the member, as their own phone would. */
    private static void post(int as, String path, String form) throws Exception {
        // The Authorization header carries member `as`'s bare access token, with no scheme in
        // front of it.
        HttpURLConnection conn = (HttpURLConnection) new URL(server.store.baseUrl() + path).openConnection();
        conn.setRequestMethod("POST");
        // getOutputStream throws unless output was enabled first.
        conn.setDoOutput(true);
        conn.setRequestProperty("Authorization", server.store.accessTokenFor(as));
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The form must already be URL-encoded; it is written as UTF-8 bytes and the stream is
        // closed before the response code is read.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any answer but 200 fails the calling test at once.
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }

    /** Both members say yes to each other, so they may chat. */
    private static void match(int a, int b) throws Exception {
        // Two requests, one from each side, e.g. match(101, 102) posts a request for 102 as 101,
        // then one for 101 as 102.
        post(a, "/api/v2/intros/actionDate", "act_type=request&target_client_id=" + b);
        post(b, "/api/v2/intros/actionDate", "act_type=request&target_client_id=" + a);
    }

    /** Sends a text as another member would from their own phone: through the IM relay with their token. */
    /** Taps the home's Chat tab; gives its view. */
    private static View chatTab(NewHomeActivity home) {
        // findFirst().get() throws if no ChatListFragment is attached after the tap.
        home.findViewById(R.id.clChat).performClick();
        return home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.chatlist.ChatListFragment).findFirst().get().getView();
    }

    /** Member 101's Chat tab, once it lists the conversation Tom (205) started. */
    private static View chatTabOf101WithTom() throws Exception {
        // Tom writes before 101 signs in and the home launches, so his conversation is already
        // there on the list's first load.
        sendAs(205, 101, "Coffee on Sunday?");
        signInFetched(101);
        View tab = chatTab(launch(NewHomeActivity.class, null));
        RecyclerView list = tab.findViewById(R.id.rvList);
        waitFor(() -> shownText(list).contains("Tom"));
        return tab;
    }

    /**
     * Messages come back oldest first; null when none are stored, so a check such as "Hi
     * Mandy".equals(lastText(...)) gives false instead of throwing.
     */
    private static String lastText(int a, int b) {
        List<JsonObject> messages = server.store.messagesBetween(a, b);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).get("msg").getAsString();
    }

    // ------------------------------------------------------------------ current chat (IM)

    @Test
    public void sentTextShowsInTheChatAndInTheServerHistory() {
        signInFetched(101);
        NewChatActivity chat = openChat(201, "Jason");
        RecyclerView list = chat.findViewById(R.id.messagesList);
        // The nanoTime suffix keeps the text unique, so a message left by another test cannot
        // satisfy the wait.
        String text = "Drinks on Friday? " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.message_input)).setText(text);
        chat.findViewById(R.id.send_button).performClick();
        waitFor(() -> shownText(list).contains(text));
        assertEquals(text, lastText(101, 201));
        // The newest stored message must be from 101, not only carry the right text.
        assertEquals(101, server.store.messagesBetween(101, 201).get(server.store.messagesBetween(101, 201).size() - 1).get("from").getAsInt());
        // A successful send leaves the input empty.
        assertEquals("", ((EditText) chat.findViewById(R.id.message_input)).getText().toString());
    }

    @Test
    public void emptyMessageIsNotSent() {
        signInFetched(101);
        NewChatActivity chat = openChat(202, "Marcus");
        // Count taken before the attempt; any message stored by the click makes the final count
        // differ.
        int before = server.store.messagesBetween(101, 202).size();
        ((EditText) chat.findViewById(R.id.message_input)).setText("");
        assertFalse(chat.findViewById(R.id.send_button).isEnabled());
        chat.findViewById(R.id.send_button).performClick();
        waitFor(() -> true);
        assertEquals(before, server.store.messagesBetween(101, 202).size());
    }

    @Test
    public void messageFromTheOtherMemberShowsLiveAndIsMarkedRead() throws Exception {
        signInFetched(101);
        NewChatActivity chat = openChat(203, "Daniel");
        RecyclerView list = chat.findViewById(R.id.messagesList);
        List<String> events = new java.util.ArrayList<>();
        // The chat activity is the subscription's owner; returning Unit.INSTANCE satisfies the
        // Kotlin function type from Java.
        eventbus.EventBus.Companion.getInstance().subscribe2(chat, e -> {
            events.add(e.getAction());
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> true);
        Thread.sleep(1500); // the relay's first poll notes where "new" begins
        String text = "See you at eight " + System.nanoTime();
        sendAs(203, 101, text);
        waitFor(() -> shownText(list).contains(text));
        // Every message between the two must end up with read 1, older ones included.
        waitFor(() -> server.store.messagesBetween(101, 203).stream().allMatch(m -> m.get("read").getAsInt() == 1));
        waitFor(() -> events.contains("update_read_count"));
    }

    @Test
    public void historyShowsBothSidesAndTheServerSaysWhyChatIsClosed() throws Exception {
        // Both directions are stored before 101 signs in, and no match is made between 101 and
        // 204, so the server's closed-chat reason must show.
        sendAs(204, 101, "Hello Chloe");
        sendAs(101, 204, "Hi Ken");
        signInFetched(101);
        NewChatActivity chat = openChat(204, "Ken");
        RecyclerView list = chat.findViewById(R.id.messagesList);
        waitFor(() -> shownText(list).contains("Hello Chloe") && shownText(list).contains("Hi Ken"));
        // The member's own message is outgoing (a positive view type), the other's incoming.
        StringBuilder sides = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collectText(list.getChildAt(i), row, "\n");
            boolean outgoing = list.getChildViewHolder(list.getChildAt(i)).getItemViewType() > 0;
            // With both rows found the builder reads e.g. "Hi Ken out;Hello Chloe in;".
            if (row.toString().contains("Hi Ken")) sides.append(outgoing ? "Hi Ken out;" : "Hi Ken in;");
            if (row.toString().contains("Hello Chloe")) sides.append(outgoing ? "Hello Chloe out;" : "Hello Chloe in;");
        }
        // The collected string is the failure message, so a failure shows which side each text
        // landed on.
        assertTrue(sides.toString(), sides.toString().contains("Hi Ken out;") && sides.toString().contains("Hello Chloe in;"));
        TextView reason = chat.findViewById(R.id.notCanView);
        waitFor(() -> reason.getVisibility() == View.VISIBLE);
        assertEquals("You can chat once you both said yes", reason.getText().toString());
    }

    @Test
    public void teamRowOfTheChatListOpensTheMatchmakerChat() {
        signInFetched(101);
        // The team's greeting puts its conversation in the chat list.
        NewHomeActivity home = launch(NewHomeActivity.class, null);
        home.findViewById(R.id.clChat).performClick();
        View tab = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.chatlist.ChatListFragment).findFirst().get().getView();
        RecyclerView rows = tab.findViewById(R.id.rvList);
        // The team's greeting alone puts its row in the list; no other member wrote to 101 here.
        waitFor(() -> shownText(rows).contains("Matchmaker"));
        EditText search = tab.findViewById(R.id.searchInput);
        search.setText("Matchmaker");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // The started intent is only recorded, so the test launches the chat screen itself with
        // it.
        NewChatActivity chat = launch(NewChatActivity.class, nextStarted(home));
        waitFor(() -> true);
        assertEquals(chat.getString(R.string.melbedex_team), ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        // The team chat is open without any match, so no closed-chat reason shows.
        assertEquals(View.GONE, chat.findViewById(R.id.notCanView).getVisibility());

        String text = "Could you find me someone who loves hiking? " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.message_input)).setText(text);
        chat.findViewById(R.id.send_button).performClick();
        RecyclerView list = chat.findViewById(R.id.messagesList);
        waitFor(() -> shownText(list).contains(text));
        // The team chat's messages are stored between 101 and member 449.
        assertEquals(text, lastText(101, 449));
    }

    @Test
    public void chatListSearchFiltersByNameAndOpensTheChat() throws Exception {
        sendAs(205, 101, "Coffee on Sunday?");
        sendAs(206, 101, "Hello there");
        signInFetched(101);
        NewHomeActivity home = launch(NewHomeActivity.class, null);
        View tab = chatTab(home);
        RecyclerView list = tab.findViewById(R.id.rvList);
        waitFor(() -> shownText(list).contains("Tom") && shownText(list).contains("Arthit"));
        EditText search = tab.findViewById(R.id.searchInput);
        // Lowercase "tom" must still match "Tom", so the search ignores case.
        search.setText("tom");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !shownText(list).contains("Arthit"));
        assertTrue(shownText(list).contains("Tom"));

        // After filtering, the first row is Tom's.
        list.getChildAt(0).performClick();
        Intent next = nextStarted(home);
        assertEquals(NewChatActivity.class.getName(), next.getComponent().getClassName());
        // The row hands on the same "c_" id form that openChat builds.
        assertEquals("c_205", next.getStringExtra("mId"));
        assertEquals("205", next.getStringExtra("userId"));
    }

    @Test
    public void aConversationStartedWhileTheListIsOpenIsFoundBySearch() throws Exception {
        View tab = chatTabOf101WithTom();
        RecyclerView list = tab.findViewById(R.id.rvList);
        Thread.sleep(1500); // the relay's first poll notes where "new" begins
        sendAs(206, 101, "Hello there");
        waitFor(() -> shownText(list).contains("Arthit"));
        // Stays null if no row shows Arthit, and the check below then fails with a
        // NullPointerException.
        TextView unread = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collectText(list.getChildAt(i), row, " ");
            if (row.toString().contains("Arthit")) unread = list.getChildAt(i).findViewById(R.id.unread);
        }
        assertEquals(View.VISIBLE, unread.getVisibility());
        // One message from Arthit gives an unread count of "1".
        assertEquals("1", unread.getText().toString());

        EditText search = tab.findViewById(R.id.searchInput);
        search.setText("arthit");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !shownText(list).contains("Tom"));
        assertTrue(shownText(list).contains("Arthit"));
    }

    @Test
    public void aChatListRefreshThatTheServerRefusesKeepsTheLoadedConversations() throws Exception {
        View tab = chatTabOf101WithTom();
        RecyclerView list = tab.findViewById(R.id.rvList);
        // The session has expired on the server.
        set(UserViewModel.Companion.getInstance(), "accessToken", "expired");
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) tab.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // The wait lasts at least 1.5 s and until no backend call is running, so the refused
        // refresh has been handled before the list is checked.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end && !backendCallsRunning());
        assertTrue(shownText(list).contains("Tom"));
    }

    // ------------------------------------------------------------------ older chat (socket.io)

    @Test
    public void olderChatSendsAndReceivesOverTheSocket() throws Exception {
        // The older chat needs both members to have said yes first.
        match(101, 102);
        signInFetched(101);
        // The older screens read the token from this static field, not from the view model.
        HomeActivity.accessToken = server.store.accessTokenFor(101);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("name", "Mandy").putExtra("userId", "102");
        ChatDetailActivity chat = launch(ChatDetailActivity.class, intent);
        RecyclerView list = chat.findViewById(R.id.messagesList);
        // Sending before the socket connects would not reach the server.
        waitFor(() -> ((ChatApplication) chat.getApplication()).getSocket().connected());

        ((EditText) chat.findViewById(R.id.message_input)).setText("Hi Mandy");
        chat.findViewById(R.id.send_button).performClick();
        waitFor(() -> "Hi Mandy".equals(lastText(101, 102)));
        assertTrue(shownText(list).contains("Hi Mandy"));

        IO.Options options = new IO.Options();
        // Mandy's own socket identifies her by token in the query string, as the app's socket
        // would.
        options.query = "token=" + server.store.accessTokenFor(102);
        Socket mandy = IO.socket("http://127.0.0.1:" + server.chat.port(), options);
        mandy.connect();
        try {
            waitFor(mandy::connected);
            // A "message" event addressed by toClientId reaches Chloe's open chat over the socket.
            mandy.emit("message", new org.json.JSONObject().put("message", "Hi Chloe").put("toClientId", "101"));
            waitFor(() -> shownText(list).contains("Hi Chloe"));
        } finally {
            mandy.disconnect();
        }

        // A photo from the gallery: uploaded, then sent over the socket as the stored picture.
        java.io.File photo = new java.io.File(chat.getCacheDir(), "picnic.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.findViewById(R.id.sendpic_button).performClick();
        // The gallery pick is answered with RESULT_OK and the file's URI, as a picker would return
        // it.
        org.robolectric.Shadows.shadowOf(chat).receiveResult(nextStarted(chat), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        // Waits for a stored message whose "photo" field is not JSON null.
        waitFor(() -> server.store.messagesBetween(101, 102).stream().anyMatch(m -> !m.get("photo").isJsonNull()));
        List<JsonObject> sent = server.store.messagesBetween(101, 102);
        String file = sent.get(sent.size() - 1).get("photo").getAsString();
        // The stored picture must hold exactly the bytes of the picked file.
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(photo.toPath()), server.store.photoBytes(file)));
    }

    @Test
    public void olderChatListRowOpensTheChat() throws Exception {
        match(101, 107);
        sendAs(107, 101, "Brunch?");
        signInFetched(101);
        HomeActivity.accessToken = server.store.accessTokenFor(101);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("select_index", HomeActivity.TAB_CHAT);
        HomeActivity home = launch(HomeActivity.class, intent);
        waitFor(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChatlistFragment));
        View tab = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatlistFragment).findFirst().get().getView();
        RecyclerView list = tab.findViewById(R.id.rv_date_list);
        // The adapter is set only once the list loads, so the check waits for it before reading
        // rows.
        waitFor(() -> list.getAdapter() != null && shownText(list).contains("Olivia"));
        assertTrue(shownText(list).contains("Brunch?"));
        list.getChildAt(0).performClick();
        Intent next = nextStarted(home);
        while (!ChatDetailActivity.class.getName().equals(next.getComponent().getClassName())) next = nextStarted(home);
        assertEquals("107", next.getStringExtra("userId"));
    }

    public static class EventTypes {
        /**
         * Event types in the order the bus delivered them.
         */
        final List<Integer> types = new java.util.ArrayList<>();

        /**
         * The bus calls this for each BaseEvent posted while the instance is registered.
         */
        @org.greenrobot.eventbus.Subscribe
        public void on(com.melbedex.lovestruckpremium.event.BaseEvent<?> e) {
            types.add(e.getType());
        }
    }

    /** Another member's message with custom data arrives live in the open chat; returns its row. */
    private static View liveCustomMessage(NewChatActivity chat, int from, String text, String payload) throws Exception {
        RecyclerView list = chat.findViewById(R.id.messagesList);
        // The relay must be polling before the message is sent, or the message would not count as
        // new.
        waitFor(() -> true);
        Thread.sleep(1500); // the relay's first poll notes where "new" begins
        // The fourth argument is the message's custom data, which decides the card the row shows.
        sendAs(from, 101, text, payload);
        waitFor(() -> shownText(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collectText(list.getChildAt(i), row, "\n");
            if (row.toString().contains(text)) return list.getChildAt(i);
        }
        // Reached when no shown row holds the text.
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void tappingAProfileCardOpensTheProfile() throws Exception {
        signInFetched(101);
        NewChatActivity chat = openChat(206, "Arthit");
        // A profile card whose id is 206 must open that member's profile.
        liveCustomMessage(chat, 206, "My profile", "{\"t\":\"profile\",\"id\":\"206\"}").performClick();
        Intent next = nextStarted(chat);
        assertEquals(com.melbedex.lovestruckpremium.v5.user.UserDetailsNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("206", next.getStringExtra("id"));
    }

    @Test
    public void tappingTheMatchListCardPostsItsEventAndClosesTheChat() throws Exception {
        signInFetched(101);
        NewChatActivity chat = openChat(205, "Tom");
        EventTypes subscriber = new EventTypes();
        List<Integer> events = subscriber.types;
        // Registered before the tap so the event posted by the card is recorded.
        org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
        try {
            liveCustomMessage(chat, 205, "See your matches", "{\"t\":\"match-list\"}").performClick();
            // The bus must have received an event of type 19.
            assertTrue(events.contains(19));
            assertTrue(chat.isFinishing());
        } finally {
            // Unregistered in finally so the subscriber does not receive events from later tests.
            org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
        }
    }

    // ------------------------------------------------------------------ push

    @Test
    public void signInSetsThePushAlias() {
        PhoneInputActivity screen = launch(PhoneInputActivity.class, null);
        ((EditText) screen.findViewById(R.id.etPhoneInput)).setText("88884444");
        // The screen that opens next is consumed below; the alias is read only after that.
        screen.findViewById(R.id.btnNext).performClick();
        nextStarted(screen);
        // Signing in with this number must record "client_900" as the push alias.
        assertEquals("client_900", cn.jpush.android.api.JPushInterface.getRecordedAlias());
    }

    @Test
    public void chatUpgradeOpensThePayment() {
        signInFetched(101);
        // The screen needs the other member's picture, name and age as extras.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.melbedex.lovestruckpremium.waitDelete.activity.ChatUpgradeActivity.class)
                .putExtra("userPic", "http://127.0.0.1/none.png").putExtra("userName", "Tom").putExtra("userAge", "31");
        Activity upgrade = launch(com.melbedex.lovestruckpremium.waitDelete.activity.ChatUpgradeActivity.class, intent);
        upgrade.findViewById(R.id.tvUpgrade).performClick();
        // Tapping upgrade must start the payment screen.
        assertEquals(com.melbedex.lovestruckpremium.v5.pay.PaymentV6Activity.class.getName(), nextStarted(upgrade).getComponent().getClassName());
    }
}
