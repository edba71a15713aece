package com.zensatia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melbedex.lovestruckpremium.SplashActivity;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the launcher activity (with -Dlogin=<member id>, as that
 * member finds it after signing in before) against the backend stand-in, follows
 * every screen it opens, taps the views named in -Dtaps (id names, comma-separated) one by one,
 * or types into one where the entry is name=text (name=@sms types the code of the last SMS the
 * backend stand-in sent; list:N taps row N, from 0, of the list with that id, list:N:id the view of that id in it), then prints the showing activity and saves
 * target/screen.png, with target/screen-N.png after each step. Not part of the test run.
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
        Activity current = launch(SplashActivity.class, null);
        System.out.println("Showing: " + current.getClass().getName());
        current = follow(current);
        int step = 0;
        for (String entry : System.getProperty("taps", "").split(",")) {
            if (entry.isBlank()) continue;
            String name = entry.split("[=:]", 2)[0].trim();
            int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
            // A dialog that is showing takes the taps before the screen under it.
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog.findViewById(id) : current.findViewById(id);
            System.out.println((entry.contains("=") ? "Type: " : "Tap: ") + entry + (view == null ? " (not on screen)" : ""));
            String text = entry.contains("=") ? entry.split("=", 2)[1] : null;
            // "@sms" is the code in the last SMS the stand-in sent, as the member reads it on the phone.
            if ("@sms".equals(text)) text = server.store.lastSms().replaceAll(".*: your code is ", "");
            if (view instanceof TextView && text != null) ((TextView) view).setText(text);
            else if (entry.contains(":") && view != null) tapRow(view, entry.split(":"));
            else if (view != null) view.performClick();
            current = follow(current);
            save(current, new File("target/screen-" + ++step + ".png"));
        }
        System.out.println("Showing: " + current.getClass().getName());
        save(current, new File("target/screen.png"));
    }

    /** Taps row N (from 0) of a list, or the view of that id in the row (list:N:id), as a finger would. */
    private static void tapRow(View list, String[] entry) {
        int row = Integer.parseInt(entry[1].trim());
        if (list instanceof RecyclerView) {
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(row);
            View target = holder == null || entry.length < 3 ? null
                    : holder.itemView.findViewById(list.getResources().getIdentifier(entry[2].trim(), "id", list.getContext().getPackageName()));
            if (target != null) target.performClick();
            else if (holder != null) holder.itemView.performClick();
        } else if (list instanceof AdapterView) {
            AdapterView<?> rows = (AdapterView<?>) list;
            rows.performItemClick(rows.getChildAt(row - rows.getFirstVisiblePosition()), row, rows.getItemIdAtPosition(row));
        }
    }

    private static void save(Activity current, File out) throws Exception {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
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

    /** Lets the screen run for a while and moves on to each screen it starts. */
    private static Activity follow(Activity current) throws Exception {
        for (int round = 0; round < 40; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = launch(type, next);
                System.out.println("Showing: " + current.getClass().getName());
                round = 0;
            }
        }
        return current;
    }
}
