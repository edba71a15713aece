package com.zensatia;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melbedex.lovestruckpremium.v5.onboarding.FlowFreeActivity;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;
import com.melbedex.lovestruckpremium.server.response.Login;

import org.junit.Test;

import app.ui.JobTitleFragment;
import app.ui.RegisterNameFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Onboarding and profile completion: current free and paid flows, older registration and wizards. */
public class OnboardingTest extends AppTestBase {

    /** Signs the member in and returns it, at the onboarding stage given. */
    private static JsonObject signIn(int clientId, int onboardingStage) {
        JsonObject member = server.store.member(clientId);
        member.addProperty("onboarding_step_completed", onboardingStage);
        String token = server.store.accessTokenFor(clientId);
        Login login = new Gson().fromJson("{\"access_token\":\"" + token + "\",\"client_id\":" + clientId + "}", Login.class);
        UserViewModel.Companion.getInstance().saveLogin("login-" + clientId, login);
        com.melbedex.lovestruckpremium.HomeActivity.accessToken = token;
        return member;
    }

    private static Fragment shownStep(androidx.fragment.app.FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.llFragmentView);
    }

    @Test
    public void freeOnboardingSavesTheNameAndShowsTheJobStep() {
        JsonObject member = signIn(105, 0);
        FlowFreeActivity screen = launch(FlowFreeActivity.class, null);
        waitFor(() -> shownStep(screen) instanceof RegisterNameFragment);
        EditText name = screen.findViewById(R.id.inputField);
        name.setText("  ");
        assertFalse(screen.findViewById(R.id.clearButton).isEnabled());

        name.setText("Noky");
        screen.findViewById(R.id.clearButton).performClick();
        waitFor(() -> shownStep(screen) instanceof JobTitleFragment);
        assertEquals("Noky", member.get("first_name").getAsString());
        assertEquals(1, member.get("onboarding_step_completed").getAsInt());
    }
}
