/*
 * Drives the onboarding and profile-completion screens under Robolectric against the test server's
 * member store, and checks what each step writes back. Each test signs a member in by editing that
 * member's JSON in the store and saving a login into the shared UserViewModel. It then launches a
 * screen and steps through it with clicks, using waitFor for loads and saves that finish later.
 * The member object that signIn returns is the store's own, so assertions on it read the values
 * the app sent. Helpers find the fragment in the flow container, lay out a RecyclerView before
 * clicking a row, answer option pickers, and pause so that screens which skip quick redraws accept
 * the next tap.
 */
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

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.EducationLevelFragment;
import app.onboarding.DrinkingFragment;
import app.onboarding.FirstPhotoFragment;
import app.onboarding.HeightFragment;
import app.onboarding.SmokingFragment;
import app.onboarding.ProfilePhotoViewModel;
import app.onboarding.UniversityFragment;
import app.onboarding2.OnboardingStep;
import com.melbedex.lovestruckpremium.v5.onboarding.flowPaid.FlowPaidActivity;
import com.melbedex.lovestruckpremium.CommpleteProfileActivity;
import com.melbedex.lovestruckpremium.ProfileInitActivity1;
import com.melbedex.lovestruckpremium.WelcomeActivity;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.melbedex.lovestruckpremium.v5.pay.PaymentV6Activity;
import com.melbedex.lovestruckpremium.v5.profile.ProfileEditNewActivity;
import com.melbedex.lovestruckpremium.waitDelete.activity.HowItWorkActivity;
import com.melbedex.lovestruckpremium.waitDelete.activity.NameInputActivity;
import com.melbedex.lovestruckpremium.waitDelete.activity.NewUserDataActivity;
import app.ui.JobTitleFragment;
import app.ui.RegisterNameFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Onboarding and profile completion: current free and paid flows, older registration and wizards. */
public class OnboardingTest extends AppTestBase {

    /** Signs the member in and returns it, at the onboarding stage given. */
    private static JsonObject signIn(int clientId, int onboardingStage) {
        // The store's member object is changed in place, so the stage must be set before a screen
        // launches and reads it. A stage of 0 puts the member at the start of the free flow, as
        // the name-step test shows.
        JsonObject member = server.store.member(clientId);
        member.addProperty("onboarding_step_completed", onboardingStage);
        String token = server.store.accessTokenFor(clientId);
        // Gson fills only the token and the client id. For client 105 the JSON reads
        // {"access_token":"<token>","client_id":105}.
        Login login = new Gson().fromJson("{\"access_token\":\"" + token + "\",\"client_id\":" + clientId + "}", Login.class);
        // The login is kept in the process-wide UserViewModel under a key made from the id, such
        // as "login-105", so screens launched afterwards find it. The static HomeActivity token on
        // the next line covers screens that read it from there.
        UserViewModel.Companion.getInstance().saveLogin("login-" + clientId, login);
        com.melbedex.lovestruckpremium.HomeActivity.accessToken = token;
        return member;
    }

