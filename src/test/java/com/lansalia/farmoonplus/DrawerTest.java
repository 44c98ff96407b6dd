/*
 * Robolectric tests of the side drawer in MainActivity, run as a user signed in through signIn
 * from StandInTest. The first test opens the drawer with the menu image, clicks rows of its
 * RecyclerView, and checks what each row does: the activity it starts, the dialog it shows, or the
 * fragment it places in the container. The second test clicks the exit text. It checks that the
 * activity finishes and starts IntroProActivity, and that SpManager and the billing library's
 * UserManager both report signed out.
 */
package com.lansalia.farmoonplus;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.IntroPro.activity.IntroProActivity;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.fragment.OffendersFragment;
import com.lansalia.farmoonplus.util.SpManager;

import ir.zenvadex.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends StandInTest {

    /**
     * The menu image is clicked before every lookup because a row click closes the drawer, as the
     * check after row 0 shows. row from the base class then returns the view at that adapter
     * position.
     */
    private View drawerRow(MainActivity main, int position) {
        main.findViewById(R.id.img_menu).performClick();
        return row(main.findViewById(R.id.drawer_list), position);
    }

    @Test
    public void drawerShowsPhoneAndSixRowsThatOpenTheirScreens() throws Exception {
        MainActivity main = signIn("09121234567");
        assertEquals("09121234567", ((TextView) main.findViewById(R.id.text_phone)).getText().toString());
        RecyclerView rows = main.findViewById(R.id.drawer_list);
        assertEquals(6, rows.getAdapter().getItemCount());
        // Position 5 is the last of the six rows, and its title must match the nav_top_penalties
        // string.
        assertEquals(main.getString(R.string.nav_top_penalties), ((TextView) drawerRow(main, 5).findViewById(R.id.txt_title)).getText().toString());

        drawerRow(main, 0).performClick();
        // getNextStartedActivity also takes the intent off the queue, so the store check below
        // sees only the intent started by the rating dialog.
        assertEquals("https://www.vendor.example/", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.END));

        drawerRow(main, 1).performClick();
        // Row 1 opens a dialog, and only its yes button leads on to the store intent. The expected
        // id in that intent is the app's own package name.
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.btn_yes).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.lansalia.farmoonplus", store.getDataString());

        drawerRow(main, 2).performClick();
        // Row 2 also shows a dialog, but this one has its no button hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).getVisibility());

        drawerRow(main, 5).performClick();
        // The fragment transaction from row 5 is only queued, so it has to run before the
        // container is read.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OffendersFragment);
    }

    @Test
    public void exitSignsOutOfAppAndBilling() throws Exception {
        MainActivity main = signIn("09121234567");
        main.findViewById(R.id.textExit).performClick();
        assertTrue(main.isFinishing());
        assertEquals(IntroProActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SpManager.isLogin(main));
        assertFalse(UserManager.getInstance(main).isLogin());
    }
}
