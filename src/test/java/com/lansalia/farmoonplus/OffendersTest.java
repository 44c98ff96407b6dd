/*
 * Robolectric tests of OffendersFragment. The first test reaches it through drawer row 5 and
 * checks the car ranking list. It then checks that tapping the motor radio button refills the same
 * RecyclerView with motorcycle rows in their own plate layout. The second test restarts the server
 * after sign-in, puts the fragment in place with Utility.transactFragment, and expects a return to
 * IntroProActivity with no adapter set on the list.
 */
package com.lansalia.farmoonplus;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalia.farmoonplus.IntroPro.activity.IntroProActivity;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.fragment.OffendersFragment;
import com.lansalia.farmoonplus.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OffendersTest extends StandInTest {

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void carRankingFirstThenMotorcycles() throws Exception {
        MainActivity main = signIn("09121234567");
        main.findViewById(R.id.img_menu).performClick();
        row(main.findViewById(R.id.drawer_list), 5).performClick();
        // Both the layout and an adapter are awaited, because the list gets its adapter only after
        // the server answers.
        waitFor(() -> main.findViewById(R.id.radio_motor) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter() != null);
        RecyclerView ranking = main.findViewById(R.id.recycler_view);
        assertEquals(2, ranking.getAdapter().getItemCount());
        View first = row(ranking, 0);
        // The rank text comes first in the row, followed by the plate, the amount and the time.
        assertEquals("- 1", text(first, R.id.textTotalKhalafiCount));
        assertEquals("45", text(first, R.id.textPlaque1));
        assertEquals("900,000 ریال", text(first, R.id.textAmount));
        assertEquals("1403/03/21", text(first, R.id.khalafiTime));
        // Car rows show the car plate layout.
        assertEquals(View.VISIBLE, first.findViewById(R.id.constraintLayout).getVisibility());

        main.findViewById(R.id.radio_motor).performClick();
        // The switch happens without waitFor, so the three motorcycle rows are expected to be in
        // the adapter as soon as the click returns.
        assertEquals(3, ranking.getAdapter().getItemCount());
        first = row(ranking, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.constraint_pelak_motor).getVisibility());
        assertEquals("987", text(first, R.id.textPlaque1_motor));
        assertEquals("400,000 ریال", text(first, R.id.textAmount));
    }

    @Test
    public void unknownTokenSignsTheUserOutAndShowsNoList() throws Exception {
        MainActivity main = signIn("09121234567");
        // The restart is what makes the token from signIn unknown to the server in this test.
        server.stop();
        startServer();
        Utility.transactFragment(new OffendersFragment(), main);
        waitFor(main::isFinishing);
        assertEquals(IntroProActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Signing out happens before any list is built, so the RecyclerView has no adapter at all.
        assertNull(((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter());
    }
}
