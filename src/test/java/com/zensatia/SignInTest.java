/*
 * Each test here drives the sign-in screens under Robolectric through the same loop. It launches
 * an activity with the base class's launch helper, fills in or taps its views, then takes the
 * intent the screen started next and asserts the target class and extras. The phone flows read the
 * SMS code back from server.store, so the test types the code the member would receive. Sign-in
 * state is checked on the UserViewModel singleton, which the current phone screen,
 * PhoneInputActivity, fills once registration or code entry succeeds.
 */
package com.zensatia;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbedex.lovestruckpremium.LandingActivity;
import com.melbedex.lovestruckpremium.PhoneCountrySelectionActivity;
import com.melbedex.lovestruckpremium.VerifyMobileActivity;
import com.melbedex.lovestruckpremium.VerifyMobileActivity2;
import com.melbedex.lovestruckpremium.VerifyMobileCodeActivity;
import com.melbedex.lovestruckpremium.v5.home.NewHomeActivity;
import com.melbedex.lovestruckpremium.v5.onboarding.FlowFreeActivity;
import com.melbedex.lovestruckpremium.v5.registered.PhoneInputActivity;
import com.melbedex.lovestruckpremium.v5.registered.country.CountryListActivity;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;

import org.junit.Test;

import app.common.ImageLookup;
import app.ui.RegisterNameFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Landing, the phone country pickers, and phone sign-in with an SMS code, current and older. */
public class SignInTest extends AppTestBase {

