/*
 * Drives the penalty result screen end to end. The first test signs in, saves one car plate
 * through the dialogs, opens that plate's penalty history and waits for the result fragment. It
 * then checks the plate labels, the total line, the bill list and the first-session toast, and
 * that paying starts a view intent once. The second test builds the result fragment directly from
 * a hand-written JSON argument and checks the complaint-bill and motorcycle layout, and that a
 * later session shows no toast.
 */
package com.lansalia.farmoonplus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.fragment.KhalafiResultMy_Special;
import com.lansalia.farmoonplus.model.Plate;
import com.lansalia.farmoonplus.util.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PenaltyResultTest extends StandInTest {

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no such
     * view is on screen.
     */
    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void resultShowsPlateBillsAndTotalAndPaysAll() throws Exception {
        MainActivity main = signIn("09121234567");
        addCarPlate(main, "0012345678", "12", "345", "67");
        // row() forces a layout pass first, so the holder at position 0 exists before the click.
        row(main.findViewById(R.id.recycler), 0).findViewById(R.id.penaltyHistory).performClick();
        // The result screen comes from a server reply on another thread. waitFor pumps the main
        // looper, up to 500 tries of 10 ms, until the fragment replaces the list.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof KhalafiResultMy_Special);

        assertEquals("67", text(main, R.id.textPlaque1_car));
        // Here the letter and digits show with a space, as "345 ب12". The saved-plates row in
        // SavedPlatesTest expects no space.
        assertEquals("345 ب12", text(main, R.id.textPlaque2_car));
        // The total and count come from the server's two bills, shown in Persian digits with
        // thousands separators.
        assertEquals("مجموع: ۷۵۰,۰۰۰ ریال - ۲ مورد", text(main, R.id.accidents_vin));
        RecyclerView bills = main.findViewById(R.id.recycler_view);
        assertEquals("عبور از چراغ قرمز", ((TextView) row(bills, 0).findViewById(R.id.textDescription)).getText().toString());
        // Must match the count of 2 in the total line.
        assertEquals(2, bills.getAdapter().getItemCount());
        // the first session (count 0) asks for a review once a penalty is shown
        assertEquals("از امتیاز دهی شما سپاسگذاریم", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.accidents_number).performClick();
        // Payment starts asynchronously. Peeking leaves the intent queued, so the next line can
        // take it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent payment = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        assertEquals("https://pay.example/bill/1203456701", payment.getDataString());

        // A second pay tap followed by back must start nothing. The sleep and idle give any late
        // reply time to land before the queue is checked empty.
        main.findViewById(R.id.accidents_number).performClick();
        main.onBackPressed();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void complaintBillsAndMissingPaperIdAndLaterSessions() throws Exception {
        MainActivity main = signIn("09121234567");
        // A session count of 1 is a later session, so the null toast check at the end expects no
        // review toast.
        SpManager.setAppSessionCount(main, 1);
        Plate plate = new Plate();
        plate.setMobileNumber("09121234567");
        Bundle arguments = new Bundle();
        arguments.putSerializable("plate", plate);
        // The string "null" for both ids, a bill of type "1" and a plaque with only 3digit and
        // 5digit keys drive the layout asserted below.
        arguments.putString("data", "{\"totalPaperId\":\"null\",\"totalPaymentId\":\"null\","
                + "\"plaque\":{\"3digit\":\"123\",\"5digit\":\"45678\"},\"bills\":[{\"type\":\"1\",\"description\":\"d\","
                + "\"amount\":1000,\"location\":\"0\",\"billId\":\"0\",\"payId\":\"0\",\"hasImage\":0,\"uniqueId\":\"u\","
                + "\"serial\":\"s\",\"date\":\"d\"}]}");
        KhalafiResultMy_Special result = new KhalafiResultMy_Special();
        result.setArguments(arguments);
        // commitNow attaches the fragment synchronously, so its views are checked without waiting.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, result).commitNow();

        assertEquals(View.VISIBLE, main.findViewById(R.id.textShekayat).getVisibility());
        // INVISIBLE rather than GONE, so the pay button still takes its space.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.accidents_number).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.constraint_pelak_motor).getVisibility());
        assertEquals("45678", text(main, R.id.textPlaque1_motor));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
