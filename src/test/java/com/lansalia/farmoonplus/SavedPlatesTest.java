/*
 * Covers adding, editing and deleting saved plates through two dialogs. The owner dialog comes
 * first, then the plate-digits dialog, and each is confirmed with its getNewPenalty button. The
 * first test checks how a car plate shows in a row, round-trips an edit of its three digits, and
 * deletes the plate with the bin. The second walks the length rules on national code, mobile
 * number and plate digits. It then adds a motorcycle plate and edits it back into a car plate.
 */
package com.lansalia.farmoonplus;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SavedPlatesTest extends StandInTest {

    @Test
    public void addEditAndDeletePlates() throws Exception {
        MainActivity main = signIn("09121234567");
        RecyclerView plates = main.findViewById(R.id.recycler);

        addCarPlate(main, "0012345678", "12", "345", "67");
        View row = row(plates, 0);
        // In the list row the three digits, the letter and the two digits join with no space, as
        // "345ب12".
        assertEquals("345ب12", ((TextView) row.findViewById(R.id.textPlaque2_car)).getText().toString());
        assertEquals("67", ((TextView) row.findViewById(R.id.textPlaque1_car)).getText().toString());
        // The empty-list message goes away once a plate is saved.
        assertEquals(View.GONE, main.findViewById(R.id.textViewNoPlaque).getVisibility());

        // Edit opens the owner dialog prefilled with the saved national code. Confirming it opens
        // the plate dialog prefilled with the saved digits.
        row.findViewById(R.id.imageEdit).performClick();
        Dialog owner = ShadowDialog.getLatestDialog();
        assertEquals("0012345678", ((TextView) owner.findViewById(R.id.editNationalcode)).getText().toString());
        owner.findViewById(R.id.getNewPenalty).performClick();
        Dialog plate = ShadowDialog.getLatestDialog();
        assertEquals("345", ((TextView) plate.findViewById(R.id.textPlaque3)).getText().toString());
        ((TextView) plate.findViewById(R.id.textPlaque3)).setText("346");
        plate.findViewById(R.id.getNewPenalty).performClick();
        // The row changes only after the server saves and the list reloads, so the wait polls the
        // row's text itself.
        waitFor(() -> "346ب12".equals(((TextView) row(plates, 0).findViewById(R.id.textPlaque2_car)).getText().toString()));
        assertEquals("346ب12", ((TextView) row(plates, 0).findViewById(R.id.textPlaque2_car)).getText().toString());

        int toasts = ShadowToast.shownToastCount();
        View bin = row(plates, 0).findViewById(R.id.imageBin);
        // The bin is tapped twice and the count is checked at once. The row must leave the list
        // before the server replies, and the success toast is awaited afterwards.
        bin.performClick();
        bin.performClick();
        assertEquals(0, plates.getAdapter().getItemCount());
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("تغییرات با موفقیت ذخیره شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerAndPlateLengthChecksThenAMotorcyclePlate() throws Exception {
        MainActivity main = signIn("09121234567");
        main.findViewById(R.id.textAddPlaque).performClick();
        Dialog owner = ShadowDialog.getLatestDialog();
        ((TextView) owner.findViewById(R.id.editMobileNumber)).setText("09121234567");
        ((TextView) owner.findViewById(R.id.editNationalcode)).setText("001234567");
        // A nine-digit national code is refused with a toast.
        owner.findViewById(R.id.getNewPenalty).performClick();
        assertEquals("کد ملی میبایستی ۱۰ رقمی باشد", ShadowToast.getTextOfLatestToast());
        ((TextView) owner.findViewById(R.id.editNationalcode)).setText("0012345678");
        ((TextView) owner.findViewById(R.id.editMobileNumber)).setText("0912123456");
        // The national code is valid now, so the ten-digit mobile number is what gets refused. The
        // owner dialog stays open.
        owner.findViewById(R.id.getNewPenalty).performClick();
        assertEquals("شماره موبایل میبایستی ۱۱ رقمی باشد", ShadowToast.getTextOfLatestToast());
        assertTrue(owner.isShowing());

        ((TextView) owner.findViewById(R.id.editMobileNumber)).setText("09121234567");
        owner.findViewById(R.id.getNewPenalty).performClick();
        // Valid owner details close the owner dialog and open the plate dialog.
        assertFalse(owner.isShowing());
        Dialog plate = ShadowDialog.getLatestDialog();
        ((TextView) plate.findViewById(R.id.textPlaque1)).setText("1");
        ((TextView) plate.findViewById(R.id.textPlaque3)).setText("345");
        ((TextView) plate.findViewById(R.id.textPlaque4)).setText("67");
        // A one-digit first part is refused with a toast, and the plate dialog stays open.
        plate.findViewById(R.id.getNewPenalty).performClick();
        assertEquals("پلاک صحیح وارد نشده", ShadowToast.getTextOfLatestToast());
        assertTrue(plate.isShowing());

        // Choosing motorcycle shows the motorcycle fields.
        plate.findViewById(R.id.radio_motor).performClick();
        assertEquals(View.VISIBLE, plate.findViewById(R.id.constraintLayoutMotor).getVisibility());
        ((TextView) plate.findViewById(R.id.textPlaque1Motor)).setText("123");
        ((TextView) plate.findViewById(R.id.textPlaque2Motor)).setText("4567");
        // A four-digit second part keeps the dialog open; no toast text is checked here.
        plate.findViewById(R.id.getNewPenalty).performClick();
        assertTrue(plate.isShowing());
        ((TextView) plate.findViewById(R.id.textPlaque2Motor)).setText("45678");
        plate.findViewById(R.id.getNewPenalty).performClick();
        RecyclerView plates = main.findViewById(R.id.recycler);
        // The list had no adapter items before this, so one item means the save and reload are
        // done.
        waitFor(() -> plates.getAdapter().getItemCount() == 1);
        View row = row(plates, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.constraint_pelak_motor).getVisibility());
        assertEquals("123", ((TextView) row.findViewById(R.id.textPlaque1_motor)).getText().toString());
        assertEquals("45678", ((TextView) row.findViewById(R.id.textPlaque2_motor)).getText().toString());

        row.findViewById(R.id.imageEdit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.getNewPenalty).performClick();
        plate = ShadowDialog.getLatestDialog();
        // Switching back to car makes the car fields the ones read on save.
        plate.findViewById(R.id.radio_car).performClick();
        ((TextView) plate.findViewById(R.id.textPlaque1)).setText("12");
        ((TextView) plate.findViewById(R.id.textPlaque3)).setText("345");
        ((TextView) plate.findViewById(R.id.textPlaque4)).setText("67");
        plate.findViewById(R.id.getNewPenalty).performClick();
        // The car layout becomes visible in the row only after the server saves and the list
        // reloads.
        waitFor(() -> row(plates, 0).findViewById(R.id.constraint_pelak_car).getVisibility() == View.VISIBLE);
        assertEquals("345ب12", ((TextView) row(plates, 0).findViewById(R.id.textPlaque2_car)).getText().toString());
    }
}