    @Test
    public void landingDetectsTheCityAndHandsItToThePhoneSignIn() throws Exception {
        LandingActivity landing = launch(LandingActivity.class, null);
        // The city the landing screen settled on sits only in the private field city_id, so the
        // test reads it by reflection.
        java.lang.reflect.Field city = LandingActivity.class.getDeclaredField("city_id");
        city.setAccessible(true);
        // The condition passed to waitFor can't throw a checked exception, so the
        // IllegalAccessException from getInt is rethrown as an AssertionError.
        waitFor(() -> {
            try {
                return city.getInt(landing) == 2;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        landing.findViewById(R.id.button_landing_start).performClick();
        Intent next = nextStarted(landing);
        assertEquals(VerifyMobileActivity2.class.getName(), next.getComponent().getClassName());
        // The city travels to VerifyMobileActivity2 as a string extra ("2"), not an int, so it
        // must be read with getStringExtra.
        assertEquals("2", next.getStringExtra("city_id"));
    }

    @Test
    public void olderPhoneScreenRequestsTheCodeWithTheDialCodeWithoutItsPlus() {
        // The older screen takes the dial code as the "country_code" extra, written without a plus
        // sign.
        VerifyMobileActivity screen = launch(VerifyMobileActivity.class, new Intent().putExtra("country_code", "852").putExtra("city_id", "1"));
        ((EditText) screen.findViewById(R.id.et_phone)).setText("90013975");
        screen.findViewById(R.id.btn_request).performClick();
        Intent next = nextStarted(screen);
        assertEquals(VerifyMobileCodeActivity.class.getName(), next.getComponent().getClassName());
        // The dial code reaches the code screen under "country" exactly as it came in, "852", with
        // no plus added.
        assertEquals("852", next.getStringExtra("country"));
    }

    @Test
    public void countryListReturnsThePickedCountry() {
        CountryListActivity picker = launch(CountryListActivity.class, null);
        RecyclerView list = picker.findViewById(R.id.list);
        // The list fills asynchronously, so the test waits for an adapter with more than ten rows
        // before it taps anything.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
        // RecyclerView creates its child views only in a layout pass, which nothing runs here;
        // without this measure and layout, getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The pick comes back in the result intent as a Serializable ImageLookup.IconItem under
        // "country", and the test only requires that its key is set.
        ImageLookup.IconItem item = (ImageLookup.IconItem) shadowOf(picker).getResultIntent().getSerializableExtra("country");
        assertNotNull(item.key);
    }

    @Test
    public void olderCountryPickerStoresThePick() {
        PhoneCountrySelectionActivity picker = launch(PhoneCountrySelectionActivity.class, new Intent().putExtra("city_id", "1"));
        ListView list = picker.findViewById(R.id.list);
        // The row view comes from the adapter itself, and position 3 and id 3 are passed as a
        // finger tap would pass them.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The older picker stores the picked row's position (3) in the default shared preferences
        // under "country". The -1 fallback tells a missing entry apart from row 0.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(picker).getInt("country", -1));
    }

    @Test
    public void newNumberRegistersAndStartsTheFreeOnboarding() {
        PhoneInputActivity screen = launch(PhoneInputActivity.class, null);
        // For a positive nanoTime this gives a fresh 8-digit number on each run, so registration
        // finds no existing member. For example, a remainder of 123456 gives 1123456 and the phone
        // "61123456".
        String phone = "6" + (1000000 + (System.nanoTime() % 8999999));
        ((EditText) screen.findViewById(R.id.etPhoneInput)).setText(phone);
        // Next must already be enabled once the number is typed, before any tap.
        assertTrue(screen.findViewById(R.id.btnNext).isEnabled());
        screen.findViewById(R.id.btnNext).performClick();
        Intent next = nextStarted(screen);
        assertEquals(NewHomeActivity.class.getName(), next.getComponent().getClassName());
        // A new number is signed in straight from registration, with no SMS code step.
        assertTrue(UserViewModel.Companion.getInstance().isLoggedIn());

        NewHomeActivity home = launch(NewHomeActivity.class, next);
        // Home decides on its own to open the free onboarding for the new member.
        Intent onboarding = nextStarted(home);
        assertEquals(FlowFreeActivity.class.getName(), onboarding.getComponent().getClassName());
        FlowFreeActivity flow = launch(FlowFreeActivity.class, onboarding);
        // The onboarding is reached once its fragment container llFragmentView holds
        // RegisterNameFragment.
        waitFor(() -> flow.getSupportFragmentManager().findFragmentById(R.id.llFragmentView) instanceof RegisterNameFragment);
    }

    @Test
    public void knownNumberSignsInWithTheSmsCodeAfterAWrongOne() {
        PhoneInputActivity screen = launch(PhoneInputActivity.class, null);
        ((EditText) screen.findViewById(R.id.etPhoneInput)).setText("90013837");
        screen.findViewById(R.id.btnNext).performClick();
        // For a known number the same screen switches to code entry, so the test waits for
        // etCodeInput to exist instead of for a new activity.
        waitFor(() -> screen.findViewById(R.id.etCodeInput) != null);
        // The number is shown with the +852 dial code, which the screen used without any country
        // being picked.
        assertEquals("+852 90013837", ((TextView) screen.findViewById(R.id.tvPhoneNumber)).getText().toString());

        EditText code = screen.findViewById(R.id.etCodeInput);
        // This is the code the server recorded for this dial code and number when Next asked for
        // one.
        String right = server.store.lastSmsCode("852", "90013837");
        // The wrong code is always different from the right one: "1111" when the right code is
        // "0000", "0000" otherwise.
        code.setText(right.equals("0000") ? "1111" : "0000");
        // Setting the text alone submits the code, since no button is tapped, and a wrong code
        // must bring the verify_failed toast and leave the member signed out.
        waitFor(() -> screen.getString(R.string.verify_failed).equals(latestToastText()));
        assertFalse(UserViewModel.Companion.getInstance().isLoggedIn());

        // The same box then takes the right code, which signs in and opens home.
        code.setText(right);
        Intent next = nextStarted(screen);
        assertEquals(NewHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserViewModel.Companion.getInstance().isLoggedIn());
    }

    @Test
    public void testNumberTakesTheTestLogin() {
        PhoneInputActivity screen = launch(PhoneInputActivity.class, null);
        ((EditText) screen.findViewById(R.id.etPhoneInput)).setText("88884444");
        screen.findViewById(R.id.btnNext).performClick();
        Intent next = nextStarted(screen);
        assertEquals(NewHomeActivity.class.getName(), next.getComponent().getClassName());
        // The stored login must carry client id 900.
        assertEquals(900, UserViewModel.Companion.getInstance().getLogin().getClient_id());
    }

    @Test
    public void olderFlowSendsTheCodeAndSignsIn() {
        // commit() writes the preference synchronously, so VerifyMobileActivity2 reads country row
        // 0 when it starts.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().putInt("country", 0).commit();
        VerifyMobileActivity2 phone = launch(VerifyMobileActivity2.class, new Intent().putExtra("city_id", "1"));
        // The plus sign is stripped so the dial code matches the key that lastSmsCode looks up.
        String country = ((TextView) phone.findViewById(R.id.tv_mobile_country)).getText().toString().replace("+", "");
        ((EditText) phone.findViewById(R.id.et_phone)).setText("90013837");
        phone.findViewById(R.id.btn_request).performClick();
        Intent next = nextStarted(phone);
        assertEquals(VerifyMobileCodeActivity.class.getName(), next.getComponent().getClassName());

        VerifyMobileCodeActivity codeScreen = launch(VerifyMobileCodeActivity.class, next);
        String code = server.store.lastSmsCode(country, "90013837");
        int[] boxes = {R.id.et_first, R.id.et_second, R.id.et_third, R.id.et_fourth};
        // The code is split into four boxes, one character each, so it must be at least four
        // characters long.
        for (int i = 0; i < 4; i++) ((EditText) codeScreen.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        Intent home = nextStarted(codeScreen);
        // Only the start of some next screen is asserted here, not which screen it is.
        assertNotNull(home.getComponent());
    }
}
