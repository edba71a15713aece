/*
 * Drives the settings, upgrade, payment, profile-edit and web screens under Robolectric against
 * the test server, whose store the assertions read back. Each test signs a seed member in through
 * the UserViewModel singleton and launches a screen. It then acts on the screen with clicks,
 * synthetic touches or direct calls, and checks the store, the next started intent, toasts or bus
 * events. The @Before and @After steps reset the singleton's member LiveData and the JVM default
 * locale, so that shared state does not carry from one test into the next. The older screens also
 * need HomeActivity.accessToken set by hand before they launch.
 */
package com.zensatia;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.v5.pay.PaymentV6Activity;
import com.melbedex.lovestruckpremium.v5.registered.PhoneInputActivity;
import com.melbedex.lovestruckpremium.v5.setting.SettingsActivity;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, membership upgrade and the older settings, payment and web screens. */
public class SettingsTest extends AppTestBase {

    /** Signs a seed member in and waits for the app to fetch the member, as the home does. */
    private static void signIn(int clientId) {
        // The token comes from the server's own store, which ties the Login to that member. The
        // hand-built JSON carries only access_token and client_id, so Gson leaves every other
        // Login field unset.
        String token = server.store.accessTokenFor(clientId);
        Login login = new Gson().fromJson("{\"access_token\":\"" + token + "\",\"client_id\":" + clientId + "}", Login.class);
        UserViewModel users = UserViewModel.Companion.getInstance();
        // The login is saved under a key built from the id, for example "login-101" for member
        // 101.
        users.saveLogin("login-" + clientId, login);
        users.fetchMeOnce();
        // Checking the client id as well as non-null stops a member left from an earlier sign-in
        // from ending the wait early.
        waitFor(() -> users.getClient() != null && users.getClient().getClient_id() == clientId);
    }

