/*
 * Runs the app end to end under Robolectric against a local StandInServer. The launcher activity
 * redirects to sign-in, and the test types a number and taps login. It then waits for the home
 * intent and builds the home screen from it. Both base-address system properties are set before
 * any activity starts, because LeaderBoardOkHttpConnection reads api.base on every request. The
 * show helper prints the visible text of each screen and writes a PNG under target/, a directory
 * that must already exist or FileOutputStream throws.
 */
package com.lansalia.farmoonplus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansalia.farmoonplus.IntroPro.activity.IntroProActivity;
import com.lansalia.farmoonplus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric against the stand-in server: the launcher activity, then the
 * sign-in it leads to with a sample number, then the home screen. Prints what each screen shows
 * and saves target/start-*.png. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0);
        System.setProperty("api.base", server.baseUrl());
        System.setProperty("zenvadex.base", server.baseUrl() + "billing/");

        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored login, MainActivity starts IntroProActivity and finishes, so the
        // launcher's next started intent is the sign-in intent, and passing it on follows the
        // route a user takes.
        Intent signIn = shadowOf(launcher).getNextStartedActivity();
        Activity intro = Robolectric.buildActivity(IntroProActivity.class, signIn).setup().get();
        show(intro, "sign-in");

        ((TextView) intro.findViewById(R.id.editMobileNumber)).setText("09120000000");
        intro.findViewById(R.id.btnLogin).performClick();
        Intent home = null;
        // Polls up to 250 times at 20 ms, about five seconds. The login reply comes back on an
        // OkHttp thread and is posted to the main looper, so the looper must be idled before the
        // callback can run and start MainActivity.
        for (int i = 0; i < 250 && home == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(intro).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Idles for roughly half a second more so the wallet request sent from onCreate can
        // deliver before the screen is captured.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        show(main, "home");
        server.stop();
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==");
        print(root);
        // Bitmap.createBitmap throws on a zero width or height, so the decor view must already be
        // laid out, which setup() does.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first, printing each non-empty TextView. A view that is not VISIBLE is
     * skipped together with all its children, so hidden panels print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
