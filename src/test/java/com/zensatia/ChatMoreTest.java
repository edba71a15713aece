package com.zensatia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.melbedex.lovestruckpremium.ChatDetailActivity;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.chat.holder.CustomOutcomingImageMessageViewHolder;
import com.melbedex.lovestruckpremium.fra.MatchChatFragment;
import com.melbedex.lovestruckpremium.server.ServerUtil;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.util.CommonServerUtil;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.v5.tim.NewChatActivity;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;
import com.melbedex.lovestruckpremium.videocall.GenerateTestUserSig;
import com.melbedex.lovestruckpremium.videocall.RTCActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat: a photo sent in the current chat; the older home's matchmaker chat tab and its video call; a date action in the older chat. */
public class ChatMoreTest extends AppTestBase {

    /** A GET to the backend as the member, as their own phone would send it. */
    private static byte[] get(int as, String pathOrUrl) throws Exception {
        String url = pathOrUrl.startsWith("http") ? pathOrUrl : server.store.baseUrl() + pathOrUrl;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestProperty("Authorization", server.store.accessTokenFor(as));
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    // ------------------------------------------------------------------ job 4: send a photo

    @Test
    public void pickedPhotoIsSentAsAnImageMessage() throws Exception {
        NewChatActivity chat = openChatWithJason();
        RecyclerView list = chat.findViewById(R.id.messagesList);
        File cropped = sendPickedPhoto(chat);

        waitFor(() -> hasOutgoingImage(list));

        // The other member's history holds the photo, as sent.
        JsonObject history = JsonParser.parseString(new String(
                get(201, "/api/v2/im/history?conversation_id=c_101&type=1&page=1&page_size=20"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject newest = history.getAsJsonArray("messages").get(0).getAsJsonObject();
        assertEquals("101", newest.get("from_client_id").getAsString());
        assertEquals(2, newest.get("type").getAsInt());
        JsonElement photoUrl = newest.get("photo_url");
        assertNotNull(photoUrl);
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), get(201, photoUrl.getAsString()));
    }

    @Test
    public void aPhotoSentWhileTextIsTypedKeepsTheTextReadyToSend() throws Exception {
        NewChatActivity chat = openChatWithJason();
        RecyclerView list = chat.findViewById(R.id.messagesList);
        EditText input = chat.findViewById(R.id.message_input);
        input.setText("And this is the beach");
        sendPickedPhoto(chat);

        waitFor(() -> hasOutgoingImage(list));
        assertEquals("And this is the beach", input.getText().toString());
        assertTrue(chat.findViewById(R.id.send_button).isEnabled());
    }

    private static NewChatActivity openChatWithJason() {
        signInFetched(101);
        Intent intent = new Intent().putExtra("name", "Jason").putExtra("mId", "c_201")
                .putExtra("userId", "201").putExtra("isUnreadMsg", false);
        intent.setClassName(RuntimeEnvironment.getApplication(), NewChatActivity.class.getName());
        NewChatActivity chat = launch(NewChatActivity.class, intent);
        waitFor(() -> true);
        return chat;
    }

    /** Picks a photo in the gallery and crops it, as the member does; returns the cropped file, which the app sends. */
    private static File sendPickedPhoto(NewChatActivity chat) throws Exception {
        // The member taps the photo button and lets the app read their photos.
        // The picker ignores an opening within 600 ms of device start.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        chat.findViewById(R.id.sendpic_button).performClick();
        assertTrue(answerPermissionRequest(chat));
        Intent picker = nextStarted(chat);
        assertEquals(com.luck.picture.lib.basic.PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());

        // In the gallery the member picks a photo: the picker hands it to the app's result listener.
        File picked = new File(chat.getExternalFilesDir(null), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(120, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = LocalMedia.create();
        media.setPath(picked.getAbsolutePath());
        media.setRealPath(picked.getAbsolutePath());
        media.setMimeType("image/jpeg");
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);

        // The crop screen opens and hands the cropped photo back.
        Intent crop = nextStarted(chat);
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(chat).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        return new File(com.yalantis.ucrop.UCrop.getOutput(shadowOf(cropScreen).getResultIntent()).getPath());
    }

    private static boolean hasOutgoingImage(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof CustomOutcomingImageMessageViewHolder) return true;
        }
        return false;
    }

    /**
     * The older home opened on its chat tab, the member's matchmaker chat. The older sign-in leaves
     * the login in the preferences; the home restores it from there.
     */
    private static MatchChatFragment olderMatchmakerTab(int clientId) {
        String token = server.store.accessTokenFor(clientId);
        CommonServerUtil.saveLogin(new Gson().fromJson("{\"access_token\":\"" + token + "\",\"client_id\":" + clientId + "}", Login.class));
        HomeActivity.accessToken = null;
        HomeActivity home = launch(HomeActivity.class, new Intent().putExtra("select_index", HomeActivity.TAB_CHAT));
        waitFor(() -> home.getCurrentTab() == HomeActivity.TAB_CHAT);
        return (MatchChatFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MatchChatFragment).findFirst().get();
    }

    // ------------------------------------------------------------------ job 9: matchmaker tab chat

    @Test
    public void matchmakerTabLoadsItsConversationAndSendsOverTheSocket() throws Exception {
        // Sophie's city (Singapore, the city siteByIp places this phone in) is served by matchmakers,
        // whose welcome lines she has.
        allowMatchmakers(server.store.member(103).get("city_id").getAsInt());
        try {
            get(103, "/api/v2/client/newUserAutoChat");
            MatchChatFragment tab = olderMatchmakerTab(103);
            RecyclerView list = tab.getView().findViewById(R.id.messagesList);
            waitFor(() -> shownText(list).contains("Welcome! I'm your matchmaker."));
            assertTrue(shownText(list).contains("We'll send you your first matches soon."));

            waitFor(tab::isDataComplete);
            String text = "Could we talk on Friday? " + System.nanoTime();
            ((EditText) tab.getView().findViewById(R.id.message_input)).setText(text);
            tab.getView().findViewById(R.id.send_button).performClick();
            waitFor(() -> server.store.messagesBetween(103, 449).stream().anyMatch(m -> text.equals(m.get("msg").getAsString())));
            assertTrue(shownText(list).contains(text));
        } finally {
            com.melbedex.lovestruckpremium.chat.ChatApplication app = (com.melbedex.lovestruckpremium.chat.ChatApplication) RuntimeEnvironment.getApplication();
            if (app.getSocket() != null) app.getSocket().disconnect();
        }
    }

    // ------------------------------------------------------------------ job 7: video call

    @Test
    public void videoCallButtonOpensTheCallWithTheSignatureTheServerIssued() throws Exception {
        // Sophie's city is served by matchmakers: the older home's chat tab is her matchmaker chat.
        allowMatchmakers(server.store.member(103).get("city_id").getAsInt());
        try {
            MatchChatFragment tab = olderMatchmakerTab(103);
            HomeActivity home = (HomeActivity) tab.requireActivity();
            // Tapping the chat tab reloads it: once her profile is in, a verified member sees her
            // matchmaker's header, with the video-call button.
            home.findViewById(R.id.home_tab_chat).performClick();
            View header = tab.getView().findViewById(R.id.chat_matchmaker);
            waitFor(() -> tab.getView().findViewById(R.id.chat_title).getVisibility() == View.GONE && header.getVisibility() == View.VISIBLE);

            tab.getView().findViewById(R.id.videocall_button).performClick();
            Intent next = nextStarted(home);
            while (!RTCActivity.class.getName().equals(next.getComponent().getClassName())) next = nextStarted(home);
            assertEquals("449", next.getStringExtra("room_id"));
            assertEquals("c_103", next.getStringExtra("user_id"));
            assertEquals(server.store.callSigs.get("c_103"), GenerateTestUserSig.USERSIG);
            assertEquals(1400000000, GenerateTestUserSig.SDKAPPID);
        } finally {
            com.melbedex.lovestruckpremium.chat.ChatApplication app = (com.melbedex.lovestruckpremium.chat.ChatApplication) RuntimeEnvironment.getApplication();
            if (app.getSocket() != null) app.getSocket().disconnect();
        }
    }

    // ------------------------------------------------------------------ job 7: date actions in the chat

    @Test
    public void confirmButtonInTheOlderChatConfirmsTheDate() throws Exception {
        // Chloe and Daniel said yes to each other and Daniel invited her to a venue date.
        danielInvitesChloe(chloeAndDanielSaidYes());

        ChatDetailActivity chat = chloesChatWithDaniel();
        // Once the conversation is in, the date's buttons show under it.
        View confirm = chat.findViewById(R.id.item_date_confirm);
        waitFor(() -> "Daniel".equals(((TextView) chat.findViewById(R.id.tv_firstname)).getText().toString()));
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.button_view).getVisibility());
        assertTrue(introStatus(101, 203) != 7);