    /** A finger's tap on a view: the switches toggle on touch, not on performClick. */
    private static void tap(android.view.View view) {
        // DOWN and UP share one down time and are 50 ms apart, at the view's centre: a 100×40 view
        // is touched at (50, 20).
        long now = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the work the touch posted, such as the toggle and its
        // listener, before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Gives 0 for a missing key or a JSON null as well as for a stored 0. So a check for 0 cannot
     * tell a cleared flag from an absent one.
     */
    private static int intOf(JsonObject member, String key) {
        return member.has(key) && !member.get(key).isJsonNull() ? member.get(key).getAsInt() : 0;
    }

    /** The language switch sets the JVM's default locale, which outlives the test's sandbox. */
    private final java.util.Locale startLocale = java.util.Locale.getDefault();

    /**
     * Runs after every test, so a locale changed by the language picker is undone even when an
     * assertion fails.
     */
    @org.junit.After
    public void restoreLocale() {
        java.util.Locale.setDefault(startLocale);
    }

    /**
     * Screens of earlier tests stay started and keep observing the member singleton's LiveData:
     * each test starts with one no earlier screen observes.
     */
    @org.junit.Before
    public void freshMemberLiveData() throws Exception {
        // The private field is reached by reflection under its declared name. Renaming meLiveData
        // in UserViewModel makes every test here fail with NoSuchFieldException.
        java.lang.reflect.Field me = UserViewModel.class.getDeclaredField("meLiveData");
        me.setAccessible(true);
        // Any screen still observing the old LiveData keeps it, and no longer sees member updates
        // from this test.
        me.set(UserViewModel.Companion.getInstance(), new androidx.lifecycle.MutableLiveData<>());
    }

    @Test
    public void emailNotificationSwitchIsSavedOnTheServer() {
        // Seed member 101 starts with email notifications on, as the next assertion requires.
        signIn(101);
        SettingsActivity screen = launch(SettingsActivity.class, null);
        com.kyleduo.switchbutton.SwitchButton email = screen.findViewById(R.id.switch_emailnotify);
        assertTrue(email.isChecked());
        tap(email);
        // The flag is read back from the store, so the test proves the toggle reached the server
        // and not only the switch's state.
        waitFor(() -> intOf(server.store.member(101), "notification_email_all") == 0);
    }

    @Test
    public void pausingTheAccountShowsItPaused() {
        signIn(106);
        SettingsActivity screen = launch(SettingsActivity.class, null);
        // tvActive is selected while the account is active; the pause should move the selection to
        // tvPause.
        assertTrue(screen.findViewById(R.id.tvActive).isSelected());
        screen.findViewById(R.id.account_label_btn).performClick();
        // The dialog is the one the account label has just opened, taken as the latest shown.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.pause_my_account).performClick();
        waitFor(() -> screen.findViewById(R.id.tvPause).isSelected());
        // The store is read only after tvPause is selected, once the screen shows the pause as
        // done.
        assertEquals("paused", server.store.member(106).get("status").getAsString());
        assertFalse(screen.findViewById(R.id.tvActive).isSelected());
    }

    @Test
    public void privacyModeBelowTheLevelOpensTheUpgrade() {
        signIn(102);
        SettingsActivity screen = launch(SettingsActivity.class, null);
        tap(screen.findViewById(R.id.switch_privacy));
        // For this member the privacy switch starts the upgrade screen instead of saving the mode.
        Intent next = nextStarted(screen);
        assertEquals(PaymentV6Activity.class.getName(), next.getComponent().getClassName());
        // privacy_mode still reads 0, so nothing was saved on the refused toggle.
        assertEquals(0, intOf(server.store.member(102), "privacy_mode"));
    }

    @Test
    public void logOutOpensThePhoneSignIn() {
        signIn(103);
        SettingsActivity screen = launch(SettingsActivity.class, null);
        screen.findViewById(R.id.settings_logout).performClick();
        Intent next = nextStarted(screen);
        assertEquals(PhoneInputActivity.class.getName(), next.getComponent().getClassName());
        // Logging out clears the singleton's login as well as opening phone sign-in, and the
        // settings screen finishes.
        assertFalse(UserViewModel.Companion.getInstance().isLoggedIn());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callBackRequestIsSavedAndAnnounced() {
        signIn(105);
        java.util.List<String> events = new java.util.ArrayList<>();
        // subscribe2 takes a lifecycle owner. This anonymous owner is moved to RESUMED at
        // construction and never advanced, so the test can collect events without a screen.
        androidx.lifecycle.LifecycleOwner listener = new androidx.lifecycle.LifecycleOwner() {
            final androidx.lifecycle.LifecycleRegistry lifecycle = new androidx.lifecycle.LifecycleRegistry(this);
            { lifecycle.setCurrentState(androidx.lifecycle.Lifecycle.State.RESUMED); }
            @Override public androidx.lifecycle.Lifecycle getLifecycle() { return lifecycle; }
        };
        // Each event's action is recorded; the Kotlin function type requires the lambda to return
        // Unit.
        eventbus.EventBus.Companion.getInstance().subscribe2(listener, e -> { events.add(e.getAction()); return kotlin.Unit.INSTANCE; });
        // The level extra is passed as the string "1", not as an int.
        PaymentV6Activity screen = launch(PaymentV6Activity.class, new Intent().putExtra("level", "1"));
        screen.findViewById(R.id.me_upgrade).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_payment_confirm).performClick();
        // The test waits for the CALL_ME action on the bus, then checks the stored call-back flag,
        // the screen finishing and the dialog being dismissed.
        waitFor(() -> events.contains("CALL_ME"));
        assertEquals(1, intOf(server.store.member(105), "show_dia_call_back_section"));
        assertTrue(screen.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void googlePlayPurchaseIsLeftUnpaid() {
        signIn(102);
        com.melbedex.lovestruckpremium.waitDelete.pay.UpgradeMemberPayActivity screen = launch(
                com.melbedex.lovestruckpremium.waitDelete.pay.UpgradeMemberPayActivity.class,
                new Intent().putExtra("level", "1").putExtra("discountValue", 50)
                        .putExtra("memberType", com.melbedex.lovestruckpremium.waitDelete.pay.MemberType.STARTER_1M));
        // The screen shows a toast of its own once started. Waiting for it and then resetting
        // ShadowToast means the toast checked below can only come from the purchase click.
        waitFor(() -> latestToastText() != null);
        org.robolectric.shadows.ShadowToast.reset();
        screen.findViewById(R.id.purchaseButton).performClick();
        waitFor(() -> latestToastText() != null);
        // The text is compared exactly, so changing the screen's wording breaks this check.
        assertEquals("价格获取失败，稍后再试！", latestToastText());
        assertFalse(screen.isFinishing());
        // No next activity was started, so the refused purchase leaves the member on this screen.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // The purchase check the screen runs once Google Play reports a purchase refuses the
        // server's unpaid answer.
        com.melbedex.lovestruckpremium.HomeActivity.accessToken = server.store.accessTokenFor(102);
        // A purchase order is built by hand with an order id, amount "99", currency "HKD" and the
        // same member type, and passed straight to verify.
        com.melbedex.lovestruckpremium.waitDelete.pay.PaymentController order = new com.melbedex.lovestruckpremium.waitDelete.pay.PaymentController();
        order.setOrderId("GPA.3372-0000-0000-00001");
        order.setAmount("99");
        order.setCurrency("HKD");
        order.setMemberType(com.melbedex.lovestruckpremium.waitDelete.pay.MemberType.STARTER_1M);
        // The one-element array lets the callback hand its result back to the test thread; null
        // means the callback has not run yet.
        Boolean[] verified = new Boolean[1];
        com.melbedex.lovestruckpremium.waitDelete.pay.PaymentHelper.INSTANCE.verify(order, (ok, text) -> {
            verified[0] = ok;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> verified[0] != null);
        assertFalse(verified[0]);
        // membership_level_id is still 2 after the refused check, so no upgrade was granted.
        assertEquals(2, intOf(server.store.member(102), "membership_level_id"));
    }

    @Test
    public void cardExpiryWithoutASlashIsRefusedAndAValidCardDeclined() {
        signIn(102);
        // The older payment screens read the token from this static field, so it is set before
        // launch.
        com.melbedex.lovestruckpremium.HomeActivity.accessToken = server.store.accessTokenFor(102);
        com.melbedex.lovestruckpremium.waitDelete.pay.PaymentUpgradeActivity upgrade = launch(
                com.melbedex.lovestruckpremium.waitDelete.pay.PaymentUpgradeActivity.class,
                new Intent().putExtra("type", "gold").putExtra("userPic", ""));
        // llContent becomes visible once the screen has its content; clicking continue before then
        // would act on an empty screen.
        waitFor(() -> upgrade.findViewById(R.id.llContent).getVisibility() == android.view.View.VISIBLE);
        upgrade.findViewById(R.id.btnContinue).performClick();
        Intent next = nextStarted(upgrade);
        // The intent the upgrade screen started, with its extras, is used to launch the bank
        // screen.
        com.melbedex.lovestruckpremium.waitDelete.pay.PaymentBankActivity bank = launch(
                com.melbedex.lovestruckpremium.waitDelete.pay.PaymentBankActivity.class, next);
        ((android.widget.EditText) bank.findViewById(R.id.cardNumberEdit)).setText("4242424242424242");
        ((android.widget.EditText) bank.findViewById(R.id.cvcEdit)).setText("123");
        android.widget.EditText expiry = bank.findViewById(R.id.expiryDateEdit);
        // setText puts all four digits in at once, so the expiry stays "1227" without a slash, and
        // submit shows the format-error toast.
        expiry.setText("1227");
        bank.findViewById(R.id.submitButton).performClick();
        assertEquals("格式错误", latestToastText());
        // Typed a digit at a time, the screen puts the slash after the month; the card is declined.
        expiry.setText("");
        // append inserts one character at a time, so the screen's text handling runs after each
        // digit.
        for (char digit : "1227".toCharArray()) expiry.append(String.valueOf(digit));
        assertEquals("12/27", expiry.getText().toString());
        bank.findViewById(R.id.submitButton).performClick();
        waitFor(() -> "The card payment was declined".equals(latestToastText()));
        // After the decline the bank screen stays open, starts nothing, and the member's level is
        // still 2.
        assertFalse(bank.isFinishing());
        assertEquals(null, shadowOf(bank).getNextStartedActivity());
        assertEquals(2, intOf(server.store.member(102), "membership_level_id"));
    }

    @Test
    public void olderPrivacyBelowTheLevelOpensTheGoldPage() {
        signIn(105);
        com.melbedex.lovestruckpremium.HomeActivity.accessToken = server.store.accessTokenFor(105);
        // This is the older SettingsActivity in the app's root package, not the v5 one imported
        // above.
        com.melbedex.lovestruckpremium.SettingsActivity screen = launch(com.melbedex.lovestruckpremium.SettingsActivity.class, null);
        // For this member the language row shows the eng string.
        assertEquals(screen.getString(R.string.eng), ((android.widget.TextView) screen.findViewById(R.id.settings_lang)).getText().toString());
        com.suke.widget.SwitchButton privacy = screen.findViewById(R.id.switch_privacy);
        tap(privacy);
        Intent next = nextStarted(screen);
        assertEquals(com.melbedex.lovestruckpremium.GoldActivity.class.getName(), next.getComponent().getClassName());
        // After the refused toggle the switch is unchecked again, and the store's privacy_mode
        // stays 0.
        assertFalse(privacy.isChecked());
        assertEquals(0, intOf(server.store.member(105), "privacy_mode"));
    }

    @Test
    public void firstNameEditIsSavedWhenTheFieldIsLeft() {
        signIn(104);
        com.melbedex.lovestruckpremium.v5.profile.ProfileEditNewActivity screen =
                launch(com.melbedex.lovestruckpremium.v5.profile.ProfileEditNewActivity.class, null);
        // The test works on the screen's binding field directly to reach the first-name field.
        app.databinding.BaseProfileFilterBinding views = screen.binding;
        assertEquals("Emily", views.filterFirstTv.getText().toString());
        // Clicking, focusing, typing and then clearing focus copies a user leaving the field,
        // which is when the name is saved.
        views.filterFirstTv.performClick();
        views.filterFirstTv.requestFocus();
        views.filterFirstTv.setText(" Emmy ");
        views.filterFirstTv.clearFocus();
        // The padded " Emmy " is stored as "Emmy", so the surrounding spaces are trimmed before
        // the save.
        waitFor(() -> "Emmy".equals(server.store.member(104).get("first_name").getAsString()));
        // The singleton's client shows the new name too, not only the server's store.
        assertEquals("Emmy", UserViewModel.Companion.getInstance().getClient().getFirst_name());
    }

    @Test
    public void deletingTheAccountSignsOut() {
        signIn(107);
        SettingsActivity screen = launch(SettingsActivity.class, null);
        screen.findViewById(R.id.settings_account_delete).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The first step offers a pause; declining it turns the dialog into the delete step.
        dialog.findViewById(R.id.cancel_delete).performClick();
        // The same pause_my_account view, now in the delete step, confirms the deletion.
        dialog.findViewById(R.id.pause_my_account).performClick();
        Intent next = nextStarted(screen);
        assertEquals(PhoneInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("deleted", server.store.member(107).get("status").getAsString());
        // Deletion clears the login and opens phone sign-in, just as logging out does.
        assertFalse(UserViewModel.Companion.getInstance().isLoggedIn());
    }

    @Test
    public void pickedLanguageIsSavedAndTheHomeRestarts() {
        signIn(201);
        SettingsActivity screen = launch(SettingsActivity.class, null);
        screen.findViewById(R.id.settings_langsel).performClick();
        // The picker's views are searched from the dialog window's decor view, because the wheel
        // is found by type and not by id.
        android.view.View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.util.List<android.view.View> wheels = new java.util.ArrayList<>();
        collect(picker, com.contrarywind.view.WheelView.class, wheels);
        ((com.contrarywind.view.WheelView) wheels.get(0)).setCurrentItem(3);
        // The submit button's id is looked up by name at run time instead of through R.id.
        picker.findViewById(screen.getResources().getIdentifier("btnSubmit", "id", screen.getPackageName())).performClick();
        Intent next = nextStarted(screen);
        assertEquals(com.melbedex.lovestruckpremium.v5.home.NewHomeActivity.class.getName(), next.getComponent().getClassName());
        String thai = base.AppLanguage.THAILAND.getLocaleCode();
        // The choice is written to local prefs under "language" before the store is checked for
        // lang_code.
        assertEquals(thai, app.common.PoemPrefs.getInstance(screen).getString("language"));
        waitFor(() -> thai.equals(server.store.member(201).get("lang_code").getAsString()));
    }

    /**
     * Depth-first and parent before children, so out holds matches in layout order and index 0 is
     * the first match in the tree.
     */
    private static void collect(android.view.View view, Class<?> type, java.util.List<android.view.View> out) {
        if (type.isInstance(view)) out.add(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, out);
        }
    }

    /** Takes the older screens' events off the bus. */
    public static class BusListener {
        final java.util.List<Integer> codes = new java.util.ArrayList<>();

        /**
         * The greenrobot bus calls this for each posted BaseEvent, and records only its type code.
         */
        @org.greenrobot.eventbus.Subscribe
        public void on(com.melbedex.lovestruckpremium.event.BaseEvent<?> event) {
            codes.add(event.getType());
        }
    }

    @Test
    public void goldPageLeavingForTheSiteRootLogsOutAndCloses() {
        signIn(202);
        com.melbedex.lovestruckpremium.HomeActivity.accessToken = server.store.accessTokenFor(202);
        BusListener bus = new BusListener();
        // The default bus is shared by the whole process, so the listener is unregistered in
        // finally even if an assertion fails.
        org.greenrobot.eventbus.EventBus.getDefault().register(bus);
        try {
            com.melbedex.lovestruckpremium.GoldActivity screen = launch(com.melbedex.lovestruckpremium.GoldActivity.class,
                    new Intent().putExtra("url", "https://premium.example/gold?page=3&top_nav=0"));
            android.webkit.WebView web = screen.findViewById(R.id.act_web);
            // The page navigates to the site's root, as its sign-out link does.
            shadowOf(web).getWebViewClient().onPageStarted(web, "https://premium.example/", null);
            assertTrue(screen.isFinishing());
            assertTrue(bus.codes.contains(com.melbedex.lovestruckpremium.event.BaseEvent.LOG_OUT));
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(bus);
        }
    }

    @Test
    public void olderPhotoEditRemovesASecondPhoto() {
        signIn(203);
        com.melbedex.lovestruckpremium.HomeActivity.accessToken = server.store.accessTokenFor(203);
        // The photo count is taken before launch, so the check below expects exactly one photo
        // fewer.
        int before = server.store.member(203).getAsJsonArray("client_photos").size();
        com.melbedex.lovestruckpremium.PhotoEditActivity screen = launch(com.melbedex.lovestruckpremium.PhotoEditActivity.class, null);
        android.view.View remove = screen.findViewById(R.id.reg_photos_removebtn2);
        // The second remove button becomes visible once the screen has loaded the member's photos.
        waitFor(() -> remove.getVisibility() == android.view.View.VISIBLE);
        remove.performClick();
        // After removal the button is INVISIBLE, not GONE, and the store holds one photo fewer.
        waitFor(() -> remove.getVisibility() == android.view.View.INVISIBLE);
        assertEquals(before - 1, server.store.member(203).getAsJsonArray("client_photos").size());
    }

    @Test
    public void olderPhotoEditRemovingTheSecondSlotKeepsAPrimaryPhotoThatCameSecond() throws Exception {
        signIn(202);
        String token = server.store.accessTokenFor(202);
        com.melbedex.lovestruckpremium.HomeActivity.accessToken = token;
        com.google.gson.JsonArray photos = server.store.member(202).getAsJsonArray("client_photos");
        // The id of the member's second stored photo, read with intOf from the photo object.
        int second = intOf(photos.get(1).getAsJsonObject(), "client_photo_id");
        // The member made the second photo the primary one.
        assertTrue(com.melbedex.lovestruckpremium.server.ServerUtil.melbedexApi().setPromaryPhotot(token, second + "").execute().isSuccessful());
        com.melbedex.lovestruckpremium.PhotoEditActivity screen = launch(com.melbedex.lovestruckpremium.PhotoEditActivity.class, null);
        // The primary photo shows first, so the second slot holds the other photo.
        android.view.View remove = screen.findViewById(R.id.reg_photos_removebtn2);
        waitFor(() -> remove.getVisibility() == android.view.View.VISIBLE);
        remove.performClick();
        waitFor(() -> remove.getVisibility() == android.view.View.INVISIBLE);
        photos = server.store.member(202).getAsJsonArray("client_photos");
        assertEquals(1, photos.size());
        // The one photo left is the one made primary, so the second slot's removal deleted the
        // other photo.
        assertEquals(second, intOf(photos.get(0).getAsJsonObject(), "client_photo_id"));
    }

    @Test
    public void eventCheckoutLoadsTheLeadPageAndItsBridgeCloses() {
        signIn(204);
        com.melbedex.lovestruckpremium.v5.home.events.EventSubscriptionActivity screen =
                launch(com.melbedex.lovestruckpremium.v5.home.events.EventSubscriptionActivity.class, null);
        android.webkit.WebView web = screen.findViewById(R.id.act_web);
        // The URL the web view last loaded is the lead page built by the screen.
        String url = shadowOf(web).getLastLoadedUrl();
        // The mobile value is URL-encoded, with %2B for "+" and %20 for a space, so the check
        // matches the encoded form.
        assertTrue(url, url.contains("/lead-success/?first_name=Ken&mobile=%2B852%20"));
        // The page, when done, calls window.Bridge.finish(...).
        ((app.bridge.JsBridge) shadowOf(web).getJavascriptInterface("Bridge")).finish("{}");
        // Idling the main looper runs any work finish posted there before isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void olderProfileEditSavesWhenTheScreenCloses() {
        signIn(205);
        com.melbedex.lovestruckpremium.HomeActivity.accessToken = server.store.accessTokenFor(205);
        // The test keeps the ActivityController so that it can drive pause, stop and destroy
        // itself, which launch does not give it.
        org.robolectric.android.controller.ActivityController<com.melbedex.lovestruckpremium.ProfileEditActivity> controller =
                org.robolectric.Robolectric.buildActivity(com.melbedex.lovestruckpremium.ProfileEditActivity.class).setup();
        showWindow(controller.get());
        android.widget.EditText first = controller.get().findViewById(R.id.filter_first_tv);
        // Waiting for the loaded first name ensures the profile has arrived before the intro field
        // is edited.
        waitFor(() -> "Tom".equals(first.getText().toString()));
        ((android.widget.EditText) controller.get().findViewById(R.id.filter_me_et)).setText("Loves hiking");
        controller.get().onBackPressed();
        // The save happens as the screen closes, so the test runs back plus the full teardown
        // before reading the store.
        controller.pause().stop().destroy();
        // has is checked first because get on a missing key returns null, and getAsString on it
        // would throw.
        waitFor(() -> server.store.member(205).has("self_intro")
                && "Loves hiking".equals(server.store.member(205).get("self_intro").getAsString()));
    }
    @Test
    public void olderProfileOptionPickedOnItsOwnScreenIsSaved() {
        signIn(206);
        com.melbedex.lovestruckpremium.HomeActivity.accessToken = server.store.accessTokenFor(206);
        com.melbedex.lovestruckpremium.waitDelete.activity.ProfileEditActivity screen =
                launch(com.melbedex.lovestruckpremium.waitDelete.activity.ProfileEditActivity.class, null);
        android.widget.TextView drink = screen.findViewById(R.id.filter_drink_tv);
        // The row shows "Socially" once the member's profile has loaded.
        waitFor(() -> "Socially".equals(drink.getText().toString()));
        screen.findViewById(R.id.filter_drink).performClick();
        Intent request = nextStarted(screen);
        com.melbedex.lovestruckpremium.waitDelete.profileEdit.ProfileSelectActivity select =
                launch(com.melbedex.lovestruckpremium.waitDelete.profileEdit.ProfileSelectActivity.class, request);
        android.view.ViewGroup options = select.findViewById(R.id.optionContainer);
        // Option 1 is marked selected, matching the current "Socially" value passed in the
        // request.
        assertTrue(((android.widget.TextView) options.getChildAt(1).findViewById(R.id.content)).isSelected());
        // Picking option 2 returns "Regularly" and finishes the select screen at once.
        options.getChildAt(2).performClick();
        assertTrue(select.isFinishing());
        // The two screens were launched apart, so the select screen's result code and intent are
        // handed back to the edit screen by hand.
        shadowOf(screen).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("Regularly", drink.getText().toString());
        // "Regularly" is saved as drinking_id 3 on the server.
        waitFor(() -> intOf(server.store.member(206), "drinking_id") == 3);
    }
}
