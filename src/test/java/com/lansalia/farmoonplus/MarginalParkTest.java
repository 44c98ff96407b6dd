/*
 * Robolectric tests of MarginalParkFragment, opened from MainActivity's marginal-park button.
 * openMarginalPark stores the activity in the main field, so it must run before the view, text and
 * type helpers. The tests fill the plate and mobile fields, press the inquiry button, and use
 * waitFor until the answer shows. They then check the bill list with its count, sum and pay-all
 * intent, the dialog for a plate without bills, the toasts for wrong field lengths, and the bottom
 * sheet that offers only saved car plates.
 */
package com.lansalia.farmoonplus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.fragment.MarginalParkFragment;
import com.lansalia.farmoonplus.util.Views.PlaqueBottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarginalParkTest extends StandInTest {

    private static final String MOBILE = "09121234567";

    private MainActivity main;

    private void openMarginalPark(MainActivity home) {
        // Every helper below reads its views from this field.
        main = home;
        main.findViewById(R.id.btn_marginal_park).performClick();
        // Idling the main looper runs the queued fragment transaction, so the container holds the
        // new fragment before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MarginalParkFragment);
    }

    private TextView view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    /**
     * Only the three text parts of the plate and the mobile are set. The letter sits in the
     * textPlaque2 spinner and keeps its current selection.
     */
    private void type(String plate1, String plate3, String plate4, String mobile) {
        view(R.id.textPlaque1).setText(plate1);
        view(R.id.textPlaque3).setText(plate3);
        view(R.id.textPlaque4).setText(plate4);
        view(R.id.editMobileNumber).setText(mobile);
    }

    @Test
    public void inquiryShowsCountAndSumAndPayAllOpensThePaymentLink() throws Exception {
        openMarginalPark(signIn(MOBILE));
        type("12", "345", "67", MOBILE);
        view(R.id.btnGetMarginalPark).performClick();
        // The bill area turns visible only once the answer has arrived, so the test polls for
        // that.
        waitFor(() -> main.findViewById(R.id.linear_marginal_park).getVisibility() == View.VISIBLE);

        // The count and sum cover the plate's two bills, with the sum shown using thousands
        // separators.
        assertEquals("تعداد: 2", text(R.id.marginal_count));
        assertEquals("مجموع: 65,000 ریال", text(R.id.marginal_sum_amount));
        // Row 1 is the second bill in the list.
        View bill = row(main.findViewById(R.id.recycler_view), 1);
        assertEquals("خیابان مطهری", ((TextView) bill.findViewById(R.id.textStreet)).getText().toString());
        // After a successful answer the inquiry button is hidden and the plate fields are
        // disabled, so the form stays matched to the bills shown.
        assertEquals(View.GONE, view(R.id.btnGetMarginalPark).getVisibility());
        assertFalse(view(R.id.textPlaque1).isEnabled());

        view(R.id.payAll).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The VIEW intent's address ends with the two bills' unique ids joined by a dash, in list
        // order.
        assertEquals("https://pay.example/marginal/MP-1001-MP-1002", pay.getDataString());
    }

    @Test
    public void wrongLengthsAreRefusedUnsentAndAPlateWithoutBillsGetsItsDialog() throws Exception {
        openMarginalPark(signIn(MOBILE));
        String plate = "پلاک صحیح وارد نشده";
        // Each case holds three plate parts, a mobile and the expected toast. The plate parts must
        // be exactly 2, 3 and 2 digits and the mobile 11 digits, with one case one character short
        // and one case one character long for each field.
        String[][] cases = {{"1", "345", "67", MOBILE, plate}, {"123", "345", "67", MOBILE, plate},
                {"12", "34", "67", MOBILE, plate}, {"12", "3456", "67", MOBILE, plate},
                {"12", "345", "6", MOBILE, plate}, {"12", "345", "678", MOBILE, plate},
                {"12", "345", "67", "0912123456", "شماره موبایل میبایستی ۱۱ رقمی باشد"},
                {"12", "345", "67", "091212345678", "شماره موبایل میبایستی ۱۱ رقمی باشد"}};
        for (String[] c : cases) {
            type(c[0], c[1], c[2], c[3]);
            // Both are reset so that a dialog or toast left from the previous case is not read as
            // this case's result.
            ShadowDialog.reset();
            ShadowToast.reset();
            view(R.id.btnGetMarginalPark).performClick();
            assertEquals(String.join(" ", c), c[4], ShadowToast.getTextOfLatestToast());
            // No dialog at all is taken as the sign that validation stopped the click before any
            // request went out.
            assertNull("no request is sent", ShadowDialog.getLatestDialog());
        }

        // Changing the last part from 67 to 68 gives a plate for which the server has no bills.
        type("12", "345", "68", MOBILE);
        view(R.id.btnGetMarginalPark).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textView) != null);
        Dialog none = ShadowDialog.getLatestDialog();
        assertEquals("برای این کد ملی پارک حاشیه ای ثبت نشده است",
                ((TextView) none.findViewById(R.id.dialog_textView)).getText().toString());
        // On that answer the bill area stays hidden and the inquiry button stays available for
        // another try.
        assertEquals(View.GONE, main.findViewById(R.id.linear_marginal_park).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnGetMarginalPark).getVisibility());
    }

    @Test
    public void touchingTheFirstPlateFieldOffersSavedCarPlatesAndAPickFillsTheForm() throws Exception {
        MainActivity home = signIn(MOBILE);
        // A motorcycle plate is saved as well, so the sheet's count of one shows that motorcycle
        // plates are filtered out.
        addMotorcyclePlate(home, "0012345679", "987", "65432");
        addCarPlate(home, "0012345678", "12", "345", "67");
        openMarginalPark(home);
        Spinner letter = main.findViewById(R.id.textPlaque2);
        // A letter is chosen beforehand so that the final check shows the pick overwrites the
        // spinner.
        letter.setSelection(5);

        ShadowDialog.reset();
        // A raw ACTION_UP touch on the first plate field opens the sheet; a click is not what
        // triggers it.
        view(R.id.textPlaque1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof PlaqueBottomSheetDialog);
        assertTrue(sheet.isShowing());
        // The RecyclerView is the first child of the sheet's content frame.
        RecyclerView plates = (RecyclerView) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("the motorcycle plate is not offered", 1, plates.getAdapter().getItemCount());
        row(plates, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(sheet.isShowing());
        assertEquals("12", text(R.id.textPlaque1));
        assertEquals("345", text(R.id.textPlaque3));
        assertEquals("67", text(R.id.textPlaque4));
        assertEquals("ب", letter.getSelectedItem());
    }
}
