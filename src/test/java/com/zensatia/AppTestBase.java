package com.zensatia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import com.melbedex.lovestruckpremium.app.ActivityStack;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against one backend stand-in on loopback, with the app's process-wide singletons
 * cleared between tests.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new BackendServer(BackendServer.DEFAULT_PORT).start();
            for (java.util.Map.Entry<Integer, com.google.gson.JsonObject> e : members().entrySet()) {
                seedMembers.put(e.getKey(), e.getValue().deepCopy());
            }
            seedCities = server.store.seed.getAsJsonArray("cities").deepCopy();
        }
    }

    private static final java.util.Map<Integer, com.google.gson.JsonObject> seedMembers = new java.util.HashMap<>();
    private static com.google.gson.JsonArray seedCities;

    @SuppressWarnings("unchecked")
    private static java.util.Map<Integer, com.google.gson.JsonObject> members() throws Exception {
        Field f = server.store.getClass().getDeclaredField("members");
        f.setAccessible(true);
        return (java.util.Map<Integer, com.google.gson.JsonObject>) f.get(server.store);
    }

    /** Every test starts from the seed's members, whatever earlier tests changed on them, and with no intros between them yet. */
    @Before
    public void restoreMembers() throws Exception {
        synchronized (server.store) {
            Field intros = server.store.getClass().getDeclaredField("intros");
            intros.setAccessible(true);
            ((java.util.Map<?, ?>) intros.get(server.store)).clear();
            for (java.util.Map.Entry<Integer, com.google.gson.JsonObject> e : seedMembers.entrySet()) {
                com.google.gson.JsonObject member = members().get(e.getKey());
                for (String key : new java.util.ArrayList<>(member.keySet())) member.remove(key);
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> p : e.getValue().deepCopy().entrySet()) member.add(p.getKey(), p.getValue());
            }
        }
    }

    @Before
    public void clearSingletons() throws Exception {
        if (System.getenv("APP_LOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        reset("app.common.PoemPrefs", "instance");
        reset("com.melbedex.lovestruckpremium.server.response.DataCenter", "mInstance");
        reset("com.melbedex.lovestruckpremium.server.ServerUtil", "mMelbedexApi");
        reset("com.melbedex.lovestruckpremium.server.ServerUtil", "mApiMelbedexCom");
        reset("com.melbedex.lovestruckpremium.server.ServerUtil", "mMelbedexMmApi");
        // The signed-in member's state lives in process-wide singletons that outlive each test's
        // application: every test starts signed out.
        Object users = UserViewModel.Companion.getInstance();
        for (String field : new String[]{"accessToken", "loginToken", "client"}) {
            set(users, field, null);
        }
        set(users, "fetchingMe", false);
        // Screens of earlier tests still observe the member; they must not redraw in this one.
        set(users, "meLiveData", new androidx.lifecycle.MutableLiveData<>());
        // Glide keeps bitmaps of the last test's sandbox in its pools.
        com.bumptech.glide.Glide.tearDown();
        Field activities = ActivityStack.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((java.util.Collection<?>) activities.get(ActivityStack.Companion.getInstance())).clear();
        // The photo picker ignores an opening within 600 ms of the last one by uptime, which
        // starts anew in each test: as in a new process, it has seen none yet.
        Field lastOpened = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpened.setAccessible(true);
        lastOpened.setLong(null, 0);
    }

    /** Whether a request to the backend is on its way (OkHttp names a thread after the call it is running). */
    protected static boolean backendCallsRunning() {
        String calling = "OkHttp http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/";
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith(calling));
    }

    /**
     * Lets the test's late answers arrive, then takes every screen of the test off the window
     * manager, as a finished process would, so nothing redraws it in the next test's sandbox.
     */
    @org.junit.After
    public void closeWindows() throws Exception {
        // Requests to the backend still on their way answer in this test, whose state they were
        // sent with; so do the chat relay's pending sends.
        Field instance = Class.forName("com.tencent.imsdk.v2.IMRelay").getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Object relay = instance.get(null);
        Field io = relay.getClass().getDeclaredField("io");
        io.setAccessible(true);
        ((java.util.concurrent.ExecutorService) io.get(relay)).submit(() -> { }).get(20, java.util.concurrent.TimeUnit.SECONDS);
        for (int i = 0; i < 250 && backendCallsRunning(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Field activities = ActivityStack.class.getDeclaredField("activities");
        activities.setAccessible(true);
        for (Object ref : ((java.util.Collection<?>) activities.get(ActivityStack.Companion.getInstance())).toArray()) {
            Activity activity = ((java.lang.ref.SoftReference<Activity>) ref).get();
            if (activity == null || activity.getWindow() == null) continue;
            android.view.View decor = activity.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) activity.getWindowManager().removeViewImmediate(decor);
        }
        // The seed's cities and the device's place as the test found them; the older home keeps the flag it last read.
        server.store.seed.add("cities", seedCities.deepCopy());
        System.clearProperty("backend.city");
        com.melbedex.lovestruckpremium.HomeActivity.allow_matchmakers = 0;
        // The application adds its log adapter each time it starts, which a process does once.
        com.orhanobut.logger.Logger.clearLogAdapters();
    }

    /** The member writes to the other one, as their phone's chat would. */
    protected static void sendAs(int from, int to, String text) throws Exception {
        sendAs(from, to, text, null);
    }

    protected static void sendAs(int from, int to, String text, String payload) throws Exception {
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(server.store.baseUrl() + "/api/v2/im/send").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Authorization", server.store.accessTokenFor(from));
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (java.io.OutputStream out = conn.getOutputStream()) {
            out.write(("to=c_" + to + "&type=text&text=" + java.net.URLEncoder.encode(text, "UTF-8")
                    + (payload == null ? "" : "&payload=" + java.net.URLEncoder.encode(payload, "UTF-8"))).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }

    protected static void set(Object target, String field, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static void reset(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Signs the member in as the current screens find it after the phone sign-in: the token and
     * the login, then the member the app fetches.
     */
    protected static void signInFetched(int clientId) {
        String token = server.store.accessTokenFor(clientId);
        com.melbedex.lovestruckpremium.server.response.Login login = new com.google.gson.Gson().fromJson(
                "{\"access_token\":\"" + token + "\",\"client_id\":" + clientId + "}", com.melbedex.lovestruckpremium.server.response.Login.class);
        UserViewModel users = UserViewModel.Companion.getInstance();
        users.saveAccessToken(token);
        users.saveLogin("login-" + clientId, login);
        users.fetchMeOnce();
        com.melbedex.lovestruckpremium.server.response.DataCenter centre = com.melbedex.lovestruckpremium.server.response.DataCenter.getInstance();
        waitFor(() -> centre.getMe() != null && centre.getMe().getClient_id() == clientId);
    }

    /** Signs the member in as the older screens read it: HomeActivity.accessToken and DataCenter; gives the token. */
    protected static String signInOlder(int clientId) throws Exception {
        String token = server.store.accessTokenFor(clientId);
        com.melbedex.lovestruckpremium.server.response.Login login = new com.google.gson.Gson().fromJson(
                "{\"access_token\":\"" + token + "\",\"client_id\":" + clientId + "}", com.melbedex.lovestruckpremium.server.response.Login.class);
        UserViewModel.Companion.getInstance().saveLogin("login-" + clientId, login);
        com.melbedex.lovestruckpremium.HomeActivity.accessToken = token;
        com.melbedex.lovestruckpremium.server.response.DataCenter.getInstance().setMe(
                com.melbedex.lovestruckpremium.server.ServerUtil.melbedexApi().getMe(token).execute().body().getClient());
        return token;
    }

    /** Matchmakers serve the city (the seed's flag, which index/siteByIp reports) for this test. */
    protected static void allowMatchmakers(int cityId) {
        for (com.google.gson.JsonElement c : server.store.seed.getAsJsonArray("cities")) {
            if (c.getAsJsonObject().get("city_id").getAsInt() == cityId) c.getAsJsonObject().addProperty("allow_matchmakers", 1);
        }
    }

    /** Runs the main looper, letting the network threads answer, until done or 15 s pass. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another screen and returns that screen's intent. */
    protected static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the last toast shown, also when the app shows it in a view of its own. */
    protected static String latestToastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        StringBuilder text = new StringBuilder();
        collectText(toast.getView(), text, "");
        return text.toString();
    }

    /** The text of every text view under the view, each followed by the separator. */
    protected static void collectText(android.view.View view, StringBuilder text, String separator) {
        if (view instanceof android.widget.TextView) text.append(((android.widget.TextView) view).getText()).append(separator);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), text, separator);
        }
    }

    /** The text the list's rows show, laid out as on a phone screen, a line each. */
    protected static String shownText(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(3000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        StringBuilder text = new StringBuilder();
        collectText(list, text, "\n");
        return text.toString();
    }

    /** Lays the list out on a phone-wide screen, so its rows exist. */
    protected static void layoutList(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
    }

    /** The older home, opened on the tab, once it shows one. */
    protected static com.melbedex.lovestruckpremium.HomeActivity olderHome(int tab) {
        com.melbedex.lovestruckpremium.HomeActivity home = launch(com.melbedex.lovestruckpremium.HomeActivity.class, new Intent().putExtra("select_index", tab));
        waitFor(() -> home.getCurrentTab() >= 0);
        return home;
    }

    /** The older home's tab that is showing. */
    protected static androidx.fragment.app.Fragment shownTab(com.melbedex.lovestruckpremium.HomeActivity home) {
        // The home tags each tab it adds "home_tab_<index>" (other fragments, such as Glide's, are not tabs).
        return home.getSupportFragmentManager().findFragmentByTag("home_tab_" + home.getCurrentTab());
    }

    /** The member's own status on the intro between them and the other member (4 declined, 6 invited, 7 confirmed). */
    protected static int introStatus(int me, int other) {
        com.google.gson.JsonObject intro = server.store.introBetween(me, other);
        return intro.get(intro.get("source_client_id").getAsInt() == me ? "source_intro_status_id" : "target_intro_status_id").getAsInt();
    }

    private static final java.util.Set<Object> answeredRequests = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /**
     * Answers the screen's latest permission request as a phone does: each permission the package
     * declares is allowed (the member taps Allow), one it doesn't declare is refused unasked.
     * Gives whether a request was waiting.
     */
    protected static boolean answerPermissionRequest(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request == null || !answeredRequests.add(request)) return false;
        java.util.List<String> declared = declaredPermissions();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            boolean allowed = declared.contains(request.requestedPermissions[i]);
            if (allowed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions[i]);
            results[i] = allowed ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED;
        }
        // The system's permission dialog closes with the answer, which the screen gets as its result.
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(screen).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The permissions the package's manifest declares. */
    protected static java.util.List<String> declaredPermissions() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        try {
            String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            return requested == null ? java.util.List.of() : java.util.Arrays.asList(requested);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The phone has a camera app, which answers the app's request for a picture. */
    protected static void installCameraApp() {
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return launchController(type, intent).get();
    }

    /** Starts the screen and shows its window; gives its controller, to move it through its life. */
    protected static <T extends Activity> ActivityController<T> launchController(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        showWindow(controller.get());
        return controller;
    }

    /**
     * Tells the window it is shown, as the window manager would: Robolectric leaves the window's
     * visibility GONE, so animated drawables (the splash GIF) would never run.
     */
    protected static void showWindow(Activity activity) {
        try {
            Object root = activity.getWindow().getDecorView().getParent();
            java.lang.reflect.Method show = root.getClass().getDeclaredMethod("dispatchAppVisibility", boolean.class);
            show.setAccessible(true);
            show.invoke(root, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