        confirm.performClick();
        waitFor(() -> introStatus(101, 203) == 7);
        JsonObject intro = server.store.introBetween(101, 203);
        JsonObject last = intro.getAsJsonArray("actions").get(intro.getAsJsonArray("actions").size() - 1).getAsJsonObject();
        assertEquals("doubleConfirm", last.get("act_type").getAsString());
        assertEquals(101, last.get("client_id").getAsInt());
    }

    @Test
    public void confirmingTheDateInTheOlderChatKeepsTheConversationShown() throws Exception {
        // Chloe and Daniel said yes to each other, Daniel wrote to her and invited her to a venue date.
        int introId = chloeAndDanielSaidYes();
        String text = "See you at the lounge " + System.nanoTime();
        sendAs(203, 101, text);
        danielInvitesChloe(introId);

        ChatDetailActivity chat = chloesChatWithDaniel();
        RecyclerView list = chat.findViewById(R.id.messagesList);
        waitFor(() -> shownText(list).contains(text));

        chat.findViewById(R.id.item_date_confirm).performClick();
        // The confirm and what the app asks the backend after it have all been answered.
        waitFor(() -> introStatus(101, 203) == 7 && !backendCallsRunning());
        assertTrue(shownText(list).contains(text));
    }

    /** Chloe (101) and Daniel (203) ask to meet each other; returns their intro's id. */
    private static int chloeAndDanielSaidYes() throws Exception {
        assertTrue(ServerUtil.apiMelbedexCom().actionNewDate(server.store.accessTokenFor(203), "request", 101).execute().isSuccessful());
        assertTrue(ServerUtil.apiMelbedexCom().actionNewDate(server.store.accessTokenFor(101), "request", 203).execute().isSuccessful());
        return server.store.introBetween(101, 203).get("client_intro_id").getAsInt();
    }

    private static void danielInvitesChloe(int introId) throws Exception {
        assertTrue(ServerUtil.apiMelbedexCom().actionDateWithParams(server.store.accessTokenFor(203), "dateVenueInvite",
                introId, java.time.LocalDate.now().plusDays(2) + " 19:00:00", "1").execute().isSuccessful());
    }

    /** Chloe, signed in, opens her older chat with Daniel. */
    private static ChatDetailActivity chloesChatWithDaniel() {
        signInFetched(101);
        HomeActivity.accessToken = server.store.accessTokenFor(101);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("name", "Daniel").putExtra("userId", "203");
        return launch(ChatDetailActivity.class, intent);
    }
}
