/*
 * Drives the payment, booking, trial, older checkout and settings screens under Robolectric, and
 * checks what the test server's store records. Most tests sign a member in with signIn, which
 * waits until the shared UserViewModel has fetched that member. They then launch screens, take the
 * intents those screens start with nextStarted, and launch those by hand. Results are checked
 * through records, which copies one kind of store list for one member while holding the store's
 * lock, and through the views and dialogs shown. The static order in Utils.checkOut is set per
 * test and cleared after each one.
 */
package com.zensatia;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melbedex.lovestruckpremium.HomeActivity;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;
import com.melbedex.lovestruckpremium.waitDelete.pay.PaymentBankActivity;
import com.melbedex.lovestruckpremium.waitDelete.pay.PaymentUpgradeActivity;
import com.melbedex.lovestruckpremium.waitDelete.pay.PaymentUploadActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank receipts, consultation bookings, the trial, the older checkout and the current settings' links. */
public class PaymentTest extends AppTestBase {

    /** Signs a seed member in, as the home does, for both the current and the older screens. */
    private static void signIn(int clientId) {
        String token = server.store.accessTokenFor(clientId);
        // Gson fills only the token and the id. For client 106 the JSON reads
        // {"access_token":"<token>","client_id":106}.
        Login login = new Gson().fromJson("{\"access_token\":\"" + token + "\",\"client_id\":" + clientId + "}", Login.class);
        UserViewModel users = UserViewModel.Companion.getInstance();
        users.saveLogin("login-" + clientId, login);
        // fetchMeOnce loads the member. The wait for the cached client's id to equal clientId
        // keeps screens from launching with no member or with another member's data.
        users.fetchMeOnce();
        waitFor(() -> users.getClient() != null && users.getClient().getClient_id() == clientId);
        HomeActivity.accessToken = token;
    }

    /** The stand-in's records of one kind (payments, consultations) for one member. */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> records(String kind, int clientId) throws Exception {
        // The list is found by field name through reflection, so kind must name a field of the
        // store's class, such as payments or consultations, that holds a List of JsonObject.
        java.lang.reflect.Field f = server.store.getClass().getDeclaredField(kind);
        f.setAccessible(true);
        List<JsonObject> out = new ArrayList<>();
        // The list is read while holding the store's monitor, so it cannot change during the scan.
        // Each match is deep-copied, so later changes in the store do not alter the returned
        // records.
        synchronized (server.store) {
            for (JsonObject r : (List<JsonObject>) f.get(server.store)) {
                if (r.get("client_id").getAsInt() == clientId) out.add(r.deepCopy());
            }
        }
        return out;
    }

