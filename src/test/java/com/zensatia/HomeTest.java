package com.zensatia;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.v5.home.NewHomeActivity;
import com.melbedex.lovestruckpremium.v5.tim.NewChatActivity;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.chatlist.ChatListFragment;
import app.databinding.ProfileContentBinding;
import app.matches.NewMatchFragment;
import me.MeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The signed-in home: its three tabs, new matches, member profiles, match filters and the My tab. */
public class HomeTest extends AppTestBase {

    private static String signIn(int clientId) {
        String token = server.store.accessTokenFor(clientId);
        Login login = new Gson().fromJson("{\"access_token\":\"" + token + "\",\"client_id\":" + clientId + "}", Login.class);
        // As the phone sign-in does: the token, then the login.
        UserViewModel.Companion.getInstance().saveAccessToken(token);
        UserViewModel.Companion.getInstance().saveLogin("login-" + clientId, login);
        return token;
    }

    /** Signs in and lets the app fetch the member, as the My tab does. */
    private static void signInKnown(int clientId) {
        signIn(clientId);
        UserViewModel.Companion.getInstance().fetchMeOnce();
        waitFor(() -> UserViewModel.Companion.getInstance().getClient() != null);
    }

    private static Fragment shown(NewHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void tabsShowTheirFragments() {
        signIn(101);
        NewHomeActivity home = launch(NewHomeActivity.class, null);
        assertTrue(shown(home) instanceof NewMatchFragment);
        home.findViewById(R.id.clChat).performClick();
        waitFor(() -> shown(home) instanceof ChatListFragment);
        home.findViewById(R.id.clMy).performClick();
        waitFor(() -> shown(home) instanceof MeFragment);
        home.findViewById(R.id.clHome).performClick();
        waitFor(() -> shown(home) instanceof NewMatchFragment);
    }

    @Test
    public void skipShowsTheNextCardAndAFirstMessageOpensTheChat() {
        signInKnown(103);
        NewHomeActivity home = launch(NewHomeActivity.class, null);
        NewMatchFragment matches = (NewMatchFragment) shown(home);
        ProfileContentBinding card = matches.binding.llRecommendMatchInfo;
        waitFor(() -> card.basicsTitleText.getText().length() > 2);
        String first = card.basicsTitleText.getText().toString();

        card.ivNext.performClick();
        waitFor(() -> !card.basicsTitleText.getText().toString().equals(first));
        String second = card.basicsTitleText.getText().toString();
        String name = second.substring(0, second.indexOf(','));

        card.ivStartMessage.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText("Hello " + name);
        dialog.findViewById(R.id.btnSend).performClick();
        Intent chat = nextStarted(home);
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        String target = chat.getStringExtra("userId");
        assertEquals("c_" + target, chat.getStringExtra("mId"));
        assertFalse(server.store.messagesBetween(103, Integer.parseInt(target)).isEmpty());
    }
}
