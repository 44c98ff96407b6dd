package com.lansalia.farmoonplus;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lansalia.farmoonplus.IntroPro.activity.IntroProActivity;
import com.lansalia.farmoonplus.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server, which the app reaches through its settings.
 */
public abstract class StandInTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0);
        System.setProperty("api.base", server.baseUrl());
        System.setProperty("zenvadex.base", server.baseUrl() + "billing/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds: the server answers on OkHttp's threads.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Signs in with the number on the sign-in screen and starts the home screen it opens.
     */
    protected MainActivity signIn(String mobileNumber) throws InterruptedException {
        IntroProActivity intro = Robolectric.buildActivity(IntroProActivity.class).setup().get();
        ((TextView) intro.findViewById(R.id.editMobileNumber)).setText(mobileNumber);
        intro.findViewById(R.id.btnLogin).performClick();
        waitFor(intro::isFinishing);
        Intent home = shadowOf(intro).getNextStartedActivity();
        assertNotNull(home);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return main;
    }
}