    @Test
    public void bankReceiptIsUploadedAndTheUploadPageShown() throws Exception {
        signIn(106);
        // The payment count is kept so the test can check that exactly one new record appears.
        int before = records("payments", 106).size();
        // A gold upgrade with an empty picture. Once its content shows, continue starts the bank
        // screen.
        PaymentUpgradeActivity upgrade = launch(PaymentUpgradeActivity.class,
                new Intent().putExtra("type", "gold").putExtra("userPic", ""));
        waitFor(() -> upgrade.findViewById(R.id.llContent).getVisibility() == android.view.View.VISIBLE);
        upgrade.findViewById(R.id.btnContinue).performClick();
        PaymentBankActivity bank = launch(PaymentBankActivity.class, nextStarted(upgrade));

        bank.findViewById(R.id.bankOptionLayout).performClick();
        assertEquals(android.view.View.VISIBLE, bank.findViewById(R.id.bankContentLayout).getVisibility());
        // Below level 2 the three months' price (HK$1,598) is halved.
        assertEquals("HK$799", ((android.widget.TextView) bank.findViewById(R.id.bankDueText)).getText().toString());
        // The account to transfer to is the one of the member's city.
        for (com.google.gson.JsonElement city : server.store.seed.getAsJsonArray("cities")) {
            // Cities are compared by their city_id JSON elements, so only the account number of
            // the member's own city is checked.
            if (city.getAsJsonObject().get("city_id").equals(server.store.member(106).get("city_id"))) {
                assertEquals(city.getAsJsonObject().get("bank_account_number").getAsString(),
                        ((android.widget.TextView) bank.findViewById(R.id.bankAccountNumberText)).getText().toString());
            }
        }
        // The picker library ignores taps within 600 ms of the last (or of the device's start).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Tapping upload asks for the photo permission and then starts the picker library's
        // selector activity.
        bank.findViewById(R.id.uploadReceiptButton).performClick();
        // The member lets the app read their photos.
        assertTrue(answerPermissionRequest(bank));
        Intent gallery = nextStarted(bank);
        assertEquals(com.luck.picture.lib.basic.PictureSelectorSupporterActivity.class.getName(), gallery.getComponent().getClassName());

        // The gallery (the device's media store, absent here) hands the picked picture back
        // through the picker library's result listener.
        java.io.File picked = new java.io.File(bank.getCacheDir(), "receipt.jpg");
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(60, 90, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.OutputStream out = new java.io.FileOutputStream(picked)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked file is turned into a LocalMedia and handed straight to the library's result
        // listener, as a gallery choice would be.
        com.luck.picture.lib.entity.LocalMedia media = com.luck.picture.lib.entity.LocalMedia.generateLocalMedia(bank, picked.getAbsolutePath());
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new ArrayList<>(java.util.Collections.singletonList(media)));
        // The bank screen then starts a crop. The crop activity is built and its result is
        // returned to the bank screen.
        Intent crop = nextStarted(bank);
        com.yalantis.ucrop.UCropActivity cropScreen = org.robolectric.Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        shadowOf(bank).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        Intent next = nextStarted(bank);
        assertEquals(PaymentUploadActivity.class.getName(), next.getComponent().getClassName());
        // After the crop the upload page is started, and exactly one pending bank_receipt record
        // must have been added.
        List<JsonObject> payments = records("payments", 106);
        assertEquals(before + 1, payments.size());
        JsonObject receipt = payments.get(payments.size() - 1);
        assertEquals("bank_receipt", receipt.get("kind").getAsString());
        assertEquals("pending", receipt.get("status").getAsString());
        byte[] stored = server.store.photoBytes(receipt.get("file").getAsString());
        // JPEG data begins with the bytes FF D8, so the stored file must be the compressed image
        // and longer than those two bytes.
        assertTrue(stored.length > 2 && stored[0] == (byte) 0xFF && stored[1] == (byte) 0xD8);
        PaymentUploadActivity shown = launch(PaymentUploadActivity.class, next);
        shown.findViewById(R.id.btnBack).performClick();
        assertTrue(shown.isFinishing());
    }

    /** A finger's tap on a list row as the list has laid it out. */
    private static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Waiting for the view holder means the list has bound and laid out that position. The
        // main looper is idled after the click so that posted work runs.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void consultationBookedForThePickedDayAndHour() throws Exception {
        signIn(107);
        // A diamond upgrade leads to the consultation booking screen.
        PaymentUpgradeActivity upgrade = launch(PaymentUpgradeActivity.class,
                new Intent().putExtra("type", "diamond").putExtra("userPic", ""));
        waitFor(() -> upgrade.findViewById(R.id.llContent).getVisibility() == android.view.View.VISIBLE);
        upgrade.findViewById(R.id.btnContinue).performClick();
        Intent start = nextStarted(upgrade);
        com.melbedex.lovestruckpremium.waitDelete.pay.BookConsultationActivity book =
                launch(com.melbedex.lovestruckpremium.waitDelete.pay.BookConsultationActivity.class, start);

        // Day row 2 and hour row 3 are tapped, and the booking is expected two days ahead at
        // 13:30.
        tapRow(book.findViewById(R.id.rvBookDays), 2);
        tapRow(book.findViewById(R.id.rvBookHours), 3);
        book.findViewById(R.id.tvBookConfirm).performClick();
        waitFor(() -> book.findViewById(R.id.llBookSuccess).getVisibility() == android.view.View.VISIBLE);

