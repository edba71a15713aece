package com.zensatia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.melbedex.lovestruckpremium.SplashActivity;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the launcher activity (with -Dlogin=<member id>, as that
 * member finds it after signing in before) against the backend stand-in, follows every screen it
 * opens and back to the one under it when it finishes, taps the views named in -Dtaps
 * (id names, comma-separated) one by one, or types into one where the entry is name=text
 * (name=@sms types the code of the last SMS the backend stand-in sent, name=@smsN its Nth digit;
 * list:N taps row N, from 0, of the list with that id, list:N:id the view of that id in it;
 * wheel=N turns a picker wheel to row N;
 * @back presses Back; @photo=file picks that file in the photo library screen, or where the app
 * asked the system for a picture; @camera=file is the picture the camera app takes for the app),
 * allows each permission the app asks for that the package declares, prints each toast; -Dscreen=<activity class> (with -Dextras=key=value;..., key=int:N or
 * key=bool:B for a number or a yes/no) starts a screen
 * that nothing in the app opens instead of the launcher activity,
 * then prints the showing activity and saves target/screen.png, with target/screen-N.png after
 * each step. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String member = System.getProperty("login", "");
        if (!member.isBlank()) {
            // A member who signed in before: the login and token as the sign-in stores them.
            String token = server.store.accessTokenFor(Integer.parseInt(member.trim()));
            UserViewModel users = UserViewModel.Companion.getInstance();
            users.saveAccessToken(token);
            users.saveLogin("login-" + member.trim(), new Gson().fromJson("{\"access_token\":\"" + token + "\",\"client_id\":" + member.trim() + "}", Login.class));
        }
        installCameraApp();
        String screen = System.getProperty("screen", "");
        if (screen.isBlank()) {
            push(SplashActivity.class, null);
        } else {
            // A screen nothing in the app opens, with its string extras (key=value;key=value).
            Intent intent = new Intent();
            for (String extra : System.getProperty("extras", "").split(";")) {
                if (!extra.contains("=")) continue;
                String key = extra.split("=", 2)[0], value = extra.split("=", 2)[1];
                // int:N and bool:B give a number or a yes/no instead of a string.
                if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
                else if (value.startsWith("bool:")) intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
                else intent.putExtra(key, value);
            }
            if (!member.isBlank()) signInOlder(Integer.parseInt(member.trim()));
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen);
            push(type, intent);
        }
        Activity current = follow();
        int step = 0;
        for (String entry : System.getProperty("taps", "").split(",")) {
            if (entry.isBlank()) continue;
            if (entry.trim().equals("@back")) {
                System.out.println("Back");
                current.onBackPressed();
            } else if (entry.trim().startsWith("@photo=")) {
                // The member picks this picture in the photo library screen that shows, or else in
                // the system's gallery, which answers the app's request.
                System.out.println("Picked: " + entry);
                File file = new File(entry.trim().substring("@photo=".length()));
                RecyclerView library = photoGrid(current.getWindow().getDecorView());
                if (library != null) pickInLibrary(library, file);
                else if (asked != null) shadowOf(askedBy).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                asked = null;
            } else if (entry.trim().startsWith("@camera=") && asked != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
                // The camera app takes this picture and writes it where the app asked.
                System.out.println("Taken: " + entry);
                Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                try (java.io.OutputStream out = askedBy.getContentResolver().openOutputStream(output, "wt")) {
                    java.nio.file.Files.copy(new File(entry.trim().substring("@camera=".length())).toPath(), out);
                }
                shadowOf(askedBy).receiveResult(asked, Activity.RESULT_OK, null);
                asked = null;
            } else {
                tapOrType(current, entry);
            }
            current = follow();
            String toast = latestToastText();
            if (toast != null) System.out.println("Toast: " + toast);
            org.robolectric.shadows.ShadowToast.reset();
            save(current, new File("target/screen-" + ++step + ".png"));
        }
        System.out.println("Showing: " + current.getClass().getName());
        save(current, new File("target/screen.png"));
    }

    /** Taps the named view, a row of a list (list:N), types into it (name=text) or turns a wheel (wheel=N). */
    private static void tapOrType(Activity current, String entry) {
        String name = entry.split("[=:]", 2)[0].trim();
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        // A dialog that is showing takes the taps before the screen under it.
        Dialog dialog = dialogOf(current);
        View view = dialog != null && dialog.findViewById(id) != null ? dialog.findViewById(id) : shown(current.getWindow().getDecorView(), id);
        // A system dialog's buttons carry Android's own ids (button1 is the positive one).
        int systemId = current.getResources().getIdentifier(name, "id", "android");
        if (view == null && dialog != null && systemId != 0) view = dialog.findViewById(systemId);
        System.out.println((entry.contains("=") ? "Type: " : "Tap: ") + entry + (view == null ? " (not on screen)" : ""));
        String text = entry.contains("=") ? entry.split("=", 2)[1] : null;
        // "@sms" is the code in the last SMS the stand-in sent, as the member reads it on the phone.
        if (text != null && text.startsWith("@sms")) {
            String code = server.store.lastSms().replaceAll(".*: your code is ", "");
            // "@smsN" is its Nth digit, for a screen with a box per digit.
            int digit = text.length() > 4 ? Integer.parseInt(text.substring(4)) : 0;
            text = digit > 0 ? code.substring(digit - 1, digit) : code;
        }
        if (view instanceof TextView && text != null) ((TextView) view).setText(text);
        // A wheel turns to row N (from 0).
        else if (view instanceof WheelView && text != null) ((WheelView) view).setCurrentItem(Integer.parseInt(text));
        else if (entry.contains(":") && view != null) tapRow(view, entry.split(":"));
        else if (view != null) view.performClick();
    }

    /** The photo library screen's grid of the phone's pictures, if the screen shows one. */
    private static RecyclerView photoGrid(View root) {
        return (RecyclerView) find(root, view -> view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof PictureImageGridAdapter);
    }

    /** The phone's gallery holds the picture (this one has no media store), and the member taps its tile. */
    private static void pickInLibrary(RecyclerView grid, File file) {
        PictureImageGridAdapter pictures = (PictureImageGridAdapter) grid.getAdapter();
        pictures.setDataAndDataSetChanged(new ArrayList<>(List.of(LocalMedia.generateLocalMedia(grid.getContext(), file.getAbsolutePath()))));
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        grid.findViewHolderForAdapterPosition(pictures.isDisplayCamera() ? 1 : 0).itemView.performClick();
    }

    /** The view of that id that the screen shows (a hidden tab may hold one of the same id); none if it shows none. */
    private static View shown(View root, int id) {
        return find(root, view -> view.getId() == id && view.isShown());
    }

    /** The first view under the root, nearest first, that fits. */
    private static View find(View root, java.util.function.Predicate<View> fits) {
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>(List.of(root));
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (fits.test(view)) return view;
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) queue.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return null;
    }

    /** Taps row N (from 0) of a list, or the view of that id in the row (list:N:id), as a finger would. */
    private static void tapRow(View list, String[] entry) {
        int row = Integer.parseInt(entry[1].trim());
        if (list instanceof RecyclerView) {
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(row);
            View item = holder != null ? holder.itemView : ((RecyclerView) list).getChildAt(row);
            View target = item == null || entry.length < 3 ? null
                    : item.findViewById(list.getResources().getIdentifier(entry[2].trim(), "id", list.getContext().getPackageName()));
            if (target != null) target.performClick();
            else if (item != null) clickable(item).performClick();
        } else if (list instanceof AdapterView) {
            AdapterView<?> rows = (AdapterView<?>) list;
            rows.performItemClick(rows.getChildAt(row - rows.getFirstVisiblePosition()), row, rows.getItemIdAtPosition(row));
        }
    }

    /** The row, or the first view in it that takes taps (a list header wraps the header's view). */
    private static View clickable(View row) {
        if (row.isClickable() || !(row instanceof android.view.ViewGroup)) return row;
        for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
            View child = clickable(((android.view.ViewGroup) row).getChildAt(i));
            if (child.isClickable()) return child;
        }
        return row;
    }

    /** The dialog showing over this screen, if any (one a closed screen left behind went with its window). */
    private static Dialog dialogOf(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        android.content.Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context == screen ? dialog : null;
    }

    private static void save(Activity current, File out) throws Exception {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // State animations (a box being checked) shown at their end, as a phone shows them by now.
        root.jumpDrawablesToCurrentState();
        root.draw(canvas);
        Dialog dialog = dialogOf(current);
        if (dialog != null) {
            // The dialog's window over the dimmed screen, placed as the window manager centres it.
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen saved to " + out.getAbsolutePath());
    }

    /** The screens open, the last one showing, each with the intent that started it and its starter. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private static final Map<Activity, Activity> starters = new HashMap<>();
    /** A request the app made of the system (a gallery) and the screen that made it. */
    private static Intent asked;
    private static Activity askedBy;

    private static void push(Class<? extends Activity> type, Intent intent) {
        Activity starter = screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
        if (starter != null) screens.get(screens.size() - 1).pause().stop();
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) screens.clear();
        ActivityController<? extends Activity> controller = launchController(type, intent);
        screens.add(controller);
        starters.put(controller.get(), starter);
        System.out.println("Showing: " + type.getName());
    }

    /**
     * Lets the screen run for a while, moves on to each screen it starts, and back to the one
     * under it when it finishes, handing its result to the screen that started it.
     */
    private static Activity follow() throws Exception {
        for (int round = 0; round < 40; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            // The member allows what the screen asks for, where the package declares it.
            if (answerPermissionRequest(screens.get(screens.size() - 1).get())) System.out.println("Answered a permission request");
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                push(type, next);
                round = 0;
            } else if (next != null) {
                asked = next;
                askedBy = screens.get(screens.size() - 1).get();
                System.out.println("Asked the system: " + next);
            }
            for (int i = screens.size() - 1; i >= 0 && screens.size() > 1; i--) {
                Activity screen = screens.get(i).get();
                if (!screen.isFinishing()) continue;
                boolean top = i == screens.size() - 1;
                ActivityController<? extends Activity> closed = screens.remove(i);
                Activity starter = starters.remove(screen);
                // A screen that closes as it hands on its pick (the photo library) started nothing:
                // the screen that started it did, and gets the result once it shows again.
                while (starter != null && starter.isFinishing() && starters.get(starter) != null) starter = starters.get(starter);
                int staying = screens.size() - 1;
                while (staying > 0 && screens.get(staying).get().isFinishing()) staying--;
                if (top && starter != null && screens.get(staying).get() == starter) {
                    try {
                        shadowOf(starter).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // Started without asking for a result.
                    }
                }
                if (top) closed.pause().stop();
                closed.destroy();
                if (top && !screens.get(screens.size() - 1).get().isFinishing()) {
                    screens.get(screens.size() - 1).restart().start().resume();
                    System.out.println("Back to: " + screens.get(screens.size() - 1).get().getClass().getName());
                    round = 0;
                }
            }
        }
        return screens.get(screens.size() - 1).get();
    }
}
