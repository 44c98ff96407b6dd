/*
 * Checks the per-plate reminder switch on the saved-plates list. Turning it on opens a period
 * dialog, and confirming weekly saves through the server. The test reloads the list from the
 * server to prove the state was kept, adds a second plate and edits the first row to check the
 * switches stay as saved, then turns the first switch off. The second test shows that dismissing
 * the dialog, or confirming without a push token, sets the switch back off. The fields are
 * assigned at the start of each test, before any helper reads them.
 */
package com.lansalia.farmoonplus;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.fragment.SpecialKhalafiFragment;
import com.lansalia.farmoonplus.util.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends StandInTest {

    /**
     * Set by each test before reminderSwitch and reload run, since both read these fields.
     */
    private MainActivity main;
    private RecyclerView plates;

    private SwitchCompat reminderSwitch() {
        // Always the first row; row() lays the list out so its holder exists.
        return row(plates, 0).findViewById(R.id.khalafiSwitch);
    }

    /** Reloads the saved plates from the server and waits for the list. */
    private void reload() throws InterruptedException {
        // A reload installs a new adapter instance, so the old one is kept to detect the change.
        RecyclerView.Adapter<?> before = plates.getAdapter();
        ((SpecialKhalafiFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).getPlates(false, "");
        // Compares by identity because a reload leaves the item count unchanged. If the wait gives
        // up after about 5 s, the asserts that follow fail instead.
        waitFor(() -> plates.getAdapter() != before);
    }

    @Test
    public void weeklyReminderIsSavedAndTurnedOff() throws Exception {
        main = signIn("09121234567");
        plates = main.findViewById(R.id.recycler);
        addCarPlate(main, "0012345678", "12", "345", "67");
        assertFalse(reminderSwitch().isChecked());

        reminderSwitch().setChecked(true);
        Dialog period = ShadowDialog.getLatestDialog();
        period.findViewById(R.id.radio_weekly).performClick();
        // Counting toasts before the click lets the wait notice a new toast even when its text
        // repeats an earlier one.
        int toasts = ShadowToast.shownToastCount();
        period.findViewById(R.id.btn_yes).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("تغییرات با موفقیت ذخیره شد", ShadowToast.getTextOfLatestToast());
        reload();
        assertTrue(reminderSwitch().isChecked());

        // The row at position 0 is then edited, with its three digits changed to 346. After the
        // reload, the first row's switch must still be on and the second row's off.
        addCarPlate(main, "0012345678", "13", "456", "78");
        row(plates, 0).findViewById(R.id.imageEdit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.getNewPenalty).performClick();
        Dialog plate = ShadowDialog.getLatestDialog();
        ((TextView) plate.findViewById(R.id.textPlaque3)).setText("346");
        // Saving an edit also swaps the adapter, so its identity is the signal to wait on.
        RecyclerView.Adapter<?> edited = plates.getAdapter();
        plate.findViewById(R.id.getNewPenalty).performClick();
        waitFor(() -> plates.getAdapter() != edited);
        reload();
        assertTrue(reminderSwitch().isChecked());
        assertFalse(((SwitchCompat) row(plates, 1).findViewById(R.id.khalafiSwitch)).isChecked());

        RecyclerView.Adapter<?> before = plates.getAdapter();
        reminderSwitch().setChecked(false);
        // Turning off needs no dialog: the change is saved and the list reloads with a new
        // adapter.
        waitFor(() -> plates.getAdapter() != before);
        assertFalse(reminderSwitch().isChecked());
    }

    @Test
    public void withoutPushTokenOrOkTheSwitchGoesBackOff() throws Exception {
        main = signIn("09121234567");
        plates = main.findViewById(R.id.recycler);
        addCarPlate(main, "0012345678", "12", "345", "67");

        reminderSwitch().setChecked(true);
        // Dismissing without confirming; idling runs the dismiss handling that unchecks the
        // switch.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reminderSwitch().isChecked());

        // With the stored token cleared, confirming gives an error toast. Only its prefix is
        // checked.
        SpManager.setFcmToken(main, null);
        reminderSwitch().setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("خطا در دریافت توکن"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reminderSwitch().isChecked());
        // The app fetches a token in the background; the wait ends once one is stored. The reload
        // then shows the server kept the switch off.
        waitFor(() -> SpManager.isFcmTokenSet(main));
        assertTrue(SpManager.isFcmTokenSet(main));
        reload();
        assertFalse(reminderSwitch().isChecked());
    }
}