    /**
     * Returns the fragment now in the flow container, or null before the first step is added. This
     * is why callers test it with instanceof inside waitFor, since instanceof is false on null.
     */
    private static Fragment shownStep(androidx.fragment.app.FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.llFragmentView);
    }

    /**
     * Needs a shown step whose view holds the rlItemList list. Callers reach it only after a wait
     * has seen the expected fragment.
     */
    private static RecyclerView stepList(androidx.fragment.app.FragmentActivity screen) {
        return shownStep(screen).getView().findViewById(R.id.rlItemList);
    }

    /**
     * The list is measured at exactly 480 by 2000 pixels and laid out first, so that its rows
     * exist as children before the click. The row is a child index, so it matches the adapter
     * position only while every earlier row is laid out.
     */
    private static void clickRow(RecyclerView list, int row) {
        int exactly = android.view.View.MeasureSpec.EXACTLY;
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, exactly), android.view.View.MeasureSpec.makeMeasureSpec(2000, exactly));
        list.layout(0, 0, 480, 2000);
        list.getChildAt(row).performClick();
    }

    /**
     * A name of spaces only keeps the continue button disabled. A real name is saved as first_name
     * and raises onboarding_step_completed from 0 to 1 before the job step appears.
     */
    @Test
    public void freeOnboardingSavesTheNameAndShowsTheJobStep() {
        JsonObject member = signIn(105, 0);
        FlowFreeActivity screen = launch(FlowFreeActivity.class, null);
        waitFor(() -> shownStep(screen) instanceof RegisterNameFragment);
        EditText name = screen.findViewById(R.id.inputField);
        name.setText("  ");
        assertFalse(screen.findViewById(R.id.clearButton).isEnabled());

        name.setText("Noky");
        // The continue button has the id clearButton. The wait after it ends only when the
        // job-title fragment replaces the name fragment, and by then the store holds the saved
        // name.
        screen.findViewById(R.id.clearButton).performClick();
        waitFor(() -> shownStep(screen) instanceof JobTitleFragment);
        assertEquals("Noky", member.get("first_name").getAsString());
        assertEquals(1, member.get("onboarding_step_completed").getAsInt());
    }

    @Test
    public void profileAgeStepShowsTheSavedAgeAsChosen() {
        // Stage 99 with age_id 3 and a relationship status set, so the age step opens with an
        // answer already saved.
        JsonObject member = signIn(106, 99);
        member.addProperty("age_id", 3);
        member.addProperty("relationship_status_id", 1);
        FlowPaidActivity screen = launch(FlowPaidActivity.class, new Intent().putExtra("step", OnboardingStep.REGISTER_AGE).putExtra("isEdit", false));
        waitFor(() -> shownStep(screen) instanceof app.ui.AgeFragment);
        // A one-element array lets the lambda hand the selected title out of waitFor, because a
        // lambda may capture only effectively final locals.
        String[] chosen = new String[1];
        // The rows are laid out and scanned on every poll until a selected title is found, so the
        // check also covers the time the ages take to load.
        waitFor(() -> {
            RecyclerView list = stepList(screen);
            layoutList(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView title = list.getChildAt(i).findViewById(R.id.title);
                if (title.isSelected()) chosen[0] = title.getText().toString();
            }
            return chosen[0] != null;
        });
        // The saved age_id 3 is expected to be the third entry of the seed's ages array, index 2,
        // so that entry's description must be the selected title.
        String age3 = server.store.seed.getAsJsonObject("attributes").getAsJsonArray("ages").get(2).getAsJsonObject().get("description").getAsString();
        assertEquals(age3, chosen[0]);
    }

    @Test
    public void freeOnboardingWelcomeStepLeadsAPaidLevelMemberToThePaidFlow() {
        // Stage 6 makes the free flow open on its welcome step. Tapping next must finish this
        // screen and start the paid flow.
        signIn(107, 6);
        FlowFreeActivity screen = launch(FlowFreeActivity.class, null);
        waitFor(() -> shownStep(screen) instanceof app.ui.WelcomeFragment);
        screen.findViewById(R.id.btnNext).performClick();
        waitFor(screen::isFinishing);
        assertEquals(FlowPaidActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void profileCompletionSavesTheEducationAndShowsTheUniversityStep() {
        JsonObject member = signIn(106, 99);
        // An education_level_id of 0 and no university_name leave both steps unanswered, so saving
        // an education must move on to the university step.
        member.addProperty("education_level_id", 0);
        member.remove("university_name");
        Intent intent = new Intent().putExtra("step", OnboardingStep.EDUCATION_LEVEL).putExtra("isEdit", false);
        FlowPaidActivity screen = launch(FlowPaidActivity.class, intent);
        // ViewModelProvider(screen) returns the activity-scoped ProfilePhotoViewModel. The wait
        // makes sure client 106 is loaded and the education list has more than one row before row
        // 1 is tapped.
        ProfilePhotoViewModel model = new ViewModelProvider(screen).get(ProfilePhotoViewModel.class);
        waitFor(() -> model.getClient() != null && model.getClient().getClient_id() == 106
                && shownStep(screen) instanceof EducationLevelFragment
                && stepList(screen).getAdapter().getItemCount() > 1);
        clickRow(stepList(screen), 1);
        waitFor(() -> shownStep(screen) instanceof UniversityFragment);
        // Any positive education_level_id passes, since the test does not fix which level row 1
        // holds.
        assertTrue(member.get("education_level_id").getAsInt() > 0);
    }

    @Test
    public void profileEditHeightRowSavesAChangedHeightWithTheMemberLoaded() {
        signInFetched(106);
        // The member is read from the store after signInFetched, so the later assertion sees what
        // the edit saved.
        JsonObject member = server.store.member(106);
        ProfileEditNewActivity edit = launch(ProfileEditNewActivity.class, null);
        edit.findViewById(R.id.filter_height).performClick();
        // Robolectric records started activities without running them, so the paid flow's intent
        // is checked here and launched by hand.
        Intent opened = nextStarted(edit);
        assertEquals(FlowPaidActivity.class.getName(), opened.getComponent().getClassName());
        FlowPaidActivity screen = launch(FlowPaidActivity.class, opened);
        waitFor(() -> shownStep(screen) instanceof HeightFragment);
        EditText height = screen.findViewById(R.id.inputField);
        // Before any change, the field shows the member's stored height, 163.
        assertEquals("163", height.getText().toString());

        height.performClick();
        // Tapping the field opens a wheel picker dialog. Setting its first wheel to index 52 and
        // submitting fills the field, and the continue button then saves and finishes the screen.
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.contrarywind.view.WheelView) picker.findViewById(R.id.options1)).setCurrentItem(52);
        picker.findViewById(R.id.btnSubmit).performClick();
        screen.findViewById(R.id.clearButton).performClick();
        waitFor(screen::isFinishing);
        // The text helper compares the stored height as a string against the value expected for
        // that wheel position.
        assertEquals("182", text(member, "height"));
    }

    @Test
    public void profileEditRowStepBackButtonGoesBackToTheProfile() {
        signInFetched(106);
        ProfileEditNewActivity edit = launch(ProfileEditNewActivity.class, null);
        edit.findViewById(R.id.filter_height).performClick();
        FlowPaidActivity screen = launch(FlowPaidActivity.class, nextStarted(edit));
        waitFor(() -> shownStep(screen) instanceof HeightFragment);
        // When the paid flow is opened from the profile edit, it shows a left tab-bar button.
        // Clicking it must finish the flow at once, with no wait.
        android.view.View back = screen.findViewById(R.id.llTabBarLeftView);
        assertTrue(back.isShown());
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void smokingStepOfAMemberWhoHasNotAnsweredSavesTheAnswerAndShowsTheDrinkingStep() {
        JsonObject member = signIn(105, 99);
        // Removing smoking_id and drinking_id leaves both unanswered, so answering smoking moves
        // on to drinking instead of leaving the flow.
        member.remove("smoking_id");
        member.remove("drinking_id");
        FlowPaidActivity screen = launch(FlowPaidActivity.class, new Intent().putExtra("step", OnboardingStep.SMOKE));
        waitFor(() -> shownStep(screen) instanceof SmokingFragment && stepList(screen).getAdapter().getItemCount() > 1);
        clickRow(stepList(screen), 1);
        waitFor(() -> shownStep(screen) instanceof DrinkingFragment);
        // Row 1 is expected to store smoking_id 2, which the text helper reads back as the string
        // "2".
        assertEquals("2", text(member, "smoking_id"));
    }

    @Test
    public void registrationSavesTheNameAndShowsTheGenderStep() {
        JsonObject member = signIn(107, 0);
        // The older registration screen starts at step 0 with default currency 1. Its name field
        // has the id et_birth and its continue button btn_requestjob, which stays disabled until a
        // name is typed.
        CommpleteProfileActivity screen = launch(CommpleteProfileActivity.class, new Intent()
                .putExtra("token", "unused").putExtra("default_currency_id", 1).putExtra("step", 0));
        EditText name = screen.findViewById(R.id.et_birth);
        assertFalse(screen.findViewById(R.id.btn_requestjob).isEnabled());

        name.setText("Liv");
        screen.findViewById(R.id.btn_requestjob).performClick();
        // The wait ends when the saved name reaches the store. The question text then changes to
        // the gender question and the first gender option becomes visible.
        waitFor(() -> "Liv".equals(text(member, "first_name")));
        assertEquals(screen.getString(R.string.gender_q), ((android.widget.TextView) screen.findViewById(R.id.profile_question)).getText().toString());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.reg_profile_gender1).getVisibility());
    }

    /** Taps the field, waits for its option picker and takes the picker's first option. */
    private static void pickFirst(android.app.Activity screen, int field) {
        // The latest dialog before the tap is remembered, so the wait ends only on a new picker
        // that is showing and has its submit button, not on a dialog left over from an earlier
        // field.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        screen.findViewById(field).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != before
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        // Idling the main looper runs the work that the submit posts, so the field shows its
        // choice by the time the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Half a second passes: a request that should not have been sent would arrive, and the older
     *  wizard, which skips redraws within 300 ms of the last, takes the next one as a user's would. */
    private static void settle() {
        // Polls through waitFor until the clock passes a point 500 ms ahead.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static String text(JsonObject o, String key) {
        // Returns the value as a string, so a stored number 2 reads "2". Returns null for a
        // missing key or a JSON null, which lets tests assert that nothing was saved.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    @Test
    public void profileSetUpSavesRelationshipAndChildrenThenLeadsToTheWelcome() {
        JsonObject member = signIn(201, 99);
        // A relationship_status_id of 0 marks the relationship as unanswered for member 201, and
        // the screen opens at step 3.
        member.addProperty("relationship_status_id", 0);
        ProfileInitActivity1 screen = launch(ProfileInitActivity1.class, new Intent().putExtra("step", 3).putExtra("default_currency_id", 1));
        screen.findViewById(R.id.btn_request).performClick();
        // Submitting before any choice shows the tip1 toast instead of saving.
        assertEquals(screen.getString(R.string.tip1), latestToastText());

        pickFirst(screen, R.id.et_relation);
        pickFirst(screen, R.id.et_child);
        pickFirst(screen, R.id.et_plan);
        screen.findViewById(R.id.btn_request).performClick();
        // last_add appears only after the screen has moved past the three answers. Each id must
        // then be positive, whatever first option each picker held.
        waitFor(() -> screen.findViewById(R.id.last_add) != null);
        assertTrue(member.get("relationship_status_id").getAsInt() > 0);
        assertTrue(member.get("child_status_id").getAsInt() > 0);
        assertTrue(member.get("child_plans_id").getAsInt() > 0);

        screen.findViewById(R.id.last_add).performClick();
        assertEquals(WelcomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** Opens the older wizard for member 202, whose cached profile holds no answers yet. */
    private static NewUserDataActivity olderWizard() {
        // Member 202 signs in at stage 0. A bare Client with only an id and membership level 1 is
        // cached in DataCenter, so the wizard has no answers to fill in.
        signIn(202, 0);
        Client cached = new Client();
        cached.setClient_id(202);
        cached.setMembership_level_id(1);
        DataCenter.getInstance().setMe(cached);
        return launch(NewUserDataActivity.class, null);
    }

    /** Fills the older wizard's name and job steps, up to its gender step. */
    private static NewUserDataActivity olderWizardAtTheGenderStep() {
        // Each step is reached through a wait on its layout's visibility, because the next step
        // shows later, not at once after the tap.
        NewUserDataActivity screen = olderWizard();
        waitFor(() -> screen.findViewById(R.id.ll_input_name).getVisibility() == android.view.View.VISIBLE);
        ((EditText) screen.findViewById(R.id.et_name)).setText("Marc");
        screen.findViewById(R.id.btn_next_about).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_input_job_title).getVisibility() == android.view.View.VISIBLE);
        ((EditText) screen.findViewById(R.id.et_job_title)).setText("Architect");
        screen.findViewById(R.id.btn_next_about).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_select_by_gender).getVisibility() == android.view.View.VISIBLE);
        return screen;
    }

    @Test
    public void olderWizardSavesTheNameAndShowsTheJobStep() {
        // The store's member is taken before the wizard opens, so its seed first name can be
        // checked after a tap on an unchanged name.
        JsonObject member = server.store.member(202);
        NewUserDataActivity screen = olderWizard();
        waitFor(() -> screen.findViewById(R.id.ll_input_name).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.btn_next_about).getVisibility());
        screen.findViewById(R.id.btn_next_about).performClick();
        // With the name untouched, continue must neither move on nor send a new name. After the
        // pause the name step is still shown and first_name still holds the seed value.
        settle();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.ll_input_name).getVisibility());
        assertEquals("Marcus", text(member, "first_name"));

        ((EditText) screen.findViewById(R.id.et_name)).setText("Marc");
        screen.findViewById(R.id.btn_next_about).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_input_name).getVisibility() == android.view.View.GONE);
        assertEquals("Marc", text(member, "first_name"));
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.ll_input_job_title).getVisibility());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.btn_next_about).getVisibility());
    }

    @Test
    public void olderWizardWaitsForAGenderAndItsBackArrowHidesTheStepLeft() {
        NewUserDataActivity screen = olderWizardAtTheGenderStep();
        // Continue with no gender chosen must leave the gender step showing. The back arrow then
        // shows the job step and hides the gender step.
        screen.findViewById(R.id.btn_next_about).performClick();
        settle();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.ll_select_by_gender).getVisibility());

        screen.findViewById(R.id.btn_back).performClick();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.ll_input_job_title).getVisibility());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.ll_select_by_gender).getVisibility());
    }

    @Test
    public void olderWizardLeavesTheRelationshipStepForTheEmailStepAndThenTheNoticeStep() {
        NewUserDataActivity screen = olderWizardAtTheGenderStep();
        // Choosing a gender, an age and the age range leads to the about page, and its learn-more
        // link leads to the relationship type. Picking the first type must replace that step with
        // the email step.
        screen.findViewById(R.id.tv_man).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_select_by_age).getVisibility() == android.view.View.VISIBLE);
        screen.findViewById(R.id.tv_age_v1).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_age_range).getVisibility() == android.view.View.VISIBLE);
        screen.findViewById(R.id.btn_next_about).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_about_melbedex).getVisibility() == android.view.View.VISIBLE);
        screen.findViewById(R.id.tv_learn_more).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_relationship_type).getVisibility() == android.view.View.VISIBLE);
        screen.findViewById(R.id.tv_slect_plan1).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_input_email).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.ll_relationship_type).getVisibility());

        ((EditText) screen.findViewById(R.id.et_email)).setText("marc@example.com");
        // After the email is saved the notice step shows, and answering yes starts the new home
        // screen.
        screen.findViewById(R.id.btn_next_about).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_input_email).getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.ll_notice_setting).getVisibility());
        screen.findViewById(R.id.tv_notice_yes).performClick();
        assertEquals(com.melbedex.lovestruckpremium.v5.home.NewHomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void olderWizardShowsItsNameStepWhenItsOptionListsFailToLoad() {
        // The seed's ages list is replaced by one string element, which cannot be read as an age
        // object. It is restored in finally because the seed is shared with later tests.
        JsonObject attributes = server.store.seed.getAsJsonObject("attributes");
        com.google.gson.JsonElement ages = attributes.get("ages");
        com.google.gson.JsonArray unreadable = new com.google.gson.JsonArray();
        unreadable.add("unreadable");
        attributes.add("ages", unreadable);
        try {
            NewUserDataActivity screen = olderWizard();
            // Even with that option list unreadable, the wizard must still reach its name step.
            waitFor(() -> screen.findViewById(R.id.ll_input_name).getVisibility() == android.view.View.VISIBLE);
        } finally {
            attributes.add("ages", ages);
        }
    }

    @Test
    public void olderStepWizardSavesTheNameAndShowsTheNextMissingStep() {
        // An education_level_id of 0 makes education the next missing step after the name. The
        // Client cached in DataCenter is parsed from the store's JSON, so it holds the same values
        // as the store.
        JsonObject member = signIn(206, 99);
        member.addProperty("education_level_id", 0);
        DataCenter.getInstance().setMe(new Gson().fromJson(member, Client.class));
        // Step 2 with isUpdate opens the name step.
        Intent intent = new Intent().putExtra("step", 2).putExtra("isUpdate", true);
        NameInputActivity screen = launch(NameInputActivity.class, intent);
        waitFor(() -> screen.findViewById(R.id.inputLayout).getVisibility() == android.view.View.VISIBLE);
        // An untouched name must not be saved again or advance the wizard. first_name keeps its
        // seed value and the education step stays hidden.
        screen.findViewById(R.id.continueButton).performClick();
        settle();
        assertEquals("Arthit", text(member, "first_name"));
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.educationLayout).getVisibility());

        ((EditText) screen.findViewById(R.id.nameEditText)).setText("Art");
        screen.findViewById(R.id.continueButton).performClick();
        waitFor(() -> screen.findViewById(R.id.educationLayout).getVisibility() == android.view.View.VISIBLE);
        assertEquals("Art", text(member, "first_name"));
    }

    @Test
    public void olderStepWizardWaitsOnTheGenderStepUntilAGenderIsChosen() {
        JsonObject member = signIn(206, 99);
        DataCenter.getInstance().setMe(new Gson().fromJson(member, Client.class));
        NameInputActivity screen = launch(NameInputActivity.class, new Intent().putExtra("step", 3).putExtra("isUpdate", true));
        waitFor(() -> screen.findViewById(R.id.genderLayout).getVisibility() == android.view.View.VISIBLE);

        // The pause lets the 300 ms redraw window pass before the tap. With no gender tapped, the
        // gender step stays and gender remains "m" in the store.
        settle();
        screen.findViewById(R.id.continueButton).performClick();
        settle();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.genderLayout).getVisibility());
        assertEquals("m", text(member, "gender"));
    }

    @Test
    public void olderStepWizardSavesThePickedHeightAndShowsTheReligionStep() {
        JsonObject member = signIn(206, 99);
        // Income, relationship status, a zero height and an empty religion_id are set before the
        // Client is cached. Step 13 then opens on height, and religion follows once the height is
        // saved.
        member.addProperty("annual_income", "3");
        member.addProperty("relationship_status", "1");
        member.addProperty("height", 0);
        member.addProperty("religion_id", "");
        DataCenter.getInstance().setMe(new Gson().fromJson(member, Client.class));
        NameInputActivity screen = launch(NameInputActivity.class, new Intent().putExtra("step", 13).putExtra("isUpdate", true));
        waitFor(() -> screen.findViewById(R.id.heightLayout).getVisibility() == android.view.View.VISIBLE);

        pickFirst(screen, R.id.heightText);
        // The picker's first option shows as "170 cm" in the field but is stored as 170, which
        // reads back as "170".
        assertEquals("170 cm", ((android.widget.TextView) screen.findViewById(R.id.heightText)).getText().toString());
        settle();
        screen.findViewById(R.id.continueButton).performClick();
        waitFor(() -> screen.findViewById(R.id.religionLayout).getVisibility() == android.view.View.VISIBLE);
        assertEquals("170", text(member, "height"));
    }

    @Test
    public void olderStepWizardSavesTheTappedReligionAndShowsTheExerciseStep() {
        JsonObject member = signIn(206, 99);
        // Same set-up, with an empty religion_id and exercise_id 0 so that exercise follows
        // religion. Step 15 opens on religion.
        member.addProperty("annual_income", "3");
        member.addProperty("relationship_status", "1");
        member.addProperty("religion_id", "");
        member.addProperty("exercise_id", 0);
        DataCenter.getInstance().setMe(new Gson().fromJson(member, Client.class));
        NameInputActivity screen = launch(NameInputActivity.class, new Intent().putExtra("step", 15).putExtra("isUpdate", true));
        waitFor(() -> screen.findViewById(R.id.religionLayout).getVisibility() == android.view.View.VISIBLE);

        settle();
        screen.findViewById(R.id.religionOption3).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_exercise_options).getVisibility() == android.view.View.VISIBLE);
        // The third religion option is expected to store religion_id "3".
        assertEquals("3", text(member, "religion_id"));
    }

    @Test
    public void olderStepWizardWalksRelationshipTypeChildPlansAndSelfIntroInOneScreen() {
        JsonObject member = signIn(206, 99);
        member.addProperty("annual_income", "3");
        member.addProperty("relationship_status", "1");
        // Relationship types, child plans and the introduction are removed, so all three are
        // unanswered and appear in turn on one screen, starting at step 1.
        member.remove("relationship_type_ids");
        member.remove("child_plans");
        member.remove("self_intro");
        DataCenter.getInstance().setMe(new Gson().fromJson(member, Client.class));
        NameInputActivity screen = launch(NameInputActivity.class, new Intent().putExtra("step", 1).putExtra("isUpdate", true));
        android.widget.TextView firstType = screen.findViewById(R.id.tv_love_choose_the_or);
        // The wait also requires the first option's label to have loaded, so the tap lands on an
        // option that has its text.
        waitFor(() -> screen.findViewById(R.id.relationshipLayout).getVisibility() == android.view.View.VISIBLE
                && "Long-term relationship".equals(firstType.getText().toString()));

        settle();
        screen.findViewById(R.id.firstRelationshipOption).performClick();
        waitFor(() -> screen.findViewById(R.id.childPlansLayout).getVisibility() == android.view.View.VISIBLE);
        // The first type stores "1" in relationship_type_ids. The child plan is saved under
        // child_plans_id, not the removed child_plans key.
        assertEquals("1", text(member, "relationship_type_ids"));
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.relationshipLayout).getVisibility());

        settle();
        screen.findViewById(R.id.childPlanOption3).performClick();
        waitFor(() -> screen.findViewById(R.id.nameLayout).getVisibility() == android.view.View.VISIBLE);
        assertEquals(3, member.get("child_plans_id").getAsInt());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.childPlansLayout).getVisibility());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.continueButton).getVisibility());

        // An introduction of spaces only is not taken.
        settle();
        // The introduction reuses the name step's layout and input, nameLayout and nameInput.
        EditText intro = screen.findViewById(R.id.nameInput);
        intro.setText("   ");
        screen.findViewById(R.id.continueButton).performClick();
        settle();
        assertEquals(null, text(member, "self_intro"));
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.nameLayout).getVisibility());

        intro.setText("I bake bread.");
        screen.findViewById(R.id.continueButton).performClick();
        waitFor(() -> screen.findViewById(R.id.nameLayout).getVisibility() == android.view.View.GONE);
        assertEquals("I bake bread.", text(member, "self_intro"));
        // After a real introduction, the photos step follows.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.photosLayout).getVisibility());
    }

    @Test
    public void howItWorksUpgradeOpensThePayment() {
        signIn(203, 99);
        // For member 203, the upgrade link on the how-it-works screen must start the payment
        // screen.
        HowItWorkActivity screen = launch(HowItWorkActivity.class, null);
        screen.findViewById(R.id.tvVerifyUpgrade).performClick();
        assertEquals(PaymentV6Activity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void photoFlowsAskOnlyForPermissionsThePackageDeclares() throws Exception {
        // A phone refuses, unasked, a permission that the package does not declare.
        java.util.List<String> declared = declaredPermissions();
        // Every permission the helper asks for, photo and read-write alike, must be among the
        // package's declared permissions. The permission name is the assertion message, so a
        // failure names it.
        java.util.List<String> asked = new java.util.ArrayList<>(permission.PermissionHelper.INSTANCE.getPhotoPermissions());
        asked.addAll(permission.PermissionHelper.INSTANCE.getReadWritePermissions());
        for (String permission : asked) assertTrue(permission, declared.contains(permission));
    }

    @Test
    public void firstPhotoStepUploadsTheCroppedCameraShot() throws Exception {
        JsonObject member = signIn(204, 99);
        // The photo count is kept so the final wait can look for exactly one more entry.
        int photosBefore = member.getAsJsonArray("client_photos").size();
        installCameraApp();

        FlowPaidActivity screen = launch(FlowPaidActivity.class, new Intent().putExtra("step", OnboardingStep.FIRST_PHOTO));
        waitFor(() -> shownStep(screen) instanceof FirstPhotoFragment);
        ((FirstPhotoFragment) shownStep(screen)).getBinding().clOneImage.rootView.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnTakePhoto).performClick();
        // The member lets the app use the camera.
        assertTrue(answerPermissionRequest(screen));
        Intent shot = nextStarted(screen);
        assertEquals("android.media.action.IMAGE_CAPTURE", shot.getAction());

        // The camera app writes its picture where the app asked.
        android.net.Uri target = shot.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // A 60 by 90 pixel bitmap, compressed as JPEG at quality 90, is written to the output URI
        // from the capture intent through the content resolver, as a camera app would.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(60, 90, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.OutputStream out = screen.getContentResolver().openOutputStream(target)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning RESULT_OK makes the screen start the crop. That UCropActivity is built and set
        // up, and its result code and intent are passed back to the screen.
        shadowOf(screen).receiveResult(shot, android.app.Activity.RESULT_OK, null);
        Intent crop = nextStarted(screen);
        com.yalantis.ucrop.UCropActivity cropScreen = org.robolectric.Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        // The upload is complete once the store's client_photos array has grown by one.
        waitFor(() -> member.getAsJsonArray("client_photos").size() == photosBefore + 1);
    }
}
