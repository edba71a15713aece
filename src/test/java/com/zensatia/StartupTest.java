/*
 * The launcher's routing is tested here. SplashActivity is launched, and the intent it starts is
 * checked for LandingActivity when no login is stored, or for NewHomeActivity after a login is
 * saved on the UserViewModel singleton. Each target is then launched with that intent to check
 * that its first screen comes up.
 */
package com.zensatia;

import android.content.Intent;

import com.google.gson.Gson;
import app.matches.NewMatchFragment;
import com.melbedex.lovestruckpremium.LandingActivity;
import com.melbedex.lovestruckpremium.SplashActivity;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.v5.home.NewHomeActivity;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The launcher's splash, then the landing or the home depending on a stored login. */
public class StartupTest extends AppTestBase {

    @Test
    public void splashOpensLandingWhenNobodyIsSignedIn() {
        SplashActivity splash = launch(SplashActivity.class, null);
        Intent next = nextStarted(splash);
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        LandingActivity landing = launch(LandingActivity.class, next);
        assertNotNull(landing.findViewById(R.id.button_landing_start));
    }

    @Test
    public void splashOpensHomeWhenLoginIsStored() {
        // The login is stored as sign-in stores it: a real access token from the server for client
        // 101, and the same id in the Login object.
        String token = server.store.accessTokenFor(101);
        Login login = new Gson().fromJson("{\"access_token\":\"" + token + "\",\"client_id\":101}", Login.class);
        UserViewModel.Companion.getInstance().saveLogin("login-101", login);

        SplashActivity splash = launch(SplashActivity.class, null);
        Intent next = nextStarted(splash);
        assertEquals(NewHomeActivity.class.getName(), next.getComponent().getClassName());
        NewHomeActivity home = launch(NewHomeActivity.class, next);
        // Home opens on tab 0, whose fragment is taken as the first one in the fragment manager.
        assertEquals(0, home.getCurrentTab());
        // The matches tab shows the first new match's card, from the first page of matches.
        NewMatchFragment matches = (NewMatchFragment) home.getSupportFragmentManager().getFragments().get(0);
        // Waits until the recommended match card's basics title holds more than two characters,
        // then checks that the card is visible.
        waitFor(() -> matches.binding.llRecommendMatchInfo.basicsTitleText.getText().length() > 2);
        assertEquals(android.view.View.VISIBLE, matches.binding.llRecommendMatchInfo.getRoot().getVisibility());
    }
}
