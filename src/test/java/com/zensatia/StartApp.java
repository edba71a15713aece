package com.zensatia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.melbedex.lovestruckpremium.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the launcher activity against the backend stand-in, follows
 * every screen it opens, taps the views named in -Dtaps (id names, comma-separated) one by one,
 * then prints the showing activity and saves target/screen.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity current = launch(SplashActivity.class, null);
        System.out.println("Showing: " + current.getClass().getName());
        current = follow(current);
        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.isBlank()) continue;
            int id = current.getResources().getIdentifier(name.trim(), "id", current.getPackageName());
            View view = current.findViewById(id);
            System.out.println("Tap: " + name + (view == null ? " (not on screen)" : ""));
            if (view != null) view.performClick();
            current = follow(current);
        }
        System.out.println("Showing: " + current.getClass().getName());
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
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
