/*
 * Checks the car and driving tool grids on the home screen. A free cell hides its lock, opens its
 * screen in the container and hides the tools panel. A locked cell shows its lock, leaves the
 * container as it was and shows the package bottom sheet. It also hides the panel, which the fab
 * brings back. In the car grid cell 0 is locked and cell 1 opens insurance; in the driving grid
 * cells 0, 1, 2 and 4 are locked and cell 3 opens live cameras.
 */
package com.lansalia.farmoonplus;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.fragment.BimeFragment;
import com.lansalia.farmoonplus.fragment.CameraLiveFragment;
import com.lansalia.farmoonplus.fragment.ShopPackageKhalafiBottomSheet;
import com.lansalia.farmoonplus.fragment.SpecialKhalafiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolGridTest extends StandInTest {

    /**
     * Reuses row() so the grid is laid out before a cell is looked up.
     */
    private static View cell(Activity main, int gridId, int position) {
        return row((RecyclerView) main.findViewById(gridId), position);
    }

    /**
     * Taps the cell as a user would and returns the screen then in the container.
     */
    static Fragment tap(Activity main, int gridId, int position) {
        cell(main, gridId, position).performClick();
        // Idling runs the click's fragment transaction, so the container holds the new screen when
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static int lock(Activity main, int gridId, int position) {
        return cell(main, gridId, position).findViewById(R.id.imageLock).getVisibility();
    }

    /**
     * A premium cell shows its lock and offers the packages instead of its screen; the tools
     * button brings the hidden tools back.
     */
    private static void assertLocked(MainActivity main, int gridId, int position) {
        assertEquals("lock of cell " + position, View.VISIBLE, lock(main, gridId, position));
        // Clearing the dialog record makes the next latest-dialog check refer to this tap only.
        ShadowDialog.reset();
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // A locked tap must not change the screen in the container.
        assertEquals(before, tap(main, gridId, position));
        assertTrue("cell " + position, ShadowDialog.getLatestDialog() instanceof ShopPackageKhalafiBottomSheet);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.tools_panel).getVisibility());
        // Restoring the panel leaves the grid showing for the next call in a loop.
        main.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tools_panel).getVisibility());
    }

    @Test
    public void carGridOpensInsuranceAndOffersPackagesForLockedMechanic() throws Exception {
        MainActivity main = signIn("09121234567");
        // Starts at 1 because cell 0 is the locked one, checked next.
        for (int free = 1; free < 6; free++) {
            assertEquals("lock of cell " + free, View.GONE, lock(main, R.id.recycler_car_tools, free));
        }
        assertLocked(main, R.id.recycler_car_tools, 0);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SpecialKhalafiFragment);

        ShadowDialog.reset();
        assertTrue(tap(main, R.id.recycler_car_tools, 1) instanceof BimeFragment);
        // A free cell opens its screen with no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, main.findViewById(R.id.tools_panel).getVisibility());
    }

    @Test
    public void drivingGridOpensLiveCamerasAndOffersPackagesForLockedTools() throws Exception {
        MainActivity main = signIn("09121234567");
        assertEquals(View.GONE, lock(main, R.id.recycler_driving_tools, 3));
        // Cell 3 is left out because it is free and is tapped below.
        for (int premium : new int[]{0, 1, 2, 4}) {
            assertLocked(main, R.id.recycler_driving_tools, premium);
        }
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SpecialKhalafiFragment);

        ShadowDialog.reset();
        assertTrue(tap(main, R.id.recycler_driving_tools, 3) instanceof CameraLiveFragment);
        assertEquals(View.GONE, main.findViewById(R.id.tools_panel).getVisibility());
    }
}
