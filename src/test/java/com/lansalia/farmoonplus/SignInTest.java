/*
 * Checks where the app sends a user at launch and how the sign-in screen checks the mobile number.
 * Launched with no signed-in user, MainActivity starts IntroProActivity and finishes. After
 * signIn, the home screen holds the saved-plates fragment and shows its empty-list message. A
 * ten-digit number is refused with a toast and the sign-in screen stays open.
 */
package com.lansalia.farmoonplus;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lansalia.farmoonplus.IntroPro.activity.IntroProActivity;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.fragment.SpecialKhalafiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends StandInTest {

    @Test
    public void launcherSendsSignedOutUserToSignInAndSignedInUserToSavedPlates() throws Exception {
        // setup() runs create, start and resume at once, so the redirect has already happened.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity takes the intent off the queue.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(IntroProActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        MainActivity main = signIn("09121234567");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SpecialKhalafiFragment);
        // A newly signed-in user has no saved plates yet.
        assertEquals(View.VISIBLE, main.findViewById(R.id.textViewNoPlaque).getVisibility());
    }

    @Test
    public void numberOfOtherLengthIsRefused() {
        IntroProActivity intro = Robolectric.buildActivity(IntroProActivity.class).setup().get();
        ((TextView) intro.findViewById(R.id.editMobileNumber)).setText("0912123456");
        intro.findViewById(R.id.btnLogin).performClick();
        assertEquals("شماره موبایل میبایستی ۱۱ رقمی باشد", ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());
    }
}
