package com.lansalia.farmoonplus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.IntroPro.activity.IntroProActivity;
import com.lansalia.farmoonplus.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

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
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recycler)).getAdapter() != null);
        return main;
    }

    /**
     * Adds a car plate with the letter ب on the saved-plates screen, as a user does, and waits
     * for the reloaded list.
     */
    protected void addCarPlate(MainActivity main, String nationalCode, String twoDigit, String threeDigit, String iran)
            throws InterruptedException {
        addPlate(main, nationalCode, plate -> {
            ((TextView) plate.findViewById(R.id.textPlaque1)).setText(twoDigit);
            ((TextView) plate.findViewById(R.id.textPlaque3)).setText(threeDigit);
            ((TextView) plate.findViewById(R.id.textPlaque4)).setText(iran);
        });
    }

    /**
     * Adds a motorcycle plate on the saved-plates screen and waits for the reloaded list.
     */
    protected void addMotorcyclePlate(MainActivity main, String nationalCode, String threeDigit, String fiveDigit)
            throws InterruptedException {
        addPlate(main, nationalCode, plate -> {
            plate.findViewById(R.id.radio_motor).performClick();
            ((TextView) plate.findViewById(R.id.textPlaque1Motor)).setText(threeDigit);
            ((TextView) plate.findViewById(R.id.textPlaque2Motor)).setText(fiveDigit);
        });
    }

    private void addPlate(MainActivity main, String nationalCode, Consumer<Dialog> fillPlate)
            throws InterruptedException {
        RecyclerView plates = main.findViewById(R.id.recycler);
        int before = plates.getAdapter() == null ? 0 : plates.getAdapter().getItemCount();
        main.findViewById(R.id.textAddPlaque).performClick();
        Dialog owner = ShadowDialog.getLatestDialog();
        ((TextView) owner.findViewById(R.id.editMobileNumber)).setText("09121234567");
        ((TextView) owner.findViewById(R.id.editNationalcode)).setText(nationalCode);
        owner.findViewById(R.id.getNewPenalty).performClick();
        Dialog plate = ShadowDialog.getLatestDialog();
        fillPlate.accept(plate);
        plate.findViewById(R.id.getNewPenalty).performClick();
        waitFor(() -> plates.getAdapter() != null && plates.getAdapter().getItemCount() > before);
    }

    /**
     * The row views of a list on screen, after a layout pass.
     */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