        // 2 × 24 × 3600 × 1000 = 172,800,000 ms, so this formats the date two days from now as
        // yyyy-MM-dd.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L));
        List<JsonObject> bookings = records("consultations", 107);
        JsonObject booked = bookings.get(bookings.size() - 1);
        assertEquals(day + " 13:30", booked.get("consultation_time").getAsString());
        assertEquals("booked", booked.get("status").getAsString());
        assertEquals(day + " 13:30", ((android.widget.TextView) book.findViewById(R.id.tvBookTime)).getText().toString());
        assertEquals(android.view.View.GONE, book.findViewById(R.id.llBookForm).getVisibility());
        book.findViewById(R.id.tvBookClose).performClick();
        assertTrue(book.isFinishing());
        // Closing the success view finishes the screen with result code 2.
        assertEquals(2, shadowOf(book).getResultCode());
    }

    @Test
    public void consultationBookedThenTheBackKeyStillReportsTheBooking() {
        signIn(107);
        // Launched with an empty intent, confirming without tapping any row still reaches success.
        // The back key must then give the same result code 2 as the close button.
        com.melbedex.lovestruckpremium.waitDelete.pay.BookConsultationActivity book =
                launch(com.melbedex.lovestruckpremium.waitDelete.pay.BookConsultationActivity.class, new Intent());
        book.findViewById(R.id.tvBookConfirm).performClick();
        waitFor(() -> book.findViewById(R.id.llBookSuccess).getVisibility() == android.view.View.VISIBLE);

        // The phone's back key, not the screen's close button.
        book.onBackPressed();
        assertTrue(book.isFinishing());
        assertEquals(2, shadowOf(book).getResultCode());
    }

    @Test
    public void trialLeavesTheMembershipUnpaidAndBooksTheCall() throws Exception {
        signIn(204);
        // For member 204, the trial's diamond button starts AfterActivity and finishes the trial
        // screen.
        com.melbedex.lovestruckpremium.TrialActivity trial = launch(com.melbedex.lovestruckpremium.TrialActivity.class, null);
        trial.findViewById(R.id.upgrade_diamond).performClick();
        Intent next = nextStarted(trial);
        assertEquals(com.melbedex.lovestruckpremium.AfterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(trial.isFinishing());

        com.melbedex.lovestruckpremium.AfterActivity after = launch(com.melbedex.lovestruckpremium.AfterActivity.class, next);
        assertEquals(android.view.View.VISIBLE, after.findViewById(R.id.ll_after2).getVisibility());
        // Day row 1 is tapped, and item 4 of the spinner's hour popup is checked to be 14:00
        // before it is picked.
        tapRow(after.findViewById(R.id.db_days_list), 1);
        after.findViewById(R.id.nice_spinner).performClick();
        android.widget.ListPopupWindow hours = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        assertEquals("14:00", hours.getListView().getAdapter().getItem(4));
        hours.performItemClick(4);
        after.findViewById(R.id.action_after2).performClick();
        waitFor(() -> after.findViewById(R.id.ll_after3).getVisibility() == android.view.View.VISIBLE);

        // 24 × 3600 × 1000 = 86,400,000 ms, so this is tomorrow's date.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        List<JsonObject> bookings = records("consultations", 204);
        assertEquals(day + " 14:00", bookings.get(bookings.size() - 1).get("consultation_time").getAsString());
        assertEquals("We will call you at " + day + " 14:00", ((android.widget.TextView) after.findViewById(R.id.after3_value)).getText().toString());
        // The store answers unpaid: the trial grants nothing.
        assertEquals(1, server.store.member(204).get("membership_level_id").getAsInt());
    }

    /** The order being paid for, as the screen before the checkout leaves it. */
    private static void setCheckOut(String json) {
        // Null clears the static order. Otherwise the JSON is parsed into a CheckOut, for example
        // price "HK$598" with 2 credit tickets.
        com.melbedex.lovestruckpremium.v4.Utils.checkOut = json == null ? null
                : new Gson().fromJson(json, com.melbedex.lovestruckpremium.v4.bean.CheckOut.class);
    }

    /**
     * Runs after every test, so the static order never carries into the next test.
     */
    @org.junit.After
    public void clearCheckOut() {
        setCheckOut(null);
    }

    @Test
    public void checkoutShowsTheOrderAndItsSuccessCloses() {
        signIn(201);
        setCheckOut("{\"price\":\"HK$598\",\"creditTickets\":2}");
        com.melbedex.lovestruckpremium.v4.CheckoutActivity checkout = launch(com.melbedex.lovestruckpremium.v4.CheckoutActivity.class, null);
        // The wait on the greeting makes sure the member's name has loaded before the panels are
        // read.
        waitFor(() -> "Thank you, Jason".equals(((android.widget.TextView) checkout.findViewById(R.id.checkout_name)).getText().toString()));
        android.view.View card = checkout.findViewById(R.id.ll_creditcard);
        android.view.View bank = checkout.findViewById(R.id.ll_banktransfer);
        // The card panel shows the credit count and the price taken from the CheckOut.
        assertEquals("2 date credits", ((android.widget.TextView) card.findViewById(R.id.price_item)).getText().toString());
        assertEquals("HK$598", ((android.widget.TextView) card.findViewById(R.id.price_totalvalue)).getText().toString());

        // Switching to bank transfer swaps which panel is visible, and the bank panel shows the
        // same total. The test switches back to card before paying.
        checkout.findViewById(R.id.rl_bankcards).performClick();
        assertEquals(android.view.View.VISIBLE, bank.getVisibility());
        assertEquals(android.view.View.GONE, card.getVisibility());
        assertEquals("HK$598", ((android.widget.TextView) bank.findViewById(R.id.price_totalvalue111)).getText().toString());
        checkout.findViewById(R.id.rl_creditcards).performClick();

        // Paying by card shows a dialog with the credit count, and closing it finishes the
        // checkout.
        card.findViewById(R.id.tv_checkout).performClick();
        android.app.Dialog done = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("You now have 2 date credits", ((android.widget.TextView) done.findViewById(R.id.creditok_count)).getText().toString());
        done.findViewById(R.id.creditok_close).performClick();
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void checkoutResultShowsTheOrderSummary() {
        setCheckOut("{\"price\":\"HK$1,196\",\"creditTickets\":4}");
        // No member is signed in here. The result screen is checked only against the static order.
        com.melbedex.lovestruckpremium.v4.CheckoutResultActivity result = launch(com.melbedex.lovestruckpremium.v4.CheckoutResultActivity.class, null);
        assertEquals("4 date credits", ((android.widget.TextView) result.findViewById(R.id.price_item)).getText().toString());
        assertEquals("HK$1,196", ((android.widget.TextView) result.findViewById(R.id.price_value)).getText().toString());
        assertEquals("HK$1,196", ((android.widget.TextView) result.findViewById(R.id.price_totalvalue)).getText().toString());
        result.findViewById(R.id.btn_back).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void legalRowsOpenThePrivacyPolicyAndTheTerms() {
        signIn(103);
        com.melbedex.lovestruckpremium.v5.setting.SettingsActivity screen =
                launch(com.melbedex.lovestruckpremium.v5.setting.SettingsActivity.class, null);
        // Each legal row must start an ACTION_VIEW intent. Only the address up to the lang
        // parameter is checked, since the test does not fix the language value.
        android.widget.TextView privacy = screen.findViewById(R.id.settings_legal1sel);
        android.widget.TextView terms = screen.findViewById(R.id.settings_legal2sel);
        assertEquals("Privacy policy", privacy.getText().toString());
        assertEquals("Terms of use", terms.getText().toString());
        privacy.performClick();
        Intent page = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().startsWith("https://www.matchapp.example/hongkong/privacy-policy/?lang="));
        terms.performClick();
        page = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().startsWith("https://www.matchapp.example/hongkong/terms/?lang="));
    }

    @Test
    public void fiveQuickTapsShowThePushTokenAndCopyIt() {
        signIn(103);
        com.melbedex.lovestruckpremium.v5.setting.SettingsActivity screen =
                launch(com.melbedex.lovestruckpremium.v5.setting.SettingsActivity.class, null);
        android.view.View tag = screen.findViewById(R.id.tvSettingsLangTag);
        // Four taps must show no dialog. The fifth opens the token dialog, and OK copies the shown
        // token to the clipboard and dismisses the dialog.
        for (int i = 0; i < 4; i++) tag.performClick();
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        tag.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Fcm_Token", ((android.widget.TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        String token = ((android.widget.TextView) dialog.findViewById(R.id.tvTitle)).getText().toString();
        dialog.findViewById(R.id.tvOk).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void bookingWithoutADayIsNotSent() throws Exception {
        signIn(205);
        int before = records("consultations", 205).size();
        com.melbedex.lovestruckpremium.AfterActivity after = launch(com.melbedex.lovestruckpremium.AfterActivity.class, null);
        // With no day chosen, the book button must keep step 2 showing and add no consultation
        // record. This is checked after a second of main-looper time.
        after.findViewById(R.id.action_after2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(android.view.View.VISIBLE, after.findViewById(R.id.ll_after2).getVisibility());
        assertEquals(android.view.View.GONE, after.findViewById(R.id.ll_after3).getVisibility());
        assertEquals(before, records("consultations", 205).size());
    }

    @Test
    public void matchmakerMemberBooksTheCallFromTheOlderMePage() throws Exception {
        // Where matchmakers serve members, a level 4-6 member's Me page offers a talk with one.
        allowMatchmakers(server.store.seed.get("default_city_id").getAsInt());
        // Member 104 opens home on the Me tab, and the upgrade text must become the matchmaker
        // offer before it is tapped.
        signIn(104);
        HomeActivity home = launch(HomeActivity.class, new Intent().putExtra("select_index", HomeActivity.TAB_ME));
        waitFor(() -> home.getCurrentTab() == HomeActivity.TAB_ME);
        android.widget.TextView offer = home.findViewById(R.id.me_upgrade);
        waitFor(() -> offer != null && "Talk to a matchmaker".equals(offer.getText().toString()));
        offer.performClick();

        android.app.Dialog shedule = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shedule instanceof com.melbedex.lovestruckpremium.widget.dialog.SheduleDialog);
        // The schedule dialog's button closes it and opens a day list, then an hour list, each an
        // AlertDialog. Item 0 is tomorrow and item 4 is 14:00.
        shedule.findViewById(R.id.upgrade_diamond).performClick();
        assertTrue(!shedule.isShowing());
        androidx.appcompat.app.AlertDialog days = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Tomorrow", days.getListView().getAdapter().getItem(0));
        days.getListView().performItemClick(null, 0, 0);
        androidx.appcompat.app.AlertDialog hours = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("14:00", hours.getListView().getAdapter().getItem(4));
        hours.getListView().performItemClick(null, 4, 4);

        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        // The confirmation appears after the booking reaches the store. shownMessage never returns
        // null, so the wait can call startsWith on it directly.
        waitFor(() -> shownMessage().startsWith("Our consultant"));
        List<JsonObject> bookings = records("consultations", 104);
        assertEquals(day + " 14:00", bookings.get(bookings.size() - 1).get("consultation_time").getAsString());
        assertEquals("booked", bookings.get(bookings.size() - 1).get("status").getAsString());
        assertEquals("Our consultant will call you on " + day + " 14:00.", shownMessage());
    }

    /** The message of the dialog on top, or "". */
    private static String shownMessage() {
        // Returns "" when there is no dialog, when the latest dialog is not showing, or when it
        // has no TextView message.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return m instanceof android.widget.TextView ? ((android.widget.TextView) m).getText().toString() : "";
    }
}
