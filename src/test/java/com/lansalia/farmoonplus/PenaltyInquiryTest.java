/*
 * Robolectric tests of penalty inquiries started from a saved plate row in MainActivity. plateRow
 * signs in, credits the wallet on the server, and waits until BaseActivity.wallet holds that
 * amount. It then saves a car plate and returns the first row of the list. Each test presses that
 * row's new-inquiry or history button and checks either the fragment in the container or the text
 * of the latest dialog. The cases cover paying from the wallet, an empty wallet, counted taken
 * inquiries, a wallet short of the price, a plate without bills, another national code and an
 * unknown token.
 */
package com.lansalia.farmoonplus;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lansalia.farmoonplus.IntroPro.activity.IntroProActivity;
import com.lansalia.farmoonplus.activity.BaseActivity;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.fragment.KhalafiResultMy_NoAuth;
import com.lansalia.farmoonplus.fragment.KhalafiResultMy_Special;
import com.lansalia.farmoonplus.fragment.ShopPackageKhalafiBottomSheet;
import com.lansalia.farmoonplus.util.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PenaltyInquiryTest extends StandInTest {

    private static final String MOBILE = "09121234567";

    private MainActivity main;

    /** Signs in with that wallet and saves a plate of data.json under the national code. */
    private View plateRow(int wallet, String nationalCode, String twoDigit, String threeDigit, String iran) throws Exception {
        main = signIn(MOBILE);
        // Crediting only changes the server's balance, so updateWallet is called to fetch it.
        // BaseActivity.wallet is static, which lets waitFor read the new value from here.
        server.creditWallet(MOBILE, wallet);
        main.updateWallet();
        waitFor(() -> BaseActivity.wallet == wallet);
        addCarPlate(main, nationalCode, twoDigit, threeDigit, iran);
        // The returned row is position 0 of the plate list.
        return row(main.findViewById(R.id.recycler), 0);
    }

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textView)).getText().toString();
    }

    @Test
    public void freshInquiryIsPaidFromTheWalletAndOpensTheResult() throws Exception {
        View row = plateRow(12000, "0012345678", "12", "345", "67");
        row.findViewById(R.id.getNewPenalty).performClick();
        // Both conditions are awaited together, since the fragment change and the wallet update
        // may arrive at different times. 12000 - 7000 = 5000 is the amount taken for one inquiry.
        waitFor(() -> screen() instanceof KhalafiResultMy_Special && BaseActivity.wallet == 7000);
        assertTrue(screen() instanceof KhalafiResultMy_Special);
        assertEquals(7000, BaseActivity.wallet);
    }

    @Test
    public void emptyWalletOffersThePackagesAndTakenInquiriesAreUsedFirst() throws Exception {
        View row = plateRow(0, "0012345678", "12", "345", "67");
        row.findViewById(R.id.getNewPenalty).performClick();
        Dialog emptyWallet = ShadowDialog.getLatestDialog();
        // With a wallet of 0 the click shows a dialog straight away. Its charge button closes that
        // dialog and opens the package sheet.
        emptyWallet.findViewById(R.id.btnCharge).performClick();
        assertFalse(emptyWallet.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShopPackageKhalafiBottomSheet);

        // With one taken inquiry counted, the next click goes through even though the wallet is
        // still 0, and the count drops to 0.
        SpManager.setTakenKhalafiNumber(main, 1);
        row.findViewById(R.id.getNewPenalty).performClick();
        waitFor(() -> screen() instanceof KhalafiResultMy_Special);
        assertTrue(screen() instanceof KhalafiResultMy_Special);
        assertEquals(0, SpManager.getTakenKhalafiNumber(main));
    }

    @Test
    public void walletShortOfThePriceShowsTheServerMessage() throws Exception {
        // A balance of 1000 is below the 5000 taken in the first test, so the dialog shows the
        // server's refusal text.
        View row = plateRow(1000, "0012345678", "12", "345", "67");
        row.findViewById(R.id.getNewPenalty).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textView) != null);
        assertEquals("خطا: موجودی کیف پول کافی نیست", dialogText());
    }

    @Test
    public void plateWithoutBillsSaysSo() throws Exception {
        // The server data holds no bills for these plate parts.
        View row = plateRow(0, "0012345678", "99", "999", "99");
        row.findViewById(R.id.penaltyHistory).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textView) != null);
        assertEquals(main.getString(R.string.no_takhalof), dialogText());
    }

    @Test
    public void someoneElsesPlateOffersTheTotalWithoutOwnerCheck() throws Exception {
        // The plate parts match the first test, but the plate is saved under a different national
        // code.
        View row = plateRow(0, "0099999999", "12", "345", "67");
        row.findViewById(R.id.penaltyHistory).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textView) != null);
        assertTrue(dialogText().endsWith(main.getString(R.string.noAuthTextDialog)));

        // The yes button opens KhalafiResultMy_NoAuth, which shows the total and the plate as
        // text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> screen() instanceof KhalafiResultMy_NoAuth);
        assertEquals("مجموع: 750,000 ریال", ((TextView) main.findViewById(R.id.textAmount)).getText().toString());
        assertEquals("345 ب12 - 67", ((TextView) main.findViewById(R.id.textPlate)).getText().toString());
    }

    @Test
    public void unknownTokenSignsTheUserOut() throws Exception {
        View row = plateRow(0, "0012345678", "12", "345", "67");
        // As in OffendersTest, the restart leaves the token from signIn unknown to the server.
        server.stop();
        startServer();
        row.findViewById(R.id.penaltyHistory).performClick();
        waitFor(main::isFinishing);
        assertEquals(IntroProActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Besides returning to IntroProActivity, the stored sign-in flag is cleared.
        assertFalse(SpManager.isLogin(main));
    }
}
